/*
 * Shows one player's scorecards as HTML in two WebViews, one for the score and one for the legend.
 * newIntent stores the context, player, team and hole pars in static fields and calls
 * buildDataSource. That method reads the cached live score from LiveScoreStorage and builds one
 * score detail per match the player appears in, padded to 18 holes. onCreate turns that data into
 * HTML with appendSCScore and appendSCLegend and passes the strings to the fragment through the
 * fragment's static fields. A refresh, from the menu or from any resume after the first, fetches
 * new data, rebuilds the details and the score HTML, and re-renders the fragment.
 */
package com.sap.solheimcupandroid.ui.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.base.Strings;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.event.FetchLiveScoreHelper;
import com.sap.solheimcupandroid.data.pojo.event.LiveScoreFetcher;
import com.sap.solheimcupandroid.data.pojo.event.LiveScoreHolesFetcher;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_HolePlayer;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_HoleScore;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_Match;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_Round;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_ScoreDetail;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_ScoreDetails;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_ScoreHoleOV;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;
import com.sap.solheimcupandroid.utils.AssetUtil;
import com.sap.solheimcupandroid.utils.DateFormatter;
import com.sap.solheimcupandroid.utils.ImageUtils;
import com.sap.solheimcupandroid.utils.LiveScoreStorage;
import com.sap.solheimcupandroid.utils.ViewResizerUtil;

/**
 * An activity that represents a list of LiveScore score data (single player)
 */
public class LiveScoreScoreActivity extends DrawerSubActivity {

    /**
     * Set in onCreate. The refresh callback and touch dispatch reach the fragment's views through
     * this field.
     */
    private static LiveScoreScoreFragment mLiveScoreScoreFragment;
    private static int mPlayerID;
    private static int mTeamID;
    /**
     * Replaced by every buildDataSource call. It is null before the first build, which onCreate
     * checks.
     */
    private static LiveScore_ScoreDetails scoreDetails = null;
    /**
     * Cached fetcher read from storage, or null when storage holds none. Its eventScore.updatedAt
     * drives the last-sync label.
     */
    private static LiveScoreFetcher mScore = null;
    private static Context mContext = null;
    /**
     * Compared with mTeamID and with each hole entry's teamId when picking the player's rows.
     */
    private final static int TeamEU = 1;
    private final static int TeamUS = 2;
    /**
     * Source of the par for each hole, read by list index 0..17. When it is null, every par is
     * taken as 0.
     */
    private static LiveScoreHolesFetcher mHoles = null;
    /**
     * Set at the end of onCreate so that the first onResume skips a refresh, because the data was
     * just built from storage. Any later resume triggers a refresh.
     */
    private static boolean firstTime = false;

    /**
     * The returned intent carries no extras, so the player, team and holes reach the activity only
     * through these statics. The data is therefore built before the activity starts.
     */
    public static Intent newIntent(final Context context, final LiveScoreHolesFetcher holes, final int playerID, final int teamID) {
        final Intent intent = new Intent(context, LiveScoreScoreActivity.class);
        mContext = context.getApplicationContext();
        mPlayerID = playerID;
        mTeamID = teamID;
        mHoles = holes;
        buildDataSource();
        return intent;
    }

    /**
     * Running totals that setupLine fills while appendSCScore writes one round's stroke rows. The
     * player total sums strokes, and the par total sums the par of the same holes. Both are reset
     * after each round's table.
     */
    private int scoreHoles_int = 0;
    private int scorePlayer_int = 0;

