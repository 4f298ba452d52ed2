/*
 * Lets the user search for a quiz opponent by name and challenge the chosen player. Each text
 * change or search key press goes through startSearch, which restarts a 500 ms timer so that only
 * the last input in that window sends a search. The results replace mListContent on the main
 * thread and refresh mAdapter, which displays that same list. Tapping a row passes that player's
 * id to challenge, which sends the challenge on a new thread, stores the returned intent and
 * closes the activity, or shows an alert on failure.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.QuizPlayerAdapter;
import com.sap.solheimcupandroid.data.SyncUtils;
import com.sap.solheimcupandroid.data.helper.quiz.QuizIntentHelper;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.quiz.QuizManagement;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizIntent;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizPlayer;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;

public class CreatePlayerQuizIntentFragment extends Fragment {

    /**
     * Built in onCreateView over mListContent, so results reach the screen by refilling that list
     * and calling notifyDataSetChanged.
     */
    private QuizPlayerAdapter mAdapter;
    private ArrayList<QuizPlayer> mListContent = new ArrayList<QuizPlayer>();

    /**
     * Replaced on every startSearch call, because a cancelled Timer cannot schedule again; which
     * Timer is current also marks the latest search.
     */
    private Timer timer = new Timer();
    /**
     * Quiet period after the last edit; four letters typed within 500 ms of each other send one
     * request.
     */
    private final long DELAY = 500; //milliseconds

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_quiz_player, container, false);
        ButterKnife.inject(this, rootView);
        mAdapter = new QuizPlayerAdapter(getActivity(), R.layout.row_quiz_player, mListContent);
        ListView list = ButterKnife.findById(rootView, R.id.list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list the adapter holds, so this row's id is the player
                // to challenge.
                challenge(mAdapter.getItem(position).id);
            }
        });

        final Context context = getActivity();

        final EditText searchInput = (EditText) ButterKnife.findById(rootView, R.id.et_search_input);
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on deletions too, so clearing the field schedules an empty search that
                // empties the list.
                CreatePlayerQuizIntentFragment.this.startSearch(context, s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Still goes through the debounce; returning true marks the search action
                    // consumed, and other actions return false and keep their default handling.
                    CreatePlayerQuizIntentFragment.this.startSearch(context, searchInput.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any search still waiting out its delay; a task already running is not interrupted.
        timer.cancel();
    }

    private void startSearch(final Context context, final CharSequence s) {
        // Cancelling drops the previous search if its delay has not ended, which is what makes
        // this a debounce.
        timer.cancel();
        timer = new Timer();
        // Lets the posted handler tell whether a newer startSearch has replaced timer since this
        // task was scheduled.
        final Timer searchTimer = timer;
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {

                        try {
                            final List<QuizPlayer> quizPlayers = new ArrayList<QuizPlayer>();

                            // An empty query skips the network and posts an empty list, which
                            // clears earlier results.
                            if (s.toString().length() > 0) {

                                getActivity().setProgressBarIndeterminate(true);

                                QuizManagement quizManagementAdapter = SolheimRESTAdapter.getQuizManagementAdapter();
                                quizPlayers.addAll(quizManagementAdapter.getSearchPlayers(SolheimConfig.getShorttermToken(context), s.toString()));

                            }

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // The writes to timer and this check both run on the main
                                    // thread; if the text changed while the request ran, this
                                    // older result is dropped so it cannot overwrite newer ones.
                                    if (searchTimer != timer) {
                                        return;
                                    }
                                    mListContent.clear();
                                    mListContent.addAll(quizPlayers);
                                    mAdapter.notifyDataSetChanged();
                                }
                            });

                        } catch (Exception e) {
                            // Any exception in this search ends here; the alert shows only while
                            // an activity is attached and not finishing.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {

                                @Override
                                public void run() {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        Crouton.makeText(getActivity(), R.string.connection_error, Style.ALERT).show();
                                    }
                                }
                            });
                        }
                    }

                },
                DELAY
        );
    }


    /**
     * Sends a challenge to one player on a new thread; on success it stores the returned intent,
     * requests a sync and finishes the host activity, and on a RetrofitError it posts an alert
     * instead.
     */
    private void challenge(final long playerId) {

        final Context context = getActivity();

        Runnable startQuizRunnable = new Runnable() {

            @Override
            public void run() {

                try {

                    final QuizManagement quizManagementAdapter = SolheimRESTAdapter.getQuizManagementAdapter();
                    final QuizIntent quizIntent = quizManagementAdapter.sendUserChallenge(SolheimConfig.getShorttermToken(context), playerId);


                    QuizIntentHelper.addQuizIntent(context, quizIntent);
                    SyncUtils.requestManualSync(8);

                    // The fragment may have been detached while the request ran, so the activity
                    // is checked before finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }


                } catch (RetrofitError e) {

                    // A 400 response is shown as an intent that already exists; any other
                    // RetrofitError, including one without a response, as a connection error.
                    if (e.getResponse() != null && e.getResponse().getStatus() == 400) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    Crouton.makeText(getActivity(), R.string.quiz_intent_already_created, Style.ALERT).show();
                                }
                            }
                        });
                    } else {

                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    Crouton.makeText(getActivity(), R.string.connection_error, Style.ALERT).show();
                                }
                            }
                        });
                    }
                }
            }
        };

        new Thread(startQuizRunnable).start();

    }
}
