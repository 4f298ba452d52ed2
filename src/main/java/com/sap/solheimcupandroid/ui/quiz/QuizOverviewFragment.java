/*
 * Shows quiz challenges (intents) and quizzes from the content provider in one list with sticky
 * headers, and requests a quiz sync when the view is created. Two cursor loaders fill
 * mIntentEntries and mQuizEntries separately. Whenever either loader finishes, mEntries is rebuilt
 * as intents followed by quizzes and the adapter is notified. A received challenge opens an accept
 * or decline dialog, and the answer goes to the server on a background thread that then updates
 * the local tables. While logged out, the view shows the login dialog and starts no loaders.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.QuizAdapter;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.SyncUtils;
import com.sap.solheimcupandroid.data.helper.quiz.SmallQuizHelper;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.quiz.QuizManagement;
import com.sap.solheimcupandroid.data.pojo.quiz.SmallQuiz;
import com.sap.solheimcupandroid.data.sync.SyncAdapter;
import com.sap.solheimcupandroid.ui.NotLoggedInDialogFragment;
import com.sap.solheimcupandroid.utils.ProviderExecuter;
import com.sap.solheimcupandroid.utils.QuizStatus;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The quiz screen of the drawer: open challenges, running quizzes and finished ones, filled by the
 * quiz sync. A challenge received is accepted or declined here, a quiz opens its detail, and the
 * button creates a new challenge.
 */
