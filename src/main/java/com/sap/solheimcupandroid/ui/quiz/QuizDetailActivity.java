/*
 * Shows one quiz: the two players with their score, the list of its rounds, and, while the quiz is
 * running, a give-up footer. The activity takes the quiz id from its extras and hosts the details
 * fragment. The fragment first loads the quiz row, which sets the player ids, status, next player
 * and current round. That load restarts the player query, starts the result updater and adds or
 * removes the footer. Each fetched result rebuilds the round list and sets the adapter's hints
 * from these fields. Row taps use the same fields to decide between syncing, choosing a category
 * or answering questions. The give-up dialog sends the give-up request on a worker thread and
 * stores the quiz it gets back.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.QuizRoundAdapter;
import com.sap.solheimcupandroid.customviews.PlayerScoreView;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.SyncUtils;
import com.sap.solheimcupandroid.data.helper.quiz.SmallQuizHelper;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.quiz.QuizManagement;
import com.sap.solheimcupandroid.data.pojo.quiz.SmallQuiz;
import com.sap.solheimcupandroid.data.pojo.quiz.detail.QuizResult;
import com.sap.solheimcupandroid.data.pojo.quiz.detail.RoundResult;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;
import com.sap.solheimcupandroid.utils.ProviderExecuter;
import com.sap.solheimcupandroid.utils.QuizResultUtil;
import com.sap.solheimcupandroid.utils.QuizStatus;
import com.sap.solheimcupandroid.utils.ReplyToRoundStorage;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * This class shows the details for a quiz
 * 
 */
public class QuizDetailActivity extends DrawerSubActivity {

    /**
     * One key carries the quiz id in the intent extras, the fragment arguments and the dialog
     * arguments.
     */
    private static final String EXTRA_QUIZ_ID = "quiz_id";

