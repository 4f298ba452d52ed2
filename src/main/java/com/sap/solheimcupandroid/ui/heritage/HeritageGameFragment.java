/*
 * Shows the matches of one cup in an expandable list. The fragment reads the cup index from its
 * arguments, injects Heritage, and gives HeritageMatchAdapter that cup along with the full players
 * list.
 */
package com.sap.solheimcupandroid.ui.heritage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.SolheimApplication;
import com.sap.solheimcupandroid.data.pojo.heritage.Heritage;
import com.sap.solheimcupandroid.modules.HeritageModule;

import javax.inject.Inject;

public class HeritageGameFragment extends Fragment {
    @InjectView(R.id.list)
    ExpandableListView mListView;

    private HeritageMatchAdapter mAdapter;

    @Inject
    protected Heritage mHeritage;

    private static final String EXTRA_SOLHEIM_CUP_INDEX = "solheim_cup_index";

    private int mSolheimCupIndex;

    /**
     * onCreateView reads the index from the arguments set here, so the fragment has to be created
     * through this method.
     */
    public static HeritageGameFragment newInstance(int solheimCupIndex)
    {
        HeritageGameFragment fragment = new HeritageGameFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_SOLHEIM_CUP_INDEX, solheimCupIndex);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs before ButterKnife binds the views, and both finish before mHeritage and
        // mListView are used below.
        final View rootView = inflater.inflate(R.layout.fragment_expandable_list_view, container, false);

        // Inject dependencies.
        SolheimApplication.get(getActivity()).getObjectGraph()
                .plus(new HeritageModule())
                .inject(this);

        // Bind views.
        ButterKnife.inject(this, rootView);

        mSolheimCupIndex = getArguments().getInt(EXTRA_SOLHEIM_CUP_INDEX);

        // The index must be a valid position: with two cups stored, only 0 and 1 work, and any
        // other value throws at get.
        mAdapter = new HeritageMatchAdapter(getActivity(), mHeritage.solheim_cups.get(mSolheimCupIndex), mHeritage.players);
        mListView.setAdapter(mAdapter);
        // A null indicator hides the default expand arrow on group rows.
        mListView.setGroupIndicator(null);

        return rootView;
    }
}