    @Override
    protected void inflateOptionsMenu(final MenuInflater inflater, final Menu menu) {
        inflater.inflate(R.menu.refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean handled;
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                refreshPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Does nothing and returns false until onCreate has created the fragment. lastUpdate is 0 when
     * no timestamp is cached, and it is passed to fetchLiveScore along with a callback. On success
     * the callback rebuilds the data from storage, regenerates only the score HTML (the legend
     * stays as it is), copies the new timestamp and re-renders.
     */
    private boolean refreshPressed() {
        boolean refreshed = false;
        if(mLiveScoreScoreFragment != null) {
            final FetchLiveScoreHelper.LiveScoreRefreshCallback refreshCallback = new FetchLiveScoreHelper.LiveScoreRefreshCallback() {
                @Override
                public void onTaskDone(boolean refresh) {
                    if (refresh) {
                        buildDataSource();
                        LiveScoreScoreFragment.setScore(appendSCScore());
                        if(mScore!= null && mScore.eventScore != null)
                            LiveScoreScoreFragment.setUpdatedAt(mScore.eventScore.updatedAt);
                        mLiveScoreScoreFragment.buildView();
                    }
                }
            };

            String updatetAt = "";
            if(mScore != null && mScore.eventScore != null)
                updatetAt = mScore.eventScore.updatedAt;

            long lastUpdate = 0;
            DateFormatter dateFormatter = new DateFormatter(mContext);
            if(updatetAt != null && !updatetAt.isEmpty())
                lastUpdate = dateFormatter.IsoToMilliseconds(updatetAt);

            // A non-positive result is treated as a fetch under way: the sync label shows the
            // loading text until the callback re-renders it, and true is returned.
            int time_to_refresh = FetchLiveScoreHelper.fetchLiveScore(mContext, refreshCallback, lastUpdate);
            if (time_to_refresh <= 0) {
                refreshed = true;
                mLiveScoreScoreFragment.updateLastSyncToLoading();
            }
        }

        return refreshed;
    }

    @Override
    public void onResume() {
        // The resume that follows onCreate is skipped and only clears the flag. Every later resume
        // calls refreshPressed.
        super.onResume();
        if(!firstTime)
            refreshPressed();
        else
            firstTime = false;
    }

    @Override
    public void onBackPressed() {
        // Sets LiveScoreRoundActivity's static flags before leaving this screen.
        LiveScoreRoundActivity.firstTime = true;
        LiveScoreRoundActivity.fromOnBack = true;
        super.onBackPressed();
    }

    /**
     * Starts from a fresh details object on every call, so repeated refreshes do not pile up
     * rounds. The player is looked for only among the team given by mTeamID, checking player1 and
     * player2 after a null check on each. playerName ends up as the name from the last match that
     * contained the player.
     */
    private static void buildDataSource(){

        scoreDetails = new LiveScore_ScoreDetails();
        String playerName = "";

        LiveScoreStorage liveScoreStorage = LiveScoreStorage.from(mContext);
        final LiveScoreStorage.LiveScoreStoreContainer lsContainer = liveScoreStorage.getLiveScore();
        mScore = null;

        if (lsContainer != null && lsContainer.liveScoreFetcher != null)
            mScore = lsContainer.liveScoreFetcher;

        if (mScore != null) {
            for (LiveScore_Round round: mScore.rounds) {
                for (LiveScore_Match match: round.matches) {

                    boolean isPlayerInMatch = false;
                    if(mTeamID == TeamUS) {
                        if(match.teamUS.player1 != null)
                        if(match.teamUS.player1.id == mPlayerID) {
                            playerName = match.teamUS.player1.name;
                            isPlayerInMatch = true;
                        }
                        if(match.teamUS.player2 != null)
                        if(match.teamUS.player2.id == mPlayerID) {
                            playerName = match.teamUS.player2.name;
                            isPlayerInMatch = true;
                        }
                    }
                    if(mTeamID == TeamEU) {
                        if(match.teamEU.player1 != null)
                        if(match.teamEU.player1.id == mPlayerID) {
                            playerName = match.teamEU.player1.name;
                            isPlayerInMatch = true;
                        }
                        if(match.teamEU.player2 != null)
                        if(match.teamEU.player2.id == mPlayerID) {
                            playerName = match.teamEU.player2.name;
                            isPlayerInMatch = true;
                        }
                    }

                    if (isPlayerInMatch) {
                        LiveScore_ScoreDetail scoreDetail = new LiveScore_ScoreDetail();
                        // Walks holeScores from the last index to the first, so the score list
                        // comes out in the reverse of the feed's order. appendSCScore later reads
                        // entries by index 0..17 and pairs each with the par at the same index.
                        for (int j = match.holeScores.size()-1; j >= 0; j--) {
                            LiveScore_HoleScore holeScores = match.holeScores.get(j);
                            for(LiveScore_HolePlayer player:holeScores.players){
                                 // Entries of the player's team whose playerId is 0 are also
                                 // taken, as well as entries for the player's own id.
                                 if(player.teamId == mTeamID && (player.playerId == mPlayerID || player.playerId == 0)){
                                     LiveScore_ScoreHoleOV hScore = new LiveScore_ScoreHoleOV();
                                     hScore.hole = holeScores.holeNumber;
                                     // Numeric strokes are stored as given. Non-numeric codes
                                     // become negative markers: "H" gives -10, "W" gives -20, "C"
                                     // gives -30, and anything else gives -1. setupLine and the
                                     // legend rely on these values.
                                     try {
                                        hScore.strokes = Integer.parseInt(player.strokes);
                                     }
                                     catch(Exception e)
                                     {
                                         if(player.strokes.equalsIgnoreCase("H")) {
                                             hScore.strokes = -10;
                                         }
                                         else if(player.strokes.equalsIgnoreCase("W")) {
                                             hScore.strokes = -20;
                                         }
                                         else if(player.strokes.equalsIgnoreCase("C")) {
                                             hScore.strokes = -30;
                                         }
                                         else
                                             hScore.strokes = -1;
                                     }

                                     scoreDetail.score.add(hScore);
                                }
                            }
                        }

                        scoreDetail.round = round.number;
                        scoreDetail.description = round.shortDescription;

                        // A match with no matching hole entries adds no round. Otherwise the list
                        // is padded from size+1 up to hole 18. For example, 12 entries add holes
                        // 13 to 18, with strokes -1 (shown as "-") when match.finished is 1 and -2
                        // (a blank cell) otherwise. A list of 18 or more entries is left as it is.
                        if( !scoreDetail.score.isEmpty() ) {
                            for(int l=scoreDetail.score.size()+1; l<=18; l++) {
                                LiveScore_ScoreHoleOV hScore = new LiveScore_ScoreHoleOV();
                                hScore.hole = l;
                                if(match.finished == 1) {
                                    hScore.strokes = -1;
                                }else
                                    hScore.strokes = -2;

                                scoreDetail.score.add(hScore);
                            }

                            scoreDetails.scoreDetails.add(scoreDetail);
                            // The title name is set only when at least one round was added.
                            // Otherwise it keeps its default.
                            scoreDetails.name = playerName;
                        }
                    }

                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Offers every touch to the fragment first so the header can resize. A consumed event is
        // not passed on to the normal dispatch.
        return mLiveScoreScoreFragment.consumeTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on newIntent having run buildDataSource, so that mScore and scoreDetails are set.
        // If the statics were lost, the data is rebuilt from storage.
        if (mContext == null || scoreDetails == null) {
            if (mContext == null)
                mContext = getApplicationContext();
            buildDataSource();
        }
        // Stays empty when nothing is cached. buildView then leaves the sync label blank.
        String updatedAt = "";
        if (mScore != null && mScore.eventScore != null)
            updatedAt = mScore.eventScore.updatedAt;
        // Both HTML strings are built here, before the fragment exists, and handed over through
        // its static fields. The replace call swaps out any fragment already in the container.
        mLiveScoreScoreFragment = LiveScoreScoreFragment.newInstance(appendSCLegend(), appendSCScore(), updatedAt);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mLiveScoreScoreFragment).commit();
        setTitle(scoreDetails.name);
        // Stops the onResume that follows from refreshing straight away.
        firstTime = true;
    }

    /**
     * For each round, the score rows are built before the header, because setupLine fills the
     * stroke totals the header shows. The header is still placed first in the output. Each half of
     * nine holes has three rows: hole number, par and styled strokes. Indices 0..17 are read, so
     * each score list needs 18 entries, which buildDataSource's padding supplies, and mHoles needs
     * 18 holes when it is not null.
     */
    public String  appendSCScore() {
        String htmlFile = Strings.nullToEmpty(AssetUtil.getRawContent(mContext, R.raw.scorecard));
        String htmlFin = "";

        for(LiveScore_ScoreDetail scoreDetail: scoreDetails.scoreDetails) {

            String htmlScore = "";
            for( int j=0; j<9; j++) {
                htmlScore = htmlScore + "<td class=holes>"+ Integer.toString(scoreDetail.score.get(j).hole) + "</td>";
            }
            htmlScore = htmlScore + "</tr><tr>";
            for( int j=0; j<9; j++) {
                int par = 0;
                if (mHoles!= null)
                    par = mHoles.holes.get(j).par;
                htmlScore = htmlScore +  "<td class=holes>" + Integer.toString(par) + "</td>";
            }

            htmlScore = htmlScore + "</tr><tr>";
            for( int j=0; j<9; j++) {
                int par = 0;
                if (mHoles!= null)
                    par = mHoles.holes.get(j).par;
                htmlScore = htmlScore + setupLine(scoreDetail.score.get(j).strokes,par);
            }

            htmlScore = htmlScore + "</tr><tr>";
            for( int j=9; j<18; j++) {
                htmlScore = htmlScore + "<td class=holes>"+ Integer.toString(scoreDetail.score.get(j).hole) + "</td>";
            }
            htmlScore = htmlScore + "</tr><tr>";

            for( int j=9; j<18; j++) {
                int par = 0;
                if (mHoles!= null)
                    par = mHoles.holes.get(j).par;
                htmlScore = htmlScore + "<td class=holes>" + Integer.toString(par) + "</td>";
            }
            htmlScore = htmlScore + "</tr><tr>";
            for( int j=9; j<18; j++) {
                int par = 0;
                if (mHoles!= null)
                    par = mHoles.holes.get(j).par;
                htmlScore = htmlScore + setupLine(scoreDetail.score.get(j).strokes,par);
            }
            htmlScore = htmlScore + "</tr> </table>";

            // Worked example: strokes totalling 74 over holes with par totalling 72 give "74
            // (+2)", and 70 gives "(-2)". A difference of zero is shown as "(+0)".
            int delta = scorePlayer_int - scoreHoles_int;
            String htmlHead = "";
            htmlHead = htmlHead + "<br/><table bgcolor=#ffffff> <tr> <td class=round>";
            htmlHead = htmlHead + "<b>" + getString(R.string.round) + " " +  Integer.toString(scoreDetail.round) + "</b>";
            htmlHead = htmlHead + "</td><td class=description>";
            htmlHead = htmlHead + scoreDetail.description;
            htmlHead = htmlHead + "</td><td class=score>";
            htmlHead = htmlHead + "<font color=black><b>" + Integer.toString(scorePlayer_int) + "</b></font> ";
            if(delta >= 0) {
                htmlHead = htmlHead + "(+" + Integer.toString(delta) + ")";
            }else{
                htmlHead = htmlHead + "(" + Integer.toString(delta) + ")";
            }
            htmlHead = htmlHead + "</tr> </table> <table> <tr>";

            htmlFin = htmlFin + htmlHead + htmlScore;

            // Cleared so that the next round's header counts only that round's holes.
            scorePlayer_int = 0;
            scoreHoles_int = 0;

        }

        // The template from the raw scorecard resource, or an empty string when none is returned,
        // is followed by every round's tables and then the closing tags.
        return htmlFile + htmlFin + "<br/><br/></body> </html>";
    }

    /**
     * When par is 0, as it is without mHoles, the difference is forced to 0, so every played hole
     * rates as par. Marker values are drawn white because there is no stroke count to rate. A
     * difference of -2 or less gives eagle on yellow, -1 birdie, 0 par and +1 bogey, all on white,
     * and +2 or more gives double bogey on black. For example, 3 strokes on a par 5 give a
     * difference of -2, which is an eagle.
     */
    private String setupLine(final int score, final int par){

        int delta = score - par;
        if(par == 0)
            delta = 0;
        String color;
        String bgcolor;

        if(score == -1 || score == -2 || score == -10 || score == -20 || score == -30) { // no stroke count to rate
            color = "whiteColor";
            bgcolor = "pointsWhite";
        }
        else if(delta < -1) {
            color = "eagleColor";
            bgcolor = "pointsYellow";
        }else if(delta == -1) {
            color = "birdyColor";
            bgcolor = "pointsWhite";
        }else if(delta == 0) {
            color = "parColor";
            bgcolor = "pointsWhite";
        }else if(delta == 1) {
            color = "bogyColor";
            bgcolor = "pointsWhite";
        }else {
            color = "dbogyColor";
            bgcolor = "pointsBlack";
        }

        String s;

        // The -1, H, W and C markers add par to both totals, so the round's difference is
        // unchanged. A blank (-2) adds nothing. A real score adds its strokes to the player total
        // and the par to the holes total.
        if(score == -1) {
            s = "-";
            scorePlayer_int += par;
            scoreHoles_int += par;
        }else if(score == -2) {
            s = "";
        }else if(score == -10) {
            s = "H";
            scorePlayer_int += par;
            scoreHoles_int += par;
        }else if(score == -20) {
            s = "W";
            scorePlayer_int += par;
            scoreHoles_int += par;
        }else if(score == -30) {
            s = "C";
            scorePlayer_int += par;
            scoreHoles_int += par;
        } else {
            s = Integer.toString(score);
            scorePlayer_int += score;
            scoreHoles_int += par;
        }

        return "<td class=" + bgcolor + "><center><div class=" + color + ">"+ s + "</div></center></td>";
    }

    /**
     * Pairs each colour swatch with a localised label, three pairs to a row, using the same class
     * names setupLine writes, so each swatch looks like the matching scorecard cell. It starts
     * from the raw legend template and then closes the table and the document.
     */
    public String appendSCLegend(){

        String html = Strings.nullToEmpty(AssetUtil.getRawContent(mContext, R.raw.scorecardlegend));

        html = html + "<td class=pointsYellow><center><div class=eagleColor /></center></td><td>" + getString(R.string.LiveScore_Legend_Eagle) + "</td>";
        html = html + "<td class=pointsWhite><center><div class=birdyColor /></center></td><td>" + getString(R.string.LiveScore_Legend_Birdy) + "</td>";
        html = html + "<td class=pointsWhite><center><div class=parColor /></center></td><td>" + getString(R.string.LiveScore_Legend_Par) + "</td>";
        html = html + "</tr><tr>";
        html = html + "<td class=pointsWhite><center><div class=bogyColor /></center></td><td>" + getString(R.string.LiveScore_Legend_Bogy) + "</td>";
        html = html + "<td class=pointsBlack><center><div class=dbogyColor /></center></td><td>" + getString(R.string.LiveScore_Legend_2Bogy) + "</td>";
        html = html + "<td class=pointsWhite><center><div class=whiteColor />-</center></td><td>" + getString(R.string.LiveScore_Legend_NoStroke) + "</td>";
        html = html + "</tr><tr>";
        html = html + "<td class=pointsWhite><center><div class=whiteColor />W</center></td><td>" + getString(R.string.LiveScore_Legend_Won) + "</td>";
        html = html + "<td class=pointsWhite><center><div class=whiteColor />C</center></td><td>" + getString(R.string.LiveScore_Legend_Conceeded) + "</td>";
        html = html + "<td class=pointsWhite><center><div class=whiteColor />H</center></td><td>" + getString(R.string.LiveScore_Legend_Halved) + "</td>";
        html = html + "</tr><tr>";
        html = html + "<td class=pointsWhite><center><div class=whiteColor /></center></td><td>" + getString(R.string.LiveScore_Legend_None) + "</td>";

        html = html + "</tr></table></body></html>";
        return html;
    }

    /**
     * Gets its content from static strings set by newInstance, setScore and setUpdatedAt rather
     * than from arguments, so every instance shows the latest values. buildView reads them each
     * time it runs.
     */
    public static class LiveScoreScoreFragment extends Fragment {

        private final DisplayImageOptions mPlayerImageOptions =
                ImageUtils.getDisplayImageOptions(R.drawable.graphic_profile_generic);

        @InjectView(R.id.wv_legend) WebView mWV_Legend;
        @InjectView(R.id.wv_score) WebView mWV_Score;

        @InjectView(R.id.vg_ls_scroll_top) ViewGroup mScrollTop;
        @InjectView(R.id.iv_ls_player_cover_image) ImageView mIvPlayerCoverImage;
        @InjectView(R.id.iv_ls_player_cover_image_flag) ImageView mIvPlayerCoverImageFlag;
        @InjectView(R.id.tv_lastsync) TextView mtv_lastsync;

        /**
         * Pixel heights read in onCreateView. consumeTouchEvent uses them as the lower and upper
         * bounds when resizing the header view.
         */
        private int mTopDefaultHeight;
        private int mTopMinimumHeight;
        private static String mLegend = "";
        private static String mScore = "";
        private static String mUpdatedAt = "";

        LayoutInflater mInflater;

        /**
         * Must run before onCreateView, because that method calls buildView, which renders these
         * statics.
         */
        public static LiveScoreScoreFragment newInstance(final String legend, final String score, final String updatedAt) {
            final LiveScoreScoreFragment fragment = new LiveScoreScoreFragment();
            mLegend = legend;
            mScore = score;
            mUpdatedAt = updatedAt;
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_livescore_score_details, container, false);
            // Fills the injected view fields. This has to happen before buildView, which writes to
            // them.
            ButterKnife.inject(this, rootView);

            mTopDefaultHeight = getResources().getDimensionPixelSize(R.dimen.cover_image_height);
            mTopMinimumHeight = getResources().getDimensionPixelSize(R.dimen.cover_image_minimum_height);

            // Loads the player's cover image from a URI built from the player id, with the generic
            // profile graphic as the fallback in the display options. A flag image is set only for
            // the two known team ids.
            ImageLoader.getInstance().displayImage(SolheimContract.Players.buildPlayerCoverImageUri(mPlayerID).toString(), mIvPlayerCoverImage, mPlayerImageOptions);
            if(mTeamID == TeamEU) {
                ImageLoader.getInstance().displayImage("drawable://2130837612", mIvPlayerCoverImageFlag);
            }

            if(mTeamID == TeamUS) {
                ImageLoader.getInstance().displayImage("drawable://2130837613", mIvPlayerCoverImageFlag);
            }

            buildView();
            mInflater = inflater;
            return rootView;
        }

        /**
         * The sync label stays empty when no timestamp is stored or it converts to 0. Otherwise it
         * reads as the last-update text, the short date, " - " and the time. Both WebViews are
         * reloaded from the static HTML with a null base URL. This runs at view creation and again
         * from the refresh callback.
         */
        public void buildView() {
            long convertedDate = 0;
            DateFormatter dateFormatter = new DateFormatter(getActivity());

            if(mUpdatedAt != null && !mUpdatedAt.isEmpty())
                convertedDate = dateFormatter.IsoToMilliseconds(mUpdatedAt);

            String lastsync = "";
            if (convertedDate != 0){
                DateFormatter dateUtils = new DateFormatter(getActivity());
                lastsync = lastsync + getString(R.string.ls_last_update) + " ";
                lastsync = lastsync + dateUtils.getShortDate(convertedDate) + " - ";
                lastsync = lastsync + dateUtils.getTime(convertedDate);
            }

            mtv_lastsync.setText(lastsync);
            mWV_Score.loadDataWithBaseURL(null, mScore, "text/html", "utf-8", null);
            mWV_Legend.loadDataWithBaseURL(null, mLegend, "text/html", "utf-8", null);

        }

        /**
         * Lets ViewResizerUtil resize the header between its minimum and default height. The
         * result tells the activity whether the event was consumed.
         */
        boolean consumeTouchEvent(final MotionEvent event) {
            return ViewResizerUtil.resizeViewFromEvent(event, mScrollTop, mTopMinimumHeight, mTopDefaultHeight);
        }

        public static void setScore(String mScore) {
            LiveScoreScoreFragment.mScore = mScore;
        }
        public static void setUpdatedAt(String updatedAt) {
            LiveScoreScoreFragment.mUpdatedAt = updatedAt;
        }
        /**
         * Shown while a fetch is under way. The next buildView replaces it with the timestamp
         * text.
         */
        public void updateLastSyncToLoading(){
            mtv_lastsync.setText(getString(R.string.ls_loading_data));
        }
    }
}