    public static Intent newIntent(Context context, long quizId) {
        Intent intent = new Intent(context, QuizDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putLong(EXTRA_QUIZ_ID, quizId);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * This method initializes the activity and adds the fragment
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.quiz));
        Bundle extras = getIntent().getExtras();
        // Without extras there is no quiz to show, so the activity finishes instead of adding an
        // empty fragment.
        if (extras != null) {
            long quizId = extras.getLong(EXTRA_QUIZ_ID);
            Fragment fragment = QuizDetailsFragment.newInstance(quizId);
            // This overwrites the arguments from newInstance with the full extras; both hold the
            // quiz id under the same key.
            fragment.setArguments(extras);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container,
                            fragment).commit();
        } else {
            finish();
        }
    }

    /**
     * This method inflates the menu for the activity and adds a refresh button
     */
    @Override
    protected void inflateOptionsMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.refresh, menu);
    }

    /**
     * This method handles the click on a menu item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the refresh item is handled here; every other item goes to the superclass, whose
        // answer is returned.
        boolean handled = true;
        switch (item.getItemId()) {
        case R.id.menu_refresh:
            SyncUtils.requestManualSync(40);
            break;
        default:
            handled = super.onOptionsItemSelected(item);
            break;
        }
        return handled;
    }

    /**
     * This is a Dialog which opens when clicking the give up button
     * 
     */
    public static class GiveUpDialogFragment extends DialogFragment {

        /**
         * The quiz id is kept in the arguments, read into this field when the dialog is created
         * and used by the give-up thread.
         */
        private long mQuizId;

        /**
         * The platform re-creates a dialog fragment through this no-argument constructor, so the
         * id then has to come from the arguments.
         */
        public GiveUpDialogFragment() {
        }

        /**
         * The id is also put into the arguments, so it survives re-creation through the empty
         * constructor.
         */
        public GiveUpDialogFragment(long quizId) {
            mQuizId = quizId;
            Bundle arguments = new Bundle();
            arguments.putLong(EXTRA_QUIZ_ID, quizId);
            setArguments(arguments);
        }

        /**
         * This build a dialog with a positive and a negative button to ask the
         * user if he really wants to give up the quiz game
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the id again so that a dialog re-created without it in the field still knows
            // which quiz to give up.
            if (getArguments() != null) {
                mQuizId = getArguments().getLong(EXTRA_QUIZ_ID);
            }
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.give_up)
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // The context is taken on the main thread when Yes is tapped,
                                    // and the worker uses that same reference for the token, the
                                    // provider write and the error toast.
                                    final Context context = getActivity();
                                    final QuizManagement quizManagement = SolheimRESTAdapter
                                            .getQuizManagementAdapter();
                                    // The network call runs on its own thread so the dialog's
                                    // click handler does not block the main thread.
                                    Thread giveUpThread = new Thread(
                                            new Runnable() {

                                                @Override
                                                public void run() {
                                                    try {
                                                        // The server answers a give-up with the updated
                                                        // quiz, and that answer is written to the local
                                                        // provider just below.
                                                        SmallQuiz smallQuiz = quizManagement
                                                                .giveUpQuiz(
                                                                        SolheimConfig
                                                                                .getShorttermToken(context),
                                                                        mQuizId);
                                                        ProviderExecuter
                                                                .execute(
                                                                        context,
                                                                        new SmallQuizHelper(
                                                                                context)
                                                                                .getProviderOperation(smallQuiz));
                                                        // The sync is requested only after the local write
                                                        // has succeeded; any exception from the call, the
                                                        // write or the sync request instead leads to the
                                                        // toast.
                                                        SyncUtils
                                                                .requestManualSync(40);
                                                    } catch (Exception e) {
                                                        // toasts need a looper, so show it on the main thread
                                                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(context,
                                                                        R.string.connection_error,
                                                                        Toast.LENGTH_SHORT)
                                                                        .show();
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                    // The thread is started and not joined, so the dialog closes
                                    // while the request is still running.
                                    giveUpThread.start();
                                }

                            }).setNegativeButton(R.string.no, null).create();
        }
    }

    /**
     * This class is a fragment for listing all quiz rounds belonging to a quiz.
     * It also shows round results for the quiz game
     * 
     */
    public static class QuizDetailsFragment extends ListFragment implements
            LoaderManager.LoaderCallbacks<Cursor> {

        /**
         * Player ids come from the quiz row; the player query and the score view's left or right
         * side are chosen by them.
         */
        private long mPlayerAId;
        private long mPlayerBId;

        private Cursor mPlayerCursor = null;
        private Cursor mQuizCursor = null;
        /**
         * Status, next player and current round also come from the quiz row, and the click and
         * hint logic rely on them; they stay at zero until the first quiz load finishes.
         */
        private int mStatus;
        private long mNextPlayerId;
        private int mCurrentRound;
        private long mQuizId;
        /**
         * Created in onCreateView, started after each quiz load and stopped in onPause.
         */
        private QuizResultUtil mQuizResultUtil = null;
        private QuizResult mQuizResult = null;
        private QuizRoundAdapter mAdapter = null;
        private ListView mListView;
        private View mFooterView;
        /**
         * The rounds shown in the list, handed to the adapter when it is created and rebuilt on
         * each fetched result.
         */
        private List<RoundResult> mContentList = new ArrayList<RoundResult>();
        @InjectView(R.id.vg_player_score_view)
        PlayerScoreView mPlayerScoreView;
        /**
         * Tracks whether the footer is in the list, so it is added or removed only once and a tap
         * on the last row can be told apart from a round.
         */
        private boolean mFooterAdded = false;

        /**
         * The getters let the anonymous result callback read the current round and status.
         */
        public int getCurrentRound() {
            return mCurrentRound;
        }

        public int getStatus() {
            return mStatus;
        }

        public static QuizDetailsFragment newInstance(long quizId) {
            QuizDetailsFragment fragment = new QuizDetailsFragment();
            Bundle arguments = new Bundle();
            arguments.putLong(EXTRA_QUIZ_ID, quizId);
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * This methods inflates the layout for the player score and initializes
         * the needed variables
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_quiz_detail,
                    container,
                    false);
            ButterKnife.inject(this,
                    rootView);
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Without arguments the quiz id stays zero.
                mQuizId = arguments.getLong(EXTRA_QUIZ_ID);
            }
            mListView = (ListView) ButterKnife.findById(rootView,
                    android.R.id.list);
            // The adapter is not set on the list here; onLoadFinished sets it after the footer has
            // been added or removed.
            mAdapter = new QuizRoundAdapter(getActivity(),
                    R.layout.row_quiz_round, mContentList);
            // The footer is inflated without a parent; it is added only while the quiz is started.
            mFooterView = inflater.inflate(R.layout.view_give_up, null);
            // get restarted loader
            getLoaderManager().restartLoader(Queries.Quizzes._TOKEN, null,
                    this);
            // The updater has to exist before the quiz load finishes, because onLoadFinished calls
            // start on it; the callback can run after the fragment has left its activity.
            mQuizResultUtil = new QuizResultUtil(getActivity(), mQuizId,
                    new QuizResultUtil.QuizResultCallback() {

                        @Override
                        protected void onResultFetched(QuizResult quizResult) {
                            mQuizResult = quizResult;
                            mPlayerScoreView.setScore(quizResult.getScore());
                            // While the quiz is running, only the rounds up to the current one are
                            // shown; for example, with current round 2 and five round results,
                            // rounds 0 to 2 appear. In any other status, or with too few results,
                            // every result is listed.
                            mContentList.clear();
                            if (getStatus() == QuizStatus.QUIZ_STARTED
                                    && quizResult.roundResults.size() >= getCurrentRound() + 1) {
                                mContentList
                                        .addAll(quizResult.roundResults
                                                .subList(0,
                                                        getCurrentRound() + 1));
                            } else {
                                mContentList.addAll(quizResult.roundResults);

                            }

                            // Both hints stay false unless the quiz is started and the fragment
                            // still has an activity.
                            boolean chooseContent = false;
                            boolean myTurn = false;
                            Context context = getActivity();
                            if (context != null) {
                                // True when a reply for the last shown round is still held in
                                // local storage; false for an empty list.
                                boolean roundStored = !mContentList.isEmpty()
                                        && ReplyToRoundStorage
                                        .from(context)
                                        .contains(
                                                mContentList.get(
                                                        mContentList.size() - 1).roundId);

                                if (mStatus == QuizStatus.QUIZ_STARTED) {
                                    // The first case is a user who must pick a category; the
                                    // second is a user who must answer questions in a round that
                                    // already has a chosen category. Both need the round's reply
                                    // not to be stored.
                                    if (hasToChooseCategory(context)
                                            && !roundStored) {
                                        chooseContent = true;
                                    } else if (hasQuestionsToAnswer(context)
                                            && quizResult.roundResults.get(
                                                    getCurrentRound()).chosenCategoryId != 0
                                            && !roundStored) {
                                        chooseContent = true;
                                    } else if (!roundStored) {
                                        myTurn = true;
                                    } else if (roundStored) {
                                        myTurn = true;
                                    }
                                }
                                mAdapter.setHints(myTurn, chooseContent);
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                    });
            return rootView;
        }

        /**
         * This method stops the update task for the player score as soon as the
         * fragment is paused
         */
        @Override
        public void onPause() {
            // Stops the result updater while the fragment is not visible; the next quiz load
            // starts it again.
            mQuizResultUtil.stop();
            super.onPause();
        }

        /**
         * This method handles the clicks on items in the list if the static
         * footer is not choosen. It opens a category chooser if the user needs
         * to choosecategory. If the user has to answere questions, a quiz game
         * is loaded. Requests a sync if the round reply is still stored
         */
        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            // The footer is counted by getCount, so while it is added it is always the last
            // position and opens the give-up dialog instead of a round.
            if (position == l.getCount() - 1 && mFooterAdded) {
                DialogFragment dialog = new GiveUpDialogFragment(mQuizId);
                dialog.show(getActivity().getFragmentManager(),
                        String.valueOf(mQuizId));
            } else {
                Context context = getActivity();
                if (context != null) {
                    // The round is taken at the current round index, not at the tapped position,
                    // so any round row acts on the current round.
                    RoundResult round = mAdapter.getItem(mCurrentRound);
                    // A stored reply for that round is still waiting to be sent, so a sync is
                    // requested and no other screen opens.
                    if (ReplyToRoundStorage.from(context).contains(round.roundId)) {
                        SyncUtils
                                .requestManualSync(40);
                    } else if (mStatus <= QuizStatus.QUIZ_STARTED) {
                        if (hasToChooseCategory(context)) {
                            Intent intent = QuizCategoryChooserActivity
                                    .newIntent(context, round.roundId,
                                            getArguments().getLong(
                                                    EXTRA_QUIZ_ID));
                            startActivity(intent);
                        } else if (hasQuestionsToAnswer(context)
                                && round.chosenCategoryId != 0) {
                            // Answering needs a chosen category; with a category id of 0 a tap
                            // does nothing.
                            Intent intent = QuizQuestionActivity.newIntent(
                                    context, round.roundId,
                                    round.chosenCategoryId,
                                    getArguments().getLong(EXTRA_QUIZ_ID));
                            startActivity(intent);
                        }
                    }
                }
            }
        }

        /**
         * This method checks if the user has to choose a category
         */
        private boolean hasToChooseCategory(Context context) {
            // The player who chooses alternates by round: player A on even rounds and player B on
            // odd ones. For example, in round 3 only player B chooses, and only while that user is
            // also the next player of a started quiz.
            long userId = SolheimConfig.getUserId(context);
            return hasQuestionsToAnswer(context)
                    && ((mPlayerAId == userId && mCurrentRound % 2 == 0) || (mPlayerBId == userId && mCurrentRound % 2 == 1));
        }

        /**
         * This methods checks if the user has questions to answer
         */
        private boolean hasQuestionsToAnswer(Context context) {
            // Both checks compare with the signed-in user, so a user who is neither player never
            // matches.
            long userId = SolheimConfig.getUserId(context);
            return mStatus == QuizStatus.QUIZ_STARTED
                    && mNextPlayerId == userId;
        }

        /**
         * This method creates the loaders for this fragment
         */
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            CursorLoader loader = null;
            switch (id) {
            case Queries.QuizPlayer._TOKEN:
                // The selection uses the player id fields rather than the loader arguments, so
                // those fields must be set before this loader is restarted.
                loader = new CursorLoader(getActivity(),
                        SolheimContract.Users.CONTENT_URI,
                        Queries.QuizPlayer.PROJECTION, "user_id=? OR user_id =?",
                        new String[] { String.valueOf(mPlayerAId),
                                String.valueOf(mPlayerBId) },
                        "user_last_name ASC, user_first_name ASC");
                break;
            case Queries.Quizzes._TOKEN:
                // The quiz URI already points at one quiz; the sort order only matters if more
                // than one row comes back.
                loader = new CursorLoader(
                        getActivity(),
                        SolheimContract.Quizzes.buildQuizUri(mQuizId),
                        Queries.Quizzes.PROJECTION, null, null,
                        "quiz_status ASC, quiz_updated_timestamp_server DESC");
                break;
            default:
                break;
            }
            return loader;
        }

        /**
         * This method is executed as soon as the loading of created loaders is
         * done
         */
        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // The same callback handles both loaders; the branch is chosen by the loader id.
            switch (loader.getId()) {
            case Queries.QuizPlayer._TOKEN:
                changePlayerCursor(data);
                // A freshly delivered cursor starts before its first row.
                while (data.moveToNext()) {
                    long userId = data.getLong(Queries.QuizPlayer.INDEX_ID);
                    String firstName = data
                            .getString(Queries.QuizPlayer.INDEX_FIRST_NAME);
                    String lastName = data
                            .getString(Queries.QuizPlayer.INDEX_LAST_NAME);
                    long favoriteTeam = data
                            .getLong(Queries.QuizPlayer.INDEX_FAVOURITE_TEAM);
                    // First and last names are shown on two lines.
                    String name = firstName + "\n" + lastName;
                    int color = 0;
                    // A favourite team of 1 gives the Europe tint; every other value gives the USA
                    // tint.
                    if (favoriteTeam == 1L) {
                        color = R.color.tint_team_europe;
                    } else {
                        color = R.color.tint_team_usa;
                    }
                    // Player A fills the left side and player B the right; a row matching neither
                    // id is skipped.
                    if (userId == mPlayerAId) {
                        mPlayerScoreView.setPlayerNameLeft(name);
                        mPlayerScoreView.setPlayerImageLeft(userId);
                        mPlayerScoreView.setTintColorLeft(color);
                    } else if (userId == mPlayerBId) {
                        mPlayerScoreView.setPlayerNameRight(name);
                        mPlayerScoreView.setPlayerImageRight(userId);
                        mPlayerScoreView.setTintColorRight(color);
                    }
                }
                break;
            case Queries.Quizzes._TOKEN:
                changeQuizCursor(data);
                // An empty quiz cursor leaves every field, the footer and the updater as they
                // were.
                if (mQuizCursor.moveToFirst()) {
                    mPlayerAId = mQuizCursor
                            .getLong(Queries.Quizzes.INDEX_PLAYER_A_ID);
                    mPlayerBId = mQuizCursor
                            .getLong(Queries.Quizzes.INDEX_PLAYER_B_ID);
                    mStatus = mQuizCursor.getInt(Queries.Quizzes.INDEX_STATUS);
                    mNextPlayerId = mQuizCursor
                            .getLong(Queries.Quizzes.INDEX_NEXT_PLAYER_ID);
                    mCurrentRound = mQuizCursor
                            .getInt(Queries.Quizzes.INDEX_CURRENT_ROUND_NUMBER);
                    // The player query reads the id fields assigned just above, so it has to be
                    // restarted after them; the bundle also carries both ids.
                    Bundle bundle = new Bundle();
                    bundle.putLong("playerA", mPlayerAId);
                    bundle.putLong("playerB", mPlayerBId);
                    // restart the loader to get new data
                    getLoaderManager().restartLoader(
                            Queries.QuizPlayer._TOKEN,
                            bundle, this);
                    // The updater starts after each quiz load, so later results see the status and
                    // current round that were just read.
                    mQuizResultUtil.start();
                    // The footer is shown only while the quiz is started, and the flag keeps it
                    // from being added or removed twice.
                    if (mStatus == QuizStatus.QUIZ_STARTED) {
                        if (!mFooterAdded) {
                            mListView.addFooterView(mFooterView);
                            mFooterAdded = true;
                        }
                    } else {
                        if (mFooterAdded) {
                            mListView.removeFooterView(mFooterView);
                            mFooterAdded = false;
                        }
                    }
                }
                break;
            default:
                break;
            }
            // Setting the adapter after each load, once any footer change is done, lets the list
            // take the current footer into account.
            mListView.setAdapter(mAdapter);
        }

        /**
         * This method destroys the cursor for the current loader as soon as it
         * is no longer needed
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Each reset closes and drops only the cursor of the loader being reset.
            switch (loader.getId()) {
            case Queries.QuizPlayer._TOKEN:
                changePlayerCursor(null);
                break;
            case Queries.Quizzes._TOKEN:
                changeQuizCursor(null);
                break;
            default:
                break;
            }
        }

        /**
         * This method changes the cursor for the quiz player query
         */
        private void changePlayerCursor(Cursor cursor) {
            // The cursor held before is closed when a new one, or null, takes its place.
            if (mPlayerCursor != null) {
                mPlayerCursor.close();
            }
            mPlayerCursor = cursor;
        }

        /**
         * This method changes the cursor for the quiz query
         */
        private void changeQuizCursor(Cursor cursor) {
            if (mQuizCursor != null) {
                mQuizCursor.close();
            }
            mQuizCursor = cursor;
        }
    }
}
