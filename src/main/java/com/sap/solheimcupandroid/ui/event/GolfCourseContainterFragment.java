/*
 * Hosts a looping pager of golf course hole images. onCreateView throws away the inflated layout's
 * children and adds a LoopViewPager built in code, whose adapter makes one GolfCourseFragment per
 * entry of the image arrays, then opens at the position stored in the arguments. The adapter uses
 * the activity's fragment manager, not a child manager. For that reason onDestroy removes the hole
 * fragments itself when this container is being removed.
 */
package com.sap.solheimcupandroid.ui.event;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.utils.LoopViewPager;

import java.util.List;

public class GolfCourseContainterFragment extends Fragment {
	private static final String EXTRA_POSITION = "extra_position";

	private GolfCoursePagerAdapter mAdapter;
	private int position;
	
	/**
	 * There are 20 entries: holes 1 to 18 in order, with a copy of hole 18 before them and a copy
	 * of hole 1 after them. getCount and the position argument both count over this array.
	 */
	public static final Integer[] IMAGE_RES_IDS = new Integer[] {
			R.drawable.hole18,
			R.drawable.hole1,
			R.drawable.hole2,
			R.drawable.hole3,
			R.drawable.hole4,
			R.drawable.hole5,
			R.drawable.hole6,
			R.drawable.hole7,
			R.drawable.hole8,
			R.drawable.hole9,
			R.drawable.hole10,
			R.drawable.hole11,
			R.drawable.hole12,
			R.drawable.hole13,
			R.drawable.hole14,
			R.drawable.hole15,
			R.drawable.hole16,
			R.drawable.hole17,
			R.drawable.hole18,
			R.drawable.hole1};

	/**
	 * This array is indexed in step with IMAGE_RES_IDS and must have at least as many entries.
	 */
	public static final Integer[] IMAGE_RES_IDS_detail = new Integer[] {
			R.drawable.hole18,
			R.drawable.hole1,
			R.drawable.hole2,
			R.drawable.hole3,
			R.drawable.hole4,
			R.drawable.hole5,
			R.drawable.hole6,
			R.drawable.hole7,
			R.drawable.hole8,
			R.drawable.hole9,
			R.drawable.hole10,
			R.drawable.hole11,
			R.drawable.hole12,
			R.drawable.hole13,
			R.drawable.hole14,
			R.drawable.hole15,
			R.drawable.hole16,
			R.drawable.hole17,
			R.drawable.hole18,
			R.drawable.hole1};

	/**
	 * The framework restores the fragment through this constructor, with the arguments it had.
	 */
	public GolfCourseContainterFragment() {
	}

	/**
	 * position is the pager index shown first, an index into the arrays above. It goes into the
	 * arguments, so that a restored fragment opens at the same page.
	 */
	public GolfCourseContainterFragment(int position) {
		Bundle args = new Bundle();
		args.putInt(EXTRA_POSITION, position);
		setArguments(args);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FrameLayout rootView = (FrameLayout) inflater.inflate(
                R.layout.fragment_golf_course_container, container, false);
      
        ButterKnife.inject(this, rootView);
    
        // Clears whatever the inflated layout contained, so the pager added below is the only
        // child.
        rootView.removeAllViews();
        
        LoopViewPager mViewPager = new LoopViewPager(rootView.getContext());
        // The pager needs a view id because the fragment adapter attaches its page fragments to
        // the container by id.
        mViewPager.setId(100);
        mViewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        // The activity's manager means the hole fragments are not children of this fragment and
        // are not destroyed with it.
        mAdapter = new GolfCoursePagerAdapter(getActivity().getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Keeps two pages alive on each side of the current page, so up to five hole fragments
        // exist at once.
        mViewPager.setOffscreenPageLimit(2);
        // A fragment made with the empty constructor and never given arguments has none, so
        // getArguments() is null here.
        position = getArguments().getInt(EXTRA_POSITION);
        mViewPager.setCurrentItem(position);
        
        rootView.addView(mViewPager);
        
        return rootView;
    }
	
	 private class GolfCoursePagerAdapter extends FragmentStatePagerAdapter {


	        public GolfCoursePagerAdapter(FragmentManager fm) {
	        	super(fm);
	        }

	        @Override
	        public Fragment getItem(int position) {
	              // One position indexes both arrays. For example, position 0 gives hole18,
	              // position 1 gives hole1, and position 19 gives hole1 again.
	              return GolfCourseFragment.newInstance(IMAGE_RES_IDS[position], IMAGE_RES_IDS_detail[position]);
	        } 
	        
	        @Override
	        public int getCount() {
	        	// This returns 20, so positions run from 0 to 19.
	        	return IMAGE_RES_IDS.length;
	        }
	        
	        @Override
	        public void destroyItem(ViewGroup container, int position, Object object) {
	        	super.destroyItem(container, position, object);
	        }
	 }
	  
	@Override
	public void onDestroy() {
		 super.onDestroy();
		 // When the activity itself is torn down its fragments go with it, and a transaction would throw.
		 if (!isRemoving()) {
			 return;
		 }
		 
		 // The same manager the pager adapter used, which is where the hole fragments live.
		 FragmentManager supFragmentManager = getActivity().getSupportFragmentManager();
		 List<Fragment> fragments =	supFragmentManager.getFragments();
		 FragmentTransaction frTr = supFragmentManager.beginTransaction();
		 // Drop the pager's hole fragments together with this container
		 for (Fragment fr : fragments) {
			 if (fr !=null) {
				 // Matches exact classes, so a subclass of either fragment would not be removed.
				 if ((fr.getClass().equals(GolfCourseFragment.class))||(fr.getClass().equals(GolfCourseContainterFragment.class))) {
					 frTr.remove(fr);
				 }
			}
		 }
		 // Commits a single transaction that removes the collected fragments together with this
		 // one.
		 frTr.remove(this);
		 frTr.commit();
	}
}
