/*
 * Lets the user ask for a quiz against a chosen team or with no team given, and stores the
 * server's reply locally. Three buttons call challenge with null, team 1 or team 2. challenge
 * shows the progress indicator and sends the request on a new thread; a returned quiz is stored
 * either as a started full quiz or as a summary, and a returned quiz intent is stored as such. A
 * sync is then requested and the activity finished, while a RetrofitError posts an alert and hides
 * the progress indicator.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SyncUtils;
import com.sap.solheimcupandroid.data.helper.quiz.FullQuizHelper;
import com.sap.solheimcupandroid.data.helper.quiz.QuizIntentHelper;
import com.sap.solheimcupandroid.data.helper.quiz.SmallQuizHelper;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.quiz.QuizManagement;
import com.sap.solheimcupandroid.data.pojo.quiz.FullQuiz;
import com.sap.solheimcupandroid.data.pojo.quiz.SmallQuiz;
import com.sap.solheimcupandroid.utils.LanguageUtils;
import com.sap.solheimcupandroid.utils.ProviderExecuter;
import com.sap.solheimcupandroid.utils.QuizStatus;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class CreateTeamQuizIntentFragment extends Fragment {

    /**
     * Team ids sent in WantedOpponentTeam; challengeAnybody sends null instead.
     */
    private static final long TEAM_EUROPE = 1L;
    private static final long TEAM_USA = 2L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_team_quiz_intent_fragment, container, false);

        // Binds the click handlers below to the three layout buttons; no button is kept in a
        // field.
        ButterKnife.inject(this, view);

        return view;
    }

    @OnClick(R.id.btn_anybody)
    public void challengeAnybody() {
        challenge(null);
    }

    @OnClick(R.id.btn_team_eu)
    public void challengeEU() {
        challenge(TEAM_EUROPE);
    }

    @OnClick(R.id.btn_team_usa)
    public void challengeUSA() {
        challenge(TEAM_USA);
    }

    private void challenge(final Long teamId) {

        // Left on after success because the activity is finished; only the error paths turn it
        // off.
        getActivity().setProgressBarIndeterminateVisibility(true);

        final Context context = getActivity();
        // Fetched on the main thread and captured by the runnable together with context.
        final QuizManagement quizManagementAdapter = SolheimRESTAdapter.getQuizManagementAdapter();

        Runnable startQuizRunnable = new Runnable() {

            @Override
            public void run() {

                try {

                    final QuizManagement.QuizIntentResult quizIntentResult = quizManagementAdapter.sendQuizIntent(SolheimConfig.getShorttermToken(context), new QuizManagement.WantedOpponentTeam(teamId));

                    // A quiz is checked for first and a quiz intent second; with neither, nothing
                    // is stored but the sync and finish still run.
                    if (quizIntentResult.quiz != null) {
                        // Only for a newly created quiz where this user is playerA does this
                        // client call startQuiz in the device language and store the full quiz;
                        // every other quiz is stored as received, as a SmallQuiz.
                        if (quizIntentResult.quiz.status == QuizStatus.QUIZ_CREATED && quizIntentResult.quiz.playerA.id == SolheimConfig.getUserId(context)) {
                            FullQuiz quiz = quizManagementAdapter.startQuiz(SolheimConfig.getShorttermToken(context), quizIntentResult.quiz.id, LanguageUtils.getLanguageCode());
                            ArrayList<FullQuiz> quizzes = new ArrayList<FullQuiz>();
                            quizzes.add(quiz);
                            ProviderExecuter.execute(context, FullQuizHelper.getSyncContentOperation(context, quizzes));
                        } else {
                            ArrayList<SmallQuiz> quizzes = new ArrayList<SmallQuiz>();
                            quizzes.add(quizIntentResult.quiz);
                            ProviderExecuter.execute(context, SmallQuizHelper.getSyncContentOperation(context, quizzes));
                        }
                    } else if (quizIntentResult.quizIntent != null) {
                        QuizIntentHelper.addQuizIntent(context, quizIntentResult.quizIntent);
                    }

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
                                    getActivity().setProgressBarIndeterminateVisibility(false);
                                }
                            }
                        });
                    } else {

                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    Crouton.makeText(getActivity(), R.string.connection_error, Style.ALERT).show();
                                    getActivity().setProgressBarIndeterminateVisibility(false);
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
