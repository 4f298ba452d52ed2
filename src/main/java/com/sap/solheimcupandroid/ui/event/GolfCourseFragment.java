/*
 * Shows one golf course hole image in a zoomable view built in code. newInstance stores two
 * drawable ids in the arguments. onCreateView creates a TouchImageViewGolfCourse capped at the
 * sizes ImageUtils reports and loads the first id into it through Universal Image Loader.
 * onDestroyView clears the image from the view again.
 */
package com.sap.solheimcupandroid.ui.event;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.utils.ImageUtils;
import com.sap.solheimcupandroid.utils.TouchImageViewGolfCourse;

public class GolfCourseFragment extends Fragment {
	private static final String EXTRA_GOLF_COURSE_IMAGE_ID = "extra_golf_course_image_id";
	private static final String EXTRA_GOLF_COURSE_DETAIL_IMAGE_ID = "extra_golf_course_detail_image_id";
	private Context context =null;
	
	TouchImageViewGolfCourse iv_overview = null;

	/**
	 * Both ids go into the arguments, so a pager that recreates this fragment gets them back.
	 */
	public static GolfCourseFragment newInstance(int golfCourseImageResId, int golfCourseImageDetailsResId) {
		GolfCourseFragment fragment = new GolfCourseFragment();
		
		Bundle arguments = new Bundle();
		arguments.putInt(EXTRA_GOLF_COURSE_IMAGE_ID, golfCourseImageResId);
		arguments.putInt(EXTRA_GOLF_COURSE_DETAIL_IMAGE_ID, golfCourseImageDetailsResId);
		fragment.setArguments(arguments);		
		
		return fragment;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		
		FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.fragment_golf_course, container, false);

        ButterKnife.inject(this, rootView);
        super.onCreate(savedInstanceState);
        
        context = rootView.getContext();
        
     	// The image view is created in code and is not part of the inflated layout, so ButterKnife
     	// binds nothing to it.
     	iv_overview = new TouchImageViewGolfCourse(context, null, true);
     	iv_overview.setId(2002);
		
     	// Caps the view at the height and width ImageUtils reports.
     	int h = ImageUtils.getHeight();
		int w = ImageUtils.getWidth();
		iv_overview.setMaxHeight(h);
		iv_overview.setMaxWidth(w);
				
		ImageLoader.getInstance().displayImage("drawable://" + getArguments().getInt(EXTRA_GOLF_COURSE_IMAGE_ID), iv_overview);
		
		iv_overview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// CENTER_CROP fills the whole frame, trimming the edges of the image when its aspect ratio
		// differs from the view.
		iv_overview.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv_overview.setVisibility(View.VISIBLE);
		  
        rootView.addView(iv_overview);
        
        return rootView;
    }
	
	@Override
	public void onDestroyView() {
		 super.onDestroyView();
		 // Drops the view's reference to the image when the view goes away, while the fragment
		 // instance itself may be kept by the pager.
		 iv_overview.setImageDrawable(null);
	}
    
}
