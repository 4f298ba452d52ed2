/*
 * Shows the hole-by-hole live score of one match in one round. newIntent records the round and
 * match indexes and loads the stored live score into static fields, and onCreate places a
 * LiveScoreRoundFragment in the container. The fragment's expandable list draws one group per hole
 * score, each with six fixed child rows: a headline and two player rows for each team. Activity
 * and fragment share all match state through static fields, so newIntent must run before the
 * activity is created. Refreshing goes through FetchLiveScoreHelper, whose callback rereads
 * storage and redraws the list.
 */
package com.sap.solheimcupandroid.ui.event;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.event.FetchLiveScoreHelper;
import com.sap.solheimcupandroid.data.pojo.event.LiveScoreFetcher;
import com.sap.solheimcupandroid.data.pojo.event.LiveScoreHolesFetcher;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_HolePlayer;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_HoleScore;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_Match;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_Player;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_Round;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;
import com.sap.solheimcupandroid.utils.DateFormatter;
import com.sap.solheimcupandroid.utils.LiveScoreHoleStorage;
import com.sap.solheimcupandroid.utils.LiveScoreStorage;

import java.util.List;

import javax.inject.Inject;

public class LiveScoreRoundActivity extends DrawerSubActivity {

    /**
     * Fragment placed by the latest onCreate. The refresh callback and onResume redraw through it,
     * and refreshPressed does nothing while it is null.
     */
    private static LiveScoreRoundFragment mLiveScoreRoundFragment;
    /**
     * Live score last loaded from LiveScoreStorage. It is null when storage holds no fetcher,
     * which also keeps the refresh callback and onResume from rebuilding the view.
     */
    private static LiveScoreFetcher mScore = null;
    /**
     * Round and match chosen by the index fields. They are only reassigned when stored data
     * exists, so an empty store leaves the earlier values in place.
     */
    private static LiveScore_Round mRound = null;
    private static LiveScore_Match mMatch = null;
    /**
     * Indexes given to newIntent, kept so that every reload from storage picks the same round and
     * match again.
     */
    private static int mRoundInt = 0;
    private static int mMatchInt = 0;
    /**
     * Application context saved by newIntent. refreshPressed and showEuropeanFlag use it, so both
     * need newIntent to have run first.
     */
    private static Context mContext = null;
    /**
     * If fromOnBack is set before onResume, the view is rebuilt from storage when no refresh
     * started, and onResume then clears it. firstTime is set by onCreate so that the first
     * onResume skips the refresh and only clears the flag.
     */
    public static boolean fromOnBack = false;
    public static boolean firstTime = false;
    /**
     * Match format flags, set in prepareView from the round type. After a known type exactly one
     * of them is true, and an unknown type leaves all three as they were. Child rows and the
     * player slots filled in getChildView branch on them.
     */
    private static boolean FOURSOMES = false;
    private static boolean SINGLES = false;
    private static boolean FOURBALL = false;

    /**
     * Must be called before starting the activity: it stores the application context and loads the
     * round and match into the static fields that onCreate and the fragment read. The returned
     * intent carries no extras, so a recreated activity depends on these fields still being set.
     */
    public static Intent newIntent(final Context context, int round, int match) {
        Intent intent = new Intent(context, LiveScoreRoundActivity.class);
        mContext = context.getApplicationContext();
        prepareView(round, match);
        return intent;
    }

    /**
     * Ignores its argument and works from mRound. It picks the match at mMatchInt and sets the
     * format flags from the round type, compared without regard to case, so "Singles" sets SINGLES
     * alone. With mRound null nothing changes.
     */
    private static void prepareView(LiveScoreFetcher score) {
        if (mRound != null) {
            mMatch = mRound.matches.get(mMatchInt);
            if (mRound.type.equalsIgnoreCase("FOURSOMES")) {
                FOURBALL = false;
                SINGLES = false;
                FOURSOMES = true;
            }
            if (mRound.type.equalsIgnoreCase("SINGLES")) {
                FOURBALL = false;
                SINGLES = true;
                FOURSOMES = false;
            }
            if (mRound.type.equalsIgnoreCase("FOURBALL")) {
                FOURBALL = true;
                SINGLES = false;
                FOURSOMES = false;
            }
        }
    }

