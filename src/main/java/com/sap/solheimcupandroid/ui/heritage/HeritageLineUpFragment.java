/*
 * Lists the players of one cup under sticky headers as a read-only list. The fragment reads the
 * cup index from its arguments and injects Heritage. HeritageUtils.getPlayerList builds the rows
 * from that cup and all players, and HeritagePlayerAdapter shows them with the player row and
 * header layouts.
 */
package com.sap.solheimcupandroid.ui.heritage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.SolheimApplication;
import com.sap.solheimcupandroid.adapter.HeritagePlayerAdapter;
import com.sap.solheimcupandroid.data.pojo.heritage.Heritage;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.sap.solheimcupandroid.modules.HeritageModule;

import javax.inject.Inject;

public class HeritageLineUpFragment extends Fragment {
    @InjectView(R.id.list)
    StickyListHeadersListView mListView;

    private HeritagePlayerAdapter mAdapter;

    @Inject
    protected Heritage mHeritage;

    private static final String EXTRA_SOLHEIM_CUP_INDEX = "solheim_cup_index";

    private int mSolheimCupIndex;

    public static HeritageLineUpFragment newInstance(int solheimCupIndex)
    {
        HeritageLineUpFragment fragment = new HeritageLineUpFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_SOLHEIM_CUP_INDEX, solheimCupIndex);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_sticky_header_list_view, container, false);

        // Inject dependencies.
        SolheimApplication.get(getActivity()).getObjectGraph()
                .plus(new HeritageModule())
                .inject(this);

        // Bind views.
        ButterKnife.inject(this, rootView);

        // The arguments come from newInstance, and the index must be a valid position in
        // mHeritage.solheim_cups, or the lookup below throws.
        mSolheimCupIndex = getArguments().getInt(EXTRA_SOLHEIM_CUP_INDEX);

        // The header rows reuse the agenda header layout.
        mAdapter = new HeritagePlayerAdapter(getActivity(), R.layout.row_heritage_player, R.layout.row_agenda_header, HeritageUtils.getPlayerList(mHeritage.solheim_cups.get(mSolheimCupIndex), mHeritage.players));
        mListView.setAdapter(mAdapter);

        // Disabling the list, turning off clicks and using a transparent selector together keep
        // rows from reacting or highlighting when touched.
        mListView.setEnabled(false);
        mListView.setClickable(false);
        mListView.setSelector(android.R.color.transparent);

        return rootView;
    }
}
