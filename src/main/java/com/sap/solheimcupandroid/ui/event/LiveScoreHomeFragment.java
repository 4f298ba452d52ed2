/*
 * Shows the live score overview: overall EU and US scores, the last sync time, and an expandable
 * list with one group per round and one child per match. onCreateView binds views, requests hole
 * data and a score fetch through FetchLiveScoreHelper, then builds from whatever LiveScoreStorage
 * holds; the fetch callback rebuilds when it reports new data. The inner adapter reads mScore,
 * which each build replaces. The static firstTime and fromOnBack flags coordinate refreshes
 * between onCreateView and onResume, and the refresh menu item runs the same fetch path.
 */
package com.sap.solheimcupandroid.ui.event;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.helper.event.FetchLiveScoreHelper;
import com.sap.solheimcupandroid.data.pojo.event.LiveScoreFetcher;
import com.sap.solheimcupandroid.data.pojo.event.LiveScoreHolesFetcher;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_Match;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_Round;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_Team;
import com.sap.solheimcupandroid.utils.DateFormatter;
import com.sap.solheimcupandroid.utils.LiveScoreStorage;

public class LiveScoreHomeFragment extends Fragment {

    /**
     * Latest score snapshot from storage; null until buildView finds a stored one, and every
     * adapter method checks it before indexing rounds.
     */
    LiveScoreFetcher mScore = null;
    LiveScoreHolesFetcher mHoles = null;
    /**
     * Kept from onCreateView so the adapter can inflate row layouts.
     */
    LayoutInflater mInflater;
    /**
     * Set in onCreateView so the onResume that follows skips a second fetch; being static, it is
     * shared by all instances.
     */
    public static boolean firstTime = false;
    /**
     * Public and static; this class only reads and clears it, in onResume, where it triggers one
     * rebuild from storage.
     */
    public static boolean fromOnBack = false;
    @InjectView(R.id.tv_lastsync) TextView mtv_lastsync;
    @InjectView(R.id.tv_overall_score_eu) TextView  mtv_overall_score_eu;
    @InjectView(R.id.tv_overall_score_us) TextView  mtv_overall_score_us;