    /**
     * Rereads the stored live score on every call, so after a fetch has rewritten storage the same
     * indexes yield fresh round and match objects. mScore is cleared first and stays null when
     * storage is empty.
     */
    private static void prepareView(int round, int match) {
        mRoundInt = round;
        mMatchInt = match;
        final LiveScoreStorage liveScoreStorage = LiveScoreStorage.from(mContext);
        final LiveScoreStorage.LiveScoreStoreContainer lsContainer = liveScoreStorage.getLiveScore();
        mScore = null;
        if (lsContainer != null) {
            if (lsContainer.liveScoreFetcher != null) {
                mScore = lsContainer.liveScoreFetcher;
                mRound = mScore.rounds.get(mRoundInt);
            }
        }
        prepareView(mScore);
    }

    @Override
    protected void inflateOptionsMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                refreshPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Sets LiveScoreHomeFragment's firstTime and fromOnBack before the activity finishes; this
        // class reads a pair of flags with the same names in its own onResume.
        LiveScoreHomeFragment.firstTime = true;
        LiveScoreHomeFragment.fromOnBack = true;
        super.onBackPressed();
    }

    /**
     * Returns true only when the fetch helper answers zero or less, which is also when the sync
     * label switches to loading; onResume uses this result to skip its own rebuild. Nothing
     * happens before onCreate has created the fragment.
     */
    private boolean refreshPressed() {
        if (mLiveScoreRoundFragment != null) {
            FetchLiveScoreHelper.LiveScoreRefreshCallback doAfterTaskDone;
            // Runs when the helper's task is done. On a true result it rereads storage with the
            // saved indexes and redraws the fragment, but skips the redraw if storage still holds
            // no score.
            doAfterTaskDone = new FetchLiveScoreHelper.LiveScoreRefreshCallback() {
                @Override
                public void onTaskDone(boolean refresh) {
                    if (refresh == true) {
                        prepareView(mRoundInt, mMatchInt);
                        if (mScore != null) {
                            mLiveScoreRoundFragment.buildView();
                        }
                    }
                }
            };
            // lastUpdate stays 0 when no score is loaded or the event score has no timestamp.
            // Otherwise it is the ISO updatedAt converted to milliseconds, which is passed to the
            // helper.
            long lastUpdate = 0;
            String updatetAt = "";
            if (mScore != null) {
                if (mScore.eventScore != null) {
                    updatetAt = mScore.eventScore.updatedAt;
                }
            }
            final DateFormatter dateFormatter = new DateFormatter(mContext);

            if (updatetAt != null && !updatetAt.isEmpty()) {
                lastUpdate = dateFormatter.IsoToMilliseconds(updatetAt);
            }

            // A result of zero or less shows the loading text; a positive result leaves the label
            // unchanged and the method returns false.
            int time_to_refresh = FetchLiveScoreHelper.fetchLiveScore(mContext, doAfterTaskDone, lastUpdate);
            if (time_to_refresh <= 0) {
                mLiveScoreRoundFragment.updateLastSyncToLoading();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean wasUpdated = false;
        // The first resume after onCreate only clears firstTime, because the fragment builds its
        // list from storage when its view is created. Every later resume asks for a refresh.
        if (firstTime == false) {
            wasUpdated = refreshPressed();
        } else {
            firstTime = false;
        }
        // A return flagged by fromOnBack redraws from storage only when no refresh started and
        // both a fragment and a score exist. When a refresh did start, its callback redraws on a
        // true result.
        if (fromOnBack) {
            fromOnBack = false;

            if (wasUpdated == false && mLiveScoreRoundFragment != null && mScore != null) {
                prepareView(mRoundInt, mMatchInt);
                mLiveScoreRoundFragment.buildView();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new fragment replaces whatever the container held and becomes the static target for
        // refresh redraws.
        mLiveScoreRoundFragment = LiveScoreRoundFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mLiveScoreRoundFragment).commit();
        // The title names the round only when newIntent found one.
        if (mRound != null)
            setTitle(getString(R.string.ls_details) + " " + mRound.name);
        firstTime = true;
    }

    public static class LiveScoreRoundFragment extends Fragment {
        /**
         * Child positions inside each hole group are 0 for the EU headline, 1 and 2 for the EU
         * players, 3 for the US headline, and 4 and 5 for the US players, matching the six rows
         * from getChildrenCount. TeamEU and TeamUS are instead the team ids 1 and 2, compared with
         * teamId and leadingTeamId. WON is the value of a player's won field that marks the hole
         * as won.
         */
        private static final int HeadlineEU = 0;
        private static final int TeamEU = 1;
        private static final int Player1eu = 1;
        private static final int Player2eu = 2;
        private static final int HeadlineUS = 3;
        private static final int TeamUS = 2;
        private static final int Player1us = 4;
        private static final int Player2us = 5;
        private static final int WON = 1;
        /**
         * Guards for the expand and collapse listeners. Each one is cleared while its listener
         * loops over the groups, so any nested listener calls made by that loop do nothing.
         */
        private boolean collapsAll = true;
        private boolean expandAll = true;
        /**
         * Course holes, kept only when storage holds at least 18. While this is null, group
         * headers leave out the par and the score screen receives null.
         */
        private LiveScoreHolesFetcher mHoles = null;
        private LiveScoreMatchAdapter mAdapter;
        /**
         * Inflater from onCreateView, reused by the adapter for every row it creates.
         */
        LayoutInflater mInflater;

        @InjectView(R.id.lv_holes) ExpandableListView mlv_list;
        /**
         * Set by the Dagger adapter; buildView creates its own DateFormatter instances rather than
         * using this one.
         */
        @Inject protected DateFormatter mDateUtils;
        @InjectView(R.id.tv_lastsync) TextView mtv_lastsync;
        @InjectView(R.id.tv_rd_match_name) TextView mtv_rd_match_name;
        @InjectView(R.id.tv_rd_round_details) TextView mtv_rd_round_details;

        public static LiveScoreRoundFragment newInstance() {
            return new LiveScoreRoundFragment();
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_livescore_round_details, container, false);
            // Views must be bound before buildView runs at the end of this method, since it writes
            // to them immediately.
            ButterKnife.inject(this, rootView);
            mInflater = inflater;
            final LiveScoreHoleStorage liveScoreHoleStorage = LiveScoreHoleStorage.from(getActivity());
            final LiveScoreHoleStorage.LiveScoreHoleStoreContainer holesContainer = liveScoreHoleStorage.getHoles();
            if (holesContainer != null) {
                if (holesContainer.liveScoreHolesFetcher != null) {
                    LiveScoreHolesFetcher holesFetcher = holesContainer.liveScoreHolesFetcher;
                    // A list of fewer than 18 holes is dropped, leaving mHoles null. With 18 or
                    // more, the par lookup at holeNumber - 1 in getGroupView covers holes 1 to 18.
                    if (holesFetcher.holes.size() >= 18) {
                        mHoles = holesFetcher;
                    }
                }
            }
            buildView();
            return rootView;
        }

        /**
         * Called by refreshPressed once a fetch has been requested; a later buildView replaces
         * this text with the update time.
         */
        public void updateLastSyncToLoading() {
            mtv_lastsync.setText(getString(R.string.ls_loading_data));
        }

        /**
         * Draws nothing unless both mMatch and mRound are set. Each call creates a new adapter,
         * expands every hole and registers fresh listeners, so it can run again after any reload.
         */
        public void buildView() {
            if (mMatch != null) {
                if (mRound != null) {
                    mtv_rd_match_name.setText(mMatch.name);
                    mtv_rd_round_details.setText(mRound.description);
                    long convertedDate = 0;
                    DateFormatter dateFormatter = new DateFormatter(getActivity());
                    if (mMatch.updatedAt != null) {
                        convertedDate = dateFormatter.IsoToMilliseconds(mMatch.updatedAt);
                    }
                    // The label is the last-update text, a space, the short date, " - " and the
                    // time, e.g. "<last update> <date> - <time>". A missing timestamp, or one that
                    // converts to 0, gives an empty label.
                    String lastsync = "";
                    if (convertedDate != 0) {
                        DateFormatter dateUtils = new DateFormatter(getActivity());
                        lastsync = lastsync + getString(R.string.ls_last_update) + " ";
                        lastsync = lastsync + dateUtils.getShortDate(convertedDate) + " - ";
                        lastsync = lastsync + dateUtils.getTime(convertedDate);
                    }
                    mtv_lastsync.setText(lastsync);
                    final LiveScoreMatchAdapter adapter = new LiveScoreMatchAdapter();

                    mlv_list.setAdapter(adapter);
                    mAdapter = adapter;
                    // The loop runs position from 1 to count and expands index position - 1, so a
                    // match with 18 hole scores opens groups 0 to 17.
                    int count = adapter.getGroupCount();
                    for (int position = 1; position <= count; position++)
                        mlv_list.expandGroup(position - 1);

                    mlv_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int hole, int player, long id) {
                            // Only the four player rows open the score screen, and every tap is
                            // consumed because the method always returns true. The row position
                            // picks the player from the static match and the team id to pass on;
                            // for example, position 4 sends teamUS.player1 with team 2.
                            if (player == Player1eu || player == Player2eu || player == Player1us || player == Player2us) {
                                int playerID = 0;
                                int teamID = 0;
                                if (player == Player1eu) {
                                    playerID = mMatch.teamEU.player1.id;
                                    teamID = TeamEU;
                                }
                                if (player == Player2eu) {
                                    playerID = mMatch.teamEU.player2.id;
                                    teamID = TeamEU;
                                }
                                if (player == Player1us) {
                                    playerID = mMatch.teamUS.player1.id;
                                    teamID = TeamUS;
                                }
                                if (player == Player2us) {
                                    playerID = mMatch.teamUS.player2.id;
                                    teamID = TeamUS;
                                }
                                Intent intent = LiveScoreScoreActivity.newIntent(getActivity(), mHoles, playerID, teamID);
                                startActivity(intent);
                            }
                            return true;
                        }
                    });

                    mlv_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                        @Override
                        public void onGroupExpand(int groupPosition) {
                            // Expanding any one hole expands all of them. expandAll is cleared
                            // during the loop so that nested calls return at once, then set back
                            // for the next tap.
                            if (expandAll) {
                                expandAll = false;
                                int count = mAdapter.getGroupCount();
                                for (int position = 1; position <= count; position++) {
                                    mlv_list.expandGroup(position - 1);
                                }
                                expandAll = true;
                            }
                        }
                    });

                    mlv_list.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                        @Override
                        public void onGroupCollapse(int groupPosition) {
                            // Collapsing follows the same pattern: collapsing one hole collapses
                            // every hole.
                            if (collapsAll) {
                                collapsAll = false;
                                int count = mAdapter.getGroupCount();
                                for (int position = 1; position <= count; position++) {
                                    mlv_list.collapseGroup(position - 1);
                                }
                                collapsAll = true;
                            }
                        }
                    });
                }
            }
        }

        /**
         * Reads the static mMatch directly: one group per hole score, six fixed child rows per
         * group and no stored child objects, so getChild is always null and ids are simply
         * positions.
         */
        public class LiveScoreMatchAdapter extends BaseExpandableListAdapter {

            @Override
            public int getGroupCount() {
                // A match with 10 scored holes shows 10 groups; without a match the count is 0.
                return (mMatch != null ? mMatch.holeScores.size() : 0);
            }

            @Override
            public int getChildrenCount(final int groupPosition) {
                // Six rows are reported for every hole in every format; singles hides four of them
                // in getChildView instead of reporting fewer.
                return 6;
            }

            @Override
            public Object getGroup(final int groupPosition) {
                return (mMatch != null ? mMatch.holeScores.get(groupPosition) : null);
            }

            @Override
            public Object getChild(final int groupPosition, final int childPosition) {
                return null;
            }

            @Override
            public long getGroupId(final int groupPosition) {
                return groupPosition;
            }

            @Override
            public long getChildId(final int groupPosition, final int childPosition) {
                return childPosition;
            }

            @Override
            public boolean hasStableIds() {
                return true;
            }

            @Override
            public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
                if (mMatch != null) {
                    // A new row is inflated on every call and convertView is not reused, so
                    // nothing carries over from a recycled view. With mMatch null, the convertView
                    // passed in is returned as given.
                    convertView = mInflater.inflate(R.layout.row_livescore_round_match_parent, parent, false);
                    LiveScore_HoleScore holeScore = mMatch.holeScores.get(groupPosition);
                    final TextView tv_lsm_hole = (TextView) ButterKnife.findById(convertView, R.id.tv_lsm_hole);
                    final TextView tv_lsm_score = (TextView) ButterKnife.findById(convertView, R.id.tv_lsm_score);
                    final ImageView iv_flag_eu = (ImageView) ButterKnife.findById(convertView, R.id.iv_flag_eu);
                    final ImageView iv_flag_us = (ImageView) ButterKnife.findById(convertView, R.id.iv_flag_us);

                    String hole = getString(R.string.ls_hole).toString();
                    String lsm_hole = hole + " " + String.valueOf(holeScore.holeNumber);
                    if (mHoles == null) {
                        tv_lsm_hole.setText(lsm_hole);
                    } else {
                        // holeNumber starts at 1, so hole 7 reads mHoles.holes index 6 and the
                        // label becomes "<hole> 7, <par legend> <par>"; without mHoles it stays
                        // "<hole> 7".
                        String par = Integer.toString(mHoles.holes.get(holeScore.holeNumber - 1).par);
                        lsm_hole = lsm_hole + ", " + getString(R.string.LiveScore_Legend_Par) + " " + par;
                        tv_lsm_hole.setText(lsm_hole);
                    }

                    tv_lsm_score.setText(holeScore.matchScore.score);

                    // A leadingTeamId of 1 shows the EU flag and a blue score, and 2 shows the US
                    // flag and a red score. Any other value hides both flags and keeps the
                    // layout's text color.
                    if (holeScore.matchScore.leadingTeamId == TeamEU) {
                        iv_flag_eu.setVisibility(View.VISIBLE);
                        iv_flag_us.setVisibility(View.GONE);
                        tv_lsm_score.setTextColor(Color.BLUE);
                    } else if (holeScore.matchScore.leadingTeamId == TeamUS) {
                        iv_flag_eu.setVisibility(View.GONE);
                        iv_flag_us.setVisibility(View.VISIBLE);
                        tv_lsm_score.setTextColor(Color.RED);
                    } else {
                        iv_flag_eu.setVisibility(View.GONE);
                        iv_flag_us.setVisibility(View.GONE);
                    }
                }
                return convertView;
            }

            /**
             * EU players get their country flag. Column 6 of the PROJECTION row is read as the
             * country id, and ImageLoader loads the image from the country URI with this path
             * appended. With an empty slot or no matching row, the generic Europe flag is used. US
             * players always get the USA flag.
             */
            private void showEuropeanFlag(LiveScore_Player europeanPlayer, ImageView flag) {
                String CONTENT_PATH = "country_flag_image";
                if (europeanPlayer != null) {
                    Uri playerWithCountryUri = SolheimContract.Players.buildPlayerWithCountryUri(europeanPlayer.id);
                    Cursor playerCursor = mContext.getContentResolver().query(playerWithCountryUri, Queries.PlayerWithFlag.PROJECTION, null, null,
                                                                              "team_id ASC, player_linkedin_id ASC, player_first_name ASC");

                    // Only the first row is read when the query returns several.
                    if (playerCursor.getCount() > 0) {
                        playerCursor.moveToFirst();
                        long countryId = playerCursor.getLong(6);
                        String imageUrl = SolheimContract.Countries.buildCountryUri(countryId).buildUpon().appendPath(CONTENT_PATH)
                                                                                     .build().toString();
                        ImageLoader.getInstance().displayImage(imageUrl, flag);
                    } else {
                        flag.setImageResource(R.drawable.image_flag_europe);
                    }
                    playerCursor.close();
                } else {
                    flag.setImageResource(R.drawable.image_flag_europe);
                }
            }

            @Override
            public View getChildView(final int groupPosition, final int player, final boolean isLastChild, View convertView,
                                     final ViewGroup parent) {
                if (mMatch != null) {
                    convertView = mInflater.inflate(R.layout.row_livescore_round_match_child, parent, false);
                    // playerID starts at 1 and is replaced by the id of the player shown in this
                    // row. It selects the hole player whose strokes are shown further down.
                    int playerID = 1;

                    final TextView tr_ls_rm_team_us = (TextView) ButterKnife.findById(convertView, R.id.tr_ls_rm_team_us);
                    final TextView tr_ls_rm_team_eu = (TextView) ButterKnife.findById(convertView, R.id.tr_ls_rm_team_eu);
                    final TableRow tr_ls_rm_team = (TableRow) ButterKnife.findById(convertView, R.id.tr_ls_rm_team);

                    final TextView tv_ls_rm_score_game = (TextView) ButterKnife.findById(convertView, R.id.tv_ls_rm_score_game);

                    final TableRow tr_ls_rm_player = (TableRow) ButterKnife.findById(convertView, R.id.tr_ls_rm_player);
                    final ImageView iv_ls_rm_dot_4some = (ImageView) ButterKnife.findById(convertView, R.id.iv_ls_rm_dot_4some);

                    final TextView tv_ls_rm_player = (TextView) ButterKnife.findById(convertView, R.id.tv_ls_rm_player);
                    final TextView tv_ls_rm_score_player = (TextView) ButterKnife.findById(convertView, R.id.tv_ls_rm_score_player);
                    final ImageView iv_ls_rm_flag = (ImageView) ButterKnife.findById(convertView, R.id.iv_ls_rm_flag);
                    final ImageView iv_ls_rm_dot = (ImageView) ButterKnife.findById(convertView, R.id.iv_ls_rm_dot);

                    LiveScore_HoleScore holeScore = mMatch.holeScores.get(groupPosition);
                    List<LiveScore_HolePlayer> players = holeScore.players;
                    // In singles only positions 1 and 4 keep a visible player row. The team row is
                    // hidden everywhere, so the other four positions end up with both rows hidden.
                    if (SINGLES == true) {
                        tr_ls_rm_team.setVisibility(View.GONE);
                        if (player == Player2eu || player == Player2us || player == HeadlineEU || player == HeadlineUS) {
                            tr_ls_rm_player.setVisibility(View.GONE);
                        }
                    } else {
                        // In pair formats, positions 0 and 3 show only the EU or US team label,
                        // and the player positions show only the player row.
                        if (player == HeadlineEU) {
                            tr_ls_rm_team.setVisibility(View.VISIBLE);
                            tr_ls_rm_team_us.setVisibility(View.GONE);
                            tr_ls_rm_team_eu.setVisibility(View.VISIBLE);
                            tr_ls_rm_player.setVisibility(View.GONE);
                        } else if (player == HeadlineUS) {
                            tr_ls_rm_team.setVisibility(View.VISIBLE);
                            tr_ls_rm_team_us.setVisibility(View.VISIBLE);
                            tr_ls_rm_team_eu.setVisibility(View.GONE);
                            tr_ls_rm_player.setVisibility(View.GONE);
                        } else {
                            tr_ls_rm_team.setVisibility(View.GONE);
                        }
                        // Foursomes keeps one score per team: each headline row takes the strokes
                        // of the hole player whose teamId matches its team, and a won hole adds a
                        // blue or red dot. If several entries share a team id, the last one in the
                        // list sets the text.
                        if (FOURSOMES == true) {
                            for (LiveScore_HolePlayer p : players) {
                                if (p.teamId == TeamEU && player == HeadlineEU) {
                                    tv_ls_rm_score_game.setText(p.strokes);
                                    if (p.won == WON) {
                                        iv_ls_rm_dot_4some.setImageResource(R.drawable.dot_blue);
                                    }
                                }
                                if (p.teamId == TeamUS && player == HeadlineUS) {
                                    tv_ls_rm_score_game.setText(p.strokes);
                                    if (p.won == WON) {
                                        iv_ls_rm_dot_4some.setImageResource(R.drawable.dot_red);
                                    }
                                }
                            }
                        }
                    }

                    if (player == HeadlineEU || player == HeadlineUS) {
                        // headline rows show no player
                    } else {
                        // Player 1 of each team is filled in every format. If that player is null,
                        // the name stays blank but the flag is still set.
                        if (player == Player1us) {
                            iv_ls_rm_flag.setImageResource(R.drawable.image_flag_usa);
                            if (mMatch.teamUS.player1 != null) {
                                tv_ls_rm_player.setText(mMatch.teamUS.player1.name);
                                playerID = mMatch.teamUS.player1.id;
                            }
                        }
                        if (player == Player1eu) {
                            showEuropeanFlag(mMatch.teamEU.player1, iv_ls_rm_flag);
                            if (mMatch.teamEU.player1 != null) {
                                tv_ls_rm_player.setText(mMatch.teamEU.player1.name);
                                playerID = mMatch.teamEU.player1.id;
                            }
                        }
                        // Second players are filled only in pair formats; in singles, positions 2
                        // and 5 are already hidden above.
                        if (FOURSOMES == true || FOURBALL == true) {
                            if (player == Player2us) {
                                iv_ls_rm_flag.setImageResource(R.drawable.image_flag_usa);
                                if (mMatch.teamUS.player2 != null) {
                                    tv_ls_rm_player.setText(mMatch.teamUS.player2.name);
                                    playerID = mMatch.teamUS.player2.id;
                                }
                            }
                            if (player == Player2eu) {
                                showEuropeanFlag(mMatch.teamEU.player2, iv_ls_rm_flag);
                                if (mMatch.teamEU.player2 != null) {
                                    tv_ls_rm_player.setText(mMatch.teamEU.player2.name);
                                    playerID = mMatch.teamEU.player2.id;
                                }
                            }
                        }

                        // Foursomes rows carry no per-player strokes. For fourball and singles,
                        // the strokes come from the hole player whose playerId equals playerID,
                        // and a won hole colors the dot by that player's team: blue for 1, red for
                        // 2.
                        if (FOURBALL == true || SINGLES == true) {
                            for (LiveScore_HolePlayer p : players) {
                                if (p.playerId == playerID) {

                                    tv_ls_rm_score_player.setText(p.strokes);
                                    if (p.won == WON) {
                                        if (p.teamId == TeamUS) {
                                            iv_ls_rm_dot.setImageResource(R.drawable.dot_red);
                                        }
                                        if (p.teamId == TeamEU) {
                                            iv_ls_rm_dot.setImageResource(R.drawable.dot_blue);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return convertView;
            }

            @Override
            public boolean isChildSelectable(final int groupPosition, final int childPosition) {
                return true;
            }
        }
    }
}