public class QuizOverviewFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Kept apart because each loader's result replaces only its own list, while the other list
     * keeps its last rows.
     */
    private final List<QuizListEntry> mIntentEntries = new ArrayList<QuizListEntry>();
    private final List<QuizListEntry> mQuizEntries = new ArrayList<QuizListEntry>();
    /**
     * The adapter's list: intents first, then the quizzes, so each header group stays together.
     */
    private final List<QuizListEntry> mEntries = new ArrayList<QuizListEntry>();
    /**
     * Stays null while logged out, because onCreateView returns early; no loader is started then,
     * so onLoadFinished never reaches it.
     */
    private QuizAdapter mAdapter;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public QuizOverviewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quiz_overview, container, false);

        if (!SolheimConfig.isUserLoggedIn(getActivity())) {
            // Shown through the activity's platform FragmentManager, because
            // NotLoggedInDialogFragment extends the platform DialogFragment and not the support
            // one.
            new NotLoggedInDialogFragment().show(getActivity().getFragmentManager(), "NOT_LOGGED_IN");
            rootView.findViewById(R.id.btn_create_quiz_intent).setVisibility(View.GONE);
            return rootView;
        }

        rootView.findViewById(R.id.btn_create_quiz_intent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CreateQuizIntentActivity.newIntent(getActivity()));
            }
        });

        mAdapter = new QuizAdapter(getActivity(), R.layout.row_quiz, R.layout.row_agenda_header, mEntries);
        StickyListHeadersListView listView = ButterKnife.findById(rootView, R.id.list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used as an index into mEntries, the same list object the
                // adapter was built on.
                onEntryClick(mEntries.get(position));
            }
        });

        // The two tokens select the query in onCreateLoader and the branch in onLoadFinished.
        // restartLoader runs both queries again each time the view is created.
        getLoaderManager().restartLoader(Queries.QuizIntent._TOKEN, null, this);
        getLoaderManager().restartLoader(Queries.Quizzes._TOKEN, null, this);
        // Asks for a sync of the quiz data, so the tables these loaders read can get fresh server
        // data.
        SyncUtils.requestManualSync(SyncAdapter.SYNC_QUIZ);

        return rootView;
    }

    private void onEntryClick(QuizListEntry entry) {
        // onEntryClick and onLoadFinished both compare against this id to tell the user's own side
        // from the opponent's.
        long userId = SolheimConfig.getUserId(getActivity());
        if (entry.type == QuizListEntry.TYPE_INTENT) {
            // only a challenge received can be answered; one's own waits for the opponent
            if (entry.quizIntentChallengerId != userId) {
                showChallengeDialog(entry.quizIntentId);
            }
        } else if (!entry.loading) {
            // the detail shows the rounds, so it opens once the full quiz is stored
            startActivity(QuizDetailActivity.newIntent(getActivity(), entry.quizId));
        }
    }

    /**
     * The dialog has only a title and two buttons. Dismissing it any other way sends no answer,
     * and the challenge stays open.
     */
    private void showChallengeDialog(final long quizIntentId) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.quiz_intent)
                .setPositiveButton(R.string.quiz_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answerChallenge(quizIntentId, true);
                    }
                })
                .setNegativeButton(R.string.quiz_decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answerChallenge(quizIntentId, false);
                    }
                })
                .show();
    }

    /**
     * Accepting stores the quiz the server made of the challenge; the sync then starts it. Either
     * answer closes the challenge here at once.
     */
    private void answerChallenge(final long quizIntentId, final boolean accept) {
        // The application context is used because the thread can outlive the fragment, after which
        // getActivity() would return null.
        final Context context = getActivity().getApplicationContext();
        // The REST adapter is fetched on the UI thread before the thread starts; only the network
        // and storage calls run in the background.
        final QuizManagement quizManagement = SolheimRESTAdapter.getQuizManagementAdapter();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = SolheimConfig.getShorttermToken(context);
                    if (accept) {
                        SmallQuiz quiz = quizManagement.acceptChallenge(token, quizIntentId);
                        // Stores the quiz returned by the server in one batch, so the quizzes
                        // loader can list it.
                        ProviderExecuter.execute(context, SmallQuizHelper.getSyncContentOperation(context, Collections.singletonList(quiz)));
                    } else {
                        quizManagement.declineChallenge(token, quizIntentId);
                    }
                    // The local intent row is deleted after either answer, so the intent loader
                    // stops listing it. This only happens if the server call did not throw.
                    context.getContentResolver().delete(SolheimContract.QuizIntents.buildQuizIntentUri(quizIntentId), null, null);
                    SyncUtils.requestManualSync(SyncAdapter.SYNC_QUIZ);
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.connection_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only intents with the open status are listed; the rows keep the provider's default
        // order.
        if (id == Queries.QuizIntent._TOKEN) {
            return new CursorLoader(getActivity(), SolheimContract.QuizIntents.CONTENT_URI,
                    Queries.QuizIntent.PROJECTION, "quiz_intent_status=?",
                    new String[]{String.valueOf(QuizStatus.QUIZ_INTENT_OPEN)}, null);
        }
        // Any other id gets the quizzes query, sorted by ascending status and then by newest
        // server update. Running quizzes (status up to QUIZ_STARTED) therefore come before
        // finished ones.
        return new CursorLoader(getActivity(), SolheimContract.Quizzes.CONTENT_URI,
                Queries.Quizzes.PROJECTION, null, null, "quiz_status ASC, quiz_updated_timestamp_server DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        long userId = SolheimConfig.getUserId(getActivity());
        if (loader.getId() == Queries.QuizIntent._TOKEN) {
            mIntentEntries.clear();
            // The cursor is rewound before its first row, so every row is read even if the cursor
            // was already moved.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                long intentId = data.getLong(Queries.QuizIntent.INDEX_ID);
                long challengerId = data.getLong(Queries.QuizIntent.INDEX_CHALLENGING_PLAYER_ID);
                String wantedTeam = data.getString(Queries.QuizIntent.INDEX_WANTED_OPPONENT_TEAM);
                // A missing team is replaced with OPPONENT_TEAM_NONE, so each row gets a non-null
                // team value.
                if (wantedTeam == null) {
                    wantedTeam = QuizStatus.OPPONENT_TEAM_NONE;
                }
                // A challenge the user sent shows the wanted opponent, while a received one shows
                // the challenger. Both rows keep challengerId, which onEntryClick compares against
                // the user's id.
                if (challengerId == userId) {
                    // 0 when a random opponent is wanted: the row shows the team instead
                    long wantedPlayerId = data.getLong(Queries.QuizIntent.INDEX_WANTED_OPPONENT_PLAYER_ID);
                    mIntentEntries.add(new QuizListEntry(QuizListEntry.TYPE_INTENT, wantedPlayerId,
                            getString(R.string.quiz_challenge_sent), getString(R.string.quiz_status_open),
                            wantedTeam, intentId, challengerId));
                } else {
                    mIntentEntries.add(new QuizListEntry(QuizListEntry.TYPE_INTENT, challengerId,
                            getString(R.string.quiz_challenge_received), getString(R.string.quiz_status_new),
                            wantedTeam, intentId, challengerId));
                }
            }
        } else {
            mQuizEntries.clear();
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                long quizId = data.getLong(Queries.Quizzes.INDEX_ID);
                long playerAId = data.getLong(Queries.Quizzes.INDEX_PLAYER_A_ID);
                long playerBId = data.getLong(Queries.Quizzes.INDEX_PLAYER_B_ID);
                int status = data.getInt(Queries.Quizzes.INDEX_STATUS);
                long winnerId = data.getLong(Queries.Quizzes.INDEX_WINNER_ID);
                long nextPlayerId = data.getLong(Queries.Quizzes.INDEX_NEXT_PLAYER_ID);
                // the result is stored "A:B"; the row shows it from the user's side
                String result = data.getString(Queries.Quizzes.INDEX_RESULT);
                boolean meA = playerAId == userId;
                // Example: the stored result is "3:1" and the user is player B, so the row shows
                // "1:3". A null result, or one without a colon, is shown as it is.
                if (!meA && result != null && result.contains(":")) {
                    String[] points = result.split(":");
                    result = points[1] + ":" + points[0];
                }
                String statusText;
                int type;
                // For a status up to QUIZ_STARTED, the row reads "your turn" only when the quiz
                // has started and the user plays next; otherwise it reads "waiting". Any higher
                // status is a finished quiz: won if the user is the winner, a draw if the winner
                // id is 0, and lost otherwise.
                if (status <= QuizStatus.QUIZ_STARTED) {
                    type = QuizListEntry.TYPE_CURRENT_QUIZ;
                    statusText = getString(status == QuizStatus.QUIZ_STARTED && nextPlayerId == userId ? R.string.quiz_your_turn : R.string.quiz_waiting);
                } else {
                    type = QuizListEntry.TYPE_QUIZ_HISTORY;
                    statusText = getString(winnerId == userId ? R.string.won : winnerId == 0 ? R.string.quiz_draw : R.string.lost);
                }
                // The row shows the opponent: player B when the user is player A, and player A
                // otherwise.
                QuizListEntry entry = new QuizListEntry(type, meA ? playerBId : playerAId, result, statusText, quizId);
                // A quiz whose full data is not stored yet is marked as loading, and onEntryClick
                // ignores taps on it.
                entry.loading = data.getInt(Queries.Quizzes.INDEX_FULL_QUIZ_LOADED) == 0;
                mQuizEntries.add(entry);
            }
        }
        // The list is rebuilt in place, because the adapter holds this same list object; notifying
        // the adapter is then enough to redraw.
        mEntries.clear();
        mEntries.addAll(mIntentEntries);
        mEntries.addAll(mQuizEntries);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The rows were already copied into QuizListEntry objects and no cursor is kept, so the list
     * keeps showing them.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