    @InjectView(R.id.elv_livescore_overview) ExpandableListView elv_list;
    @InjectView(R.id.vg_ls_scroll_top) ViewGroup mScrollTop;
    ImageView mIvSessionImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_livescore_overview, container, false);
        // Binding must come before refreshPressed, which may write the loading text into
        // mtv_lastsync.
        ButterKnife.inject(this, rootView);
        FetchLiveScoreHelper.fetchLiveScoreHoles(getActivity());
        refreshPressed();
        mInflater = inflater;
        firstTime = true;
        // Shows any stored score right away; the fetch callback rebuilds later if new data
        // arrives.
        buildView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is why the refresh callback checks mtv_lastsync before
        // rebuilding.
        ButterKnife.reset(this);
    }

    /**
     * Reloads mScore from LiveScoreStorage and, when a score is present, fills the header and
     * attaches a fresh adapter so the list reflects the reloaded rounds. Returns true when nothing
     * is stored and false after the views were filled.
     */
    private boolean buildView() {
        LiveScoreStorage liveScoreStorage = LiveScoreStorage.from(getActivity());
        LiveScoreStorage.LiveScoreStoreContainer lsContainer = liveScoreStorage.getLiveScore();
        mScore = null;
        if (lsContainer != null && lsContainer.liveScoreFetcher != null) {
            mScore = lsContainer.liveScoreFetcher;
        }
        if (mScore != null) {
            String lastupdated = "";
            long lastsynctime = 0;
            DateFormatter dateFormatter = new DateFormatter(getActivity());
            // lastsynctime stays 0 when updatedAt is missing, leaving the sync label empty.
            if (mScore.eventScore.updatedAt != null) {
                lastsynctime = dateFormatter.IsoToMilliseconds(mScore.eventScore.updatedAt);
            }

            if (lastsynctime != 0) {
                DateFormatter dateUtils = new DateFormatter(getActivity());
                // The label is the ls_last_update string, a space, the short date, " - ", then the
                // time.
                lastupdated += getString(R.string.ls_last_update) + " ";
                lastupdated += dateUtils.getShortDate(lastsynctime) + " - ";
                lastupdated += dateUtils.getTime(lastsynctime);
            }

            mtv_lastsync.setText(lastupdated);
            mtv_overall_score_eu.setText(mScore.eventScore.eu);
            mtv_overall_score_us.setText(mScore.eventScore.us);
            elv_list.setAdapter(new LiveScoreOverviewAdapter());
            elv_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                            int childPosition, long id) {
                    // Group and child positions map directly to round and match indexes; for
                    // example the second match of the first round opens with 0 and 1.
                    Intent intent = LiveScoreRoundActivity.newIntent(getActivity(), groupPosition,
                            childPosition);
                    startActivity(intent);
                    return true;
                }
            });

        }
        else
            return true;
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so this fragment receives onOptionsItemSelected for the refresh item.
        setHasOptionsMenu(true);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menu_refresh: {
                refreshPressed();
                return true;
            }
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts a score fetch, passing the last known updatedAt in milliseconds, or 0 when no score
     * or timestamp is loaded. A positive result from fetchLiveScore returns false and leaves the
     * label alone; 0 or less shows the loading text and returns true, which onResume uses to skip
     * its own rebuild.
     */
    private boolean refreshPressed() {
        FetchLiveScoreHelper.LiveScoreRefreshCallback refreshCallback = new FetchLiveScoreHelper.LiveScoreRefreshCallback() {
            @Override
            public void onTaskDone(boolean doRefresh) {
                // By the time the task finishes the fragment may be detached or its view
                // destroyed; buildView would then touch null views, so it runs only while both are
                // present.
                if (doRefresh)
                    if (getActivity() != null && mtv_lastsync != null)
                        buildView();
            }
        };
        String updatetAt = "";
        if (mScore != null && mScore.eventScore != null) {
            updatetAt = mScore.eventScore.updatedAt;
        }
        long updatedAt = 0;
        DateFormatter dateFormatter = new DateFormatter(getActivity());
        if (updatetAt != null && !updatetAt.isEmpty()) {
            updatedAt = dateFormatter.IsoToMilliseconds(updatetAt);
        }
        int time_to_refresh = FetchLiveScoreHelper.fetchLiveScore(getActivity(), refreshCallback, updatedAt);
        if (time_to_refresh > 0) {
            return false;
        } else {
            mtv_lastsync.setText(getString(R.string.ls_loading_data));
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean was_updated = false;
        // The resume right after onCreateView skips this fetch because onCreateView already made
        // one.
        if (!firstTime)
            was_updated = refreshPressed();
        else
            firstTime = false;

        // On return with fromOnBack set, the list is rebuilt from storage only if refreshPressed
        // did not take the loading branch, since then the callback can rebuild instead.
        if (fromOnBack) {
            fromOnBack = false;
            if (!was_updated)
                buildView();
        }
    }

    /**
     * Reads straight from the enclosing fragment's mScore: groups are rounds, children are that
     * round's matches, and positions serve as ids.
     */
    public class LiveScoreOverviewAdapter extends BaseExpandableListAdapter {

        /**
         * Compared with match.leadingTeamId to color the leading side: 1 shows blue on the EU
         * side, 2 red on the US side.
         */
        private static final int TeamEU = 1;
        private static final int TeamUS = 2;

        @Override
        public int getGroupCount() {
            return mScore != null ? mScore.rounds.size() : 0;
        }

        @Override
        public int getChildrenCount(int i) {
            return mScore != null ? mScore.rounds.get(i).matches.size() : 0;
        }

        @Override
        public Object getGroup(int i) {
            return mScore != null ? mScore.rounds.get(i) : null;
        }

        @Override
        public Object getChild(int i, int i2) {
            return mScore != null ? mScore.rounds.get(i).matches.get(i2) : null;
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i2) {
            return i2;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {

            if (mScore != null) {
                // A new row is inflated on each call; when mScore is null the passed-in view is
                // returned as is.
                view = mInflater.inflate(R.layout.row_livescore_overview_parent, viewGroup, false);
                final LiveScore_Round round = mScore.rounds.get(i);

                TextView tv_score1 = ButterKnife.findById(view,R.id.tv_score1);
                TextView tv_score2 = ButterKnife.findById(view,R.id.tv_score2);

                TextView tv_rp_round = ButterKnife.findById(view,R.id.tv_rp_round);
                TextView tv_rp_day = ButterKnife.findById(view,R.id.tv_rp_day);
                TextView tv_rp_gametype = ButterKnife.findById(view,R.id.tv_rp_gametype);
                ImageView iv_rp_activegame = ButterKnife.findById(view,R.id.iv_rp_activegame);

                tv_score1.setText(round.roundScore.eu);
                tv_score2.setText(round.roundScore.us);
                tv_rp_round.setText(round.name);
                tv_rp_day.setText(round.shortDescription);
                tv_rp_gametype.setText(round.type);
                // Only a round whose running equals 1 gets the playing icon.
                if (round.running==1)
                    iv_rp_activegame.setImageResource(R.drawable.playing);
            }
            return view;
        }




        @Override
        public View getChildView(int i, int i2, boolean b, View view, ViewGroup viewGroup) {

            if (mScore != null) {
                view = mInflater.inflate(R.layout.row_livescore_overview_child, viewGroup, false);
                final LiveScore_Round round = mScore.rounds.get(i);
                final LiveScore_Match match = round.matches.get(i2);

                final LiveScore_Team teamEU = match.teamEU;
                final LiveScore_Team teamUS = match.teamUS;

                // Names are joined per team: player1 "A" with player2 "B" shows "A, B", and a null
                // player2 leaves just "A".
                String player_team1 = teamEU.player1.name;
                String player_team2 = teamUS.player1.name;
                if (teamEU.player2!=null) {
                   String player = teamEU.player2.name;
                    player_team1 += ", " + player;

                }
                if(teamUS.player2!=null)
                {
                     String player = teamUS.player2.name;
                     player_team2 += ", " + player;
                }

                TextView tv_oc_gamescore = ButterKnife.findById(view,R.id.tv_oc_gamescore);
                TextView tv_oc_match = ButterKnife.findById(view,R.id.tv_oc_match);
                TextView tv_oc_player_eu = ButterKnife.findById(view,R.id.tv_oc_player_eu);
                TextView tv_oc_player_us = ButterKnife.findById(view,R.id.tv_oc_player_us);

                // A non-empty matchScore takes precedence; otherwise a non-empty teeTime is shown
                // as a time of day, or as empty text when it converts to 0. With both empty the
                // field keeps whatever the inflated row holds.
                if (!match.matchScore.isEmpty())
                    tv_oc_gamescore.setText(match.matchScore);
                else if (!match.teeTime.isEmpty())
                {
                    String tee = "";
                    long teeTimeMillis = 0;
                    DateFormatter dateFormatter = new DateFormatter(getActivity());
                    if (match.teeTime !=null)
                    {
                        teeTimeMillis = dateFormatter.IsoToMilliseconds(match.teeTime);
                    }

                    if (teeTimeMillis!=0){
                        DateFormatter dateUtils = new DateFormatter(getActivity());
                        tee += dateUtils.getTime(teeTimeMillis);
                    }
                    tv_oc_gamescore.setText(tee);
                }
                tv_oc_match.setText(match.name);
                tv_oc_player_eu.setText(player_team1);
                tv_oc_player_us.setText(player_team2);

                // Only the first match of each round carries the round description and divider, so
                // it heads that round's children.
                if (i2 == 0) {
                    TextView tv_game_description = ButterKnife.findById(view, R.id.tv_game_description);
                    View v_game_description_devider = ButterKnife.findById(view, R.id.v_game_description_devider);
                    tv_game_description.setText("  " + round.description);
                    tv_game_description.setVisibility(View.VISIBLE);
                    v_game_description_devider.setVisibility(View.VISIBLE);
                }

                // Only the leading team is colored; any other leadingTeamId keeps the row's
                // default colors.
                if (match.leadingTeamId == TeamEU) {
                    tv_oc_gamescore.setTextColor(Color.BLUE);
                    tv_oc_player_eu.setTextColor(Color.BLUE);

                }
                if (match.leadingTeamId == TeamUS) {
                    tv_oc_gamescore.setTextColor(Color.RED);
                    tv_oc_player_us.setTextColor(Color.RED);
                }

            }
            return view;
        }
        @Override
        public boolean isChildSelectable(int i, int i2) {
            return true;
        }
    }

}
