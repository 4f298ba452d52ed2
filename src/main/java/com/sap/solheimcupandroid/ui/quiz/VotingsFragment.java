/*
 * Shows the current voting question with up to four answer buttons and lets a logged-in user send
 * one answer. It also pages through results of earlier votings with arrow clicks or horizontal
 * swipes. onCreateView binds views, checks login and starts FetchVotings; its callback stores the
 * response in static fields and calls buildUI, which fills the question screen and then calls
 * buildResultScreen. onClickAnswer records the chosen button ID, and onClickVote maps it to an
 * answer ID and starts PostVotings, whose response redraws the screen the same way. The static
 * mVoting, mVotingResults and mContext are shared by every instance, while buttonID and
 * mResultIndex belong to one instance.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.quiz.QuizManagement;
import com.sap.solheimcupandroid.data.pojo.quiz.Voting;
import com.sap.solheimcupandroid.data.pojo.quiz.VotingAnswers;
import com.sap.solheimcupandroid.data.pojo.quiz.VotingPost;
import com.sap.solheimcupandroid.data.pojo.quiz.VotingResults;
import com.sap.solheimcupandroid.data.pojo.quiz.VotingStats;
import com.sap.solheimcupandroid.ui.NotLoggedInDialogFragment;
import com.sap.solheimcupandroid.utils.DateFormatter;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import java.util.List;

import retrofit.RetrofitError;

public class VotingsFragment extends Fragment {

    /**
     * ID of the highlighted answer button; 0 means no selection, which onClickVote treats as
     * nothing to send.
     */
    private int buttonID = 0;
    /**
     * Position in mVotingResults of the result currently shown; buildResultScreen pulls it back to
     * 0 when it is past the end.
     */
    private int mResultIndex = 0;

    /**
     * Application context saved in onCreateView and handed to the background tasks for the token
     * lookup.
     */
    private static Context mContext = null;

    @InjectView(R.id.tv_question)
    TextView mTvQuestion;

    @InjectView(R.id.tv_dead_line)
    TextView mtv_dead_line;

    @InjectView(R.id.btn_vote)
    TextView mbtn_vote;

    @InjectView(R.id.iv_v_back)
    ImageView iv_v_back;

    @InjectView(R.id.iv_v_forw)
    ImageView iv_v_forw;

    @InjectView(R.id.tv_result)
    TextView mtv_result;

    @InjectView(R.id.tv_dead_line_result)
    TextView mtv_dead_line_result;


    @InjectView(R.id.ll_v_vote_layout)
    LinearLayout mll_v_vote_layout;

    @InjectView(R.id.ll_v_result_layout)
    LinearLayout mll_v_result_layout;

    @InjectViews({R.id.btn_answer_1, R.id.btn_answer_2, R.id.btn_answer_3, R.id.btn_answer_4})
    List<Button> mBtnsAnswer;

    @InjectViews({R.id.tv_v_result01, R.id.tv_v_result02, R.id.tv_v_result03, R.id.tv_v_result04})
    List<TextView> mtv_v_results;

    @InjectViews({R.id.pb_v_result01, R.id.pb_v_result02, R.id.pb_v_result03, R.id.pb_v_result04})
    List<ProgressBar> mpb_v_results;

    @InjectViews({R.id.tv_v_perc01, R.id.tv_v_perc02, R.id.tv_v_perc03, R.id.tv_v_perc04})
    List<TextView> tv_v_percs;

    BitmapDescriptor selectedLocation;
    BitmapDescriptor notSelectedLocation;

    /**
     * Static, so the last response is kept across fragment instances. Each task callback
     * overwrites mVoting, but mVotingResults only when the response is non-null.
     */
    private static Voting mVoting = null;
    private static VotingResults[] mVotingResults = null;

    /**
     * Both callbacks are invoked from onPostExecute, so they run on the main thread and receive
     * null when the request failed.
     */
    public interface VotingsCallback {
        public void onTaskDone(Voting votings);
    }

    public interface PostVotingsCallback {
        public void onTaskDone(Voting votings);
    }

    private static final String EXTRA_USER_ID = "userId";

    /**
     * Puts the user ID in the arguments bundle under EXTRA_USER_ID; the Fragment framework keeps
     * arguments when it recreates the fragment.
     */
    public static VotingsFragment newInstance (long userId) {
        VotingsFragment fragment = new VotingsFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(EXTRA_USER_ID, userId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_voting_question, container, false);
        // Views must be injected before the login branch, since both branches use the layouts.
        ButterKnife.inject(this, rootView);

        // Without login both layouts are hidden and no request is started, so the screen stays
        // empty behind the dialog.
        if (!SolheimConfig.isUserLoggedIn(getActivity())) {
            // User is not logged in -> show dialogue
            new NotLoggedInDialogFragment().show(getActivity().getFragmentManager(), "NOT_LOGGED_IN");
            mll_v_vote_layout.setVisibility(View.GONE);
            mll_v_result_layout.setVisibility(View.GONE);
        }
        else {
            // User is logged in -> go on

            final GestureDetector gesture = new GestureDetector(getActivity(),
                    new GestureDetector.SimpleOnGestureListener()
                    {

                        // Returning true on down lets the detector keep receiving the rest of the
                        // gesture, which onFling needs.
                        @Override
                        public boolean onDown(MotionEvent e)
                        {
                            return true;
                        }

                        @Override
                        public boolean onFling(MotionEvent e1, MotionEvent e2,
                                               float velocityX, float velocityY)
                        {
                            try
                            {
                                // Flings that travel more than 250 px vertically are ignored;
                                // otherwise at least 120 px of horizontal travel and 200 px/s of
                                // horizontal speed are needed. For example, start x 400, end x 250
                                // and velocity -600 give 150 > 120 and 600 > 200, so the view
                                // moves forward.
                                if (Math.abs(e1.getY() - e2.getY()) > 250.0F)
                                {
                                    return false;
                                }// Swipe right to left
                                else
                                {
                                    if ((e1.getX() - e2.getX() > 120.0F)
                                            && (Math.abs(velocityX) > 200.0F))
                                    {
                                        onClickForw();

                                    } else if ((e2.getX() - e1.getX() > 120.0F)
                                            && (Math.abs(velocityX) > 200.0F))
                                    {

                                        // A left-to-right swipe shows the previous result, the
                                        // same as the back arrow.
                                        onClickBack();
                                    }
                                }
                            } catch (Exception e)
                            {
                                // nothing
                            }
                            // Reached after a handled swipe, a swallowed exception or a
                            // non-matching fling. The base listener's result is returned in every
                            // case, so a navigation swipe is not reported as consumed.
                            return super.onFling(e1, e2, velocityX, velocityY);
                        }

                    });
             // Forwards every touch on the root view to the detector, which then calls onDown and
             // onFling.
             rootView.setOnTouchListener(new View.OnTouchListener()
            {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {

                    return gesture.onTouchEvent(event);
                }

            });

            FetchVotings fetchVotingsTask = new FetchVotings(new VotingsCallback() {

                @Override
                public void onTaskDone(Voting votings) {
                    // getActivity() is null once the fragment is detached; in that case the
                    // response is dropped and no view is touched.
                    if (getActivity() != null) {
                        mVoting = votings;
                        if (votings != null) {
                            mVotingResults = votings.results;
                        }
                        buildUI();
                    }
                }
            });

            // The application context is kept rather than the activity, so the static field and
            // the task do not hold the activity.
            mContext = container.getContext().getApplicationContext();

            fetchVotingsTask.execute(mContext);
        }
        return rootView;
    }

    private void buildUI() {

        // A null response leaves the screen as it was.
        if (mVoting != null) {
            if (mVoting.currentQuestion != null) {
                mll_v_vote_layout.setVisibility(View.VISIBLE);
                mll_v_result_layout.setVisibility(View.GONE);

                mTvQuestion.setText(mVoting.currentQuestion.question);

                // The value stays 0 when the deadline is null or converts to 0, which leaves the
                // deadline text empty.
                long convertedDate = 0L;
                DateFormatter dateFormatter = new DateFormatter(getActivity());
                if (mVoting.currentQuestion.deadLine != null) {
                    convertedDate = dateFormatter.IsoToMilliseconds(mVoting.currentQuestion.deadLine);
                }
                String deadline = "";
                if (convertedDate != 0L) {
                    DateFormatter dateUtils = new DateFormatter(getActivity());
                    // The text is built as the v_vote_till string, a space, the short date, " - ",
                    // then the time.
                    deadline += getString(R.string.v_vote_till) + " ";
                    deadline += dateUtils.getShortDate(convertedDate) + " - ";
                    deadline += dateUtils.getTime(convertedDate);

                }
                mtv_dead_line.setText(deadline);

                int i = 0;

                VotingAnswers[] answers = mVoting.currentQuestion.answers;

                // Answer i goes to button i, so the answers must not exceed the four buttons in
                // mBtnsAnswer.
                for (VotingAnswers answer : answers) {
                    mBtnsAnswer.get(i).setText(answer.answer);
                    mBtnsAnswer.get(i).getId();
                    i++;
                }
                // The remaining buttons get empty text, which onClickAnswer uses to ignore clicks
                // on them; with two answers, buttons 3 and 4 are blanked.
                for (; i < mBtnsAnswer.size(); i++) {
                    mBtnsAnswer.get(i).setText("");
                }
            }
            else {
                mll_v_vote_layout.setVisibility(View.GONE);
            }
            // Runs after the question layout is set up. When results exist it hides the vote
            // layout again, so results take precedence over an open question.
            buildResultScreen();
        }
    }

    private void buildResultScreen() {

        if (mVotingResults != null && mVotingResults.length > 0) {
            // A new response may hold fewer results than before; index 3 with 2 results resets to
            // 0.
            if (mResultIndex >= mVotingResults.length) {
                mResultIndex = 0;
            }
            mll_v_result_layout.setVisibility(View.VISIBLE);
            mll_v_vote_layout.setVisibility(View.GONE);

            if (mVotingResults[mResultIndex].question != null) {
                mtv_result.setText(mVotingResults[mResultIndex].question);
            }

            long convertedDate = 0L;
            DateFormatter dateFormatter = new DateFormatter(getActivity());
            if (mVotingResults[mResultIndex].deadline != null) {
                convertedDate = dateFormatter.IsoToMilliseconds(mVotingResults[mResultIndex].deadline);
            }
            String deadline = "";
            if (convertedDate != 0L) {
                DateFormatter dateUtils = new DateFormatter(getActivity());
                deadline += getString(R.string.v_vote_from) + " ";
                deadline += dateUtils.getShortDate(convertedDate) + " - ";
                deadline += dateUtils.getTime(convertedDate);
            }
            mtv_dead_line_result.setText(deadline);

            // Fills four fixed rows, and rows past stats.length are hidden; with 2 stats, rows 0
            // and 1 are shown and rows 2 and 3 are hidden.
            for (int i= 0;i<4;i++) {
                if (mVotingResults[mResultIndex].stats.length > i) {
                    mtv_v_results.get(i).setVisibility(View.VISIBLE);
                    mpb_v_results.get(i).setVisibility(View.VISIBLE);
                    tv_v_percs.get(i).setVisibility(View.VISIBLE);

                    VotingStats vs = mVotingResults[mResultIndex].stats[i];

                    mtv_v_results.get(i).setText(vs.answer);
                    tv_v_percs.get(i).setText(Long.toString(vs.percent) + " %");

                    // ObjectAnimator exists from Honeycomb on, and older versions set the progress
                    // directly. The animation runs from 0 to the percentage over one second,
                    // slowing at the end, for example 0 to 42 for 42 %.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        ObjectAnimator animation = ObjectAnimator.ofInt(mpb_v_results.get(i), "progress", 0, (int)vs.percent); // animate from 0 towards the percentage
                        animation.setDuration (1000); //in milliseconds
                        animation.setInterpolator(new DecelerateInterpolator());
                        animation.start();
                    }
                    else {
                        mpb_v_results.get(i).setProgress((int)vs.percent);
                    }
                }
                else {
                    mtv_v_results.get(i).setVisibility(View.GONE);
                    mpb_v_results.get(i).setVisibility(View.GONE);
                    tv_v_percs.get(i).setVisibility(View.GONE);
                }
            }
        }

    }

    @OnClick({R.id.btn_answer_1, R.id.btn_answer_2, R.id.btn_answer_3, R.id.btn_answer_4})
    public void onClickAnswer(Button pressedButton) {

        // Blank buttons carry no answer and are ignored, so buttonID only ever holds the ID of a
        // button that shows an answer.
        if (!pressedButton.getText().toString().isEmpty()) {

        	// All buttons are reset to the unselected colors first, so only one appears selected.
        	for (Button button : mBtnsAnswer) {
        		button.setTextColor(getResources().getColor(R.color.blue_white));
        		button.setBackgroundColor(Color.WHITE);
        	}
        	
            if (pressedButton != null) {            
            	pressedButton.setTextColor(Color.WHITE);
                pressedButton.setBackgroundColor(getResources().getColor(R.color.dark_blue));

            	// The view ID is kept rather than an index; onClickVote maps it back to an answer
            	// position.
            	buttonID = pressedButton.getId();
            }
        }
    }

    @OnClick(R.id.iv_v_back)
    public void onClickBack() {
        // Stops at the first result; with index 0 nothing happens.
        if ((mVotingResults != null )
                && (mResultIndex >= 1)) {
            mResultIndex--;
            buildResultScreen();
        }
    }

    @OnClick(R.id.iv_v_forw)
    public void onClickForw() {
        // Stops at the last result; with 3 results, index 2 does not advance, since 2 > 2 is
        // false.
        if ((mVotingResults != null )
                && (mVotingResults.length - 1 > mResultIndex)) {
            mResultIndex++;
            buildResultScreen();
        }
    }

    @OnClick(R.id.btn_vote)
    public void onClickVote() {


        // Requires a selected answer and an open question.
        if (buttonID > 0 && mVoting != null && mVoting.currentQuestion != null) {
            int returnID = 0;

            // Each button ID maps to answer index 0 to 3 in the same order buildUI filled the
            // buttons; returnID stays 0 if no ID matches.
            if (buttonID == R.id.btn_answer_1) {
                returnID = mVoting.currentQuestion.answers[0].id;
            }
            if (buttonID == R.id.btn_answer_2) {
                returnID = mVoting.currentQuestion.answers[1].id;
            }
            if (buttonID == R.id.btn_answer_3) {
                returnID = mVoting.currentQuestion.answers[2].id;
            }
            if (buttonID == R.id.btn_answer_4) {
                returnID = mVoting.currentQuestion.answers[3].id;
            }

        	// Handled the same way as the fetch callback: the post response replaces the stored
        	// voting and redraws, showing results if any come back.
        	PostVotings postVotingsTask = new PostVotings(new PostVotingsCallback() {

					@Override
					public void onTaskDone(Voting votings) {
						if (getActivity() != null) {
							mVoting = votings;
							if (votings != null) {
								mVotingResults = votings.results;
							}
							buildUI();
						}
					}
			});

        	VotingPost vp = new VotingPost();
        	vp.answerId = returnID;
        	vp.questionId = mVoting.currentQuestion.id;

        	// AsyncTask takes one argument type, so the post body and the context travel together
        	// in PostParams.
        	PostParams pp = new PostParams();
        	pp.post = vp;
        	pp.context = mContext;
        			
        	postVotingsTask.execute(pp);
        }
    }
            

        
    private class FetchVotings extends AsyncTask<Context, Void, Voting> {

        private VotingsCallback mCallback;

        public FetchVotings(VotingsCallback callback) {
            mCallback = callback;
        }

        /**
         * Runs off the main thread. A RetrofitError is printed and turns into a null result, which
         * the callback treats as no data.
         */
        @Override
        protected Voting doInBackground(Context... params) {
            QuizManagement quizManagement = SolheimRESTAdapter.getQuizManagementAdapter();
            Voting votings = null;
            try {
                votings = quizManagement.getVoting(SolheimConfig.getShorttermToken(params[0]));
            }
            catch(RetrofitError error) {
                error.printStackTrace();
            }
            return votings;
        }

        @Override
        protected void onPostExecute(Voting result) {
            // onPostExecute runs on the main thread, so the callback may touch views.
            mCallback.onTaskDone(result);
            super.onPostExecute(result);
        }

    }
    
    private class PostVotings extends AsyncTask<PostParams, Void, Voting> {

        private PostVotingsCallback mCallback;

        public PostVotings(PostVotingsCallback callback) {
            mCallback = callback;
        }

        /**
         * Sends the answer with the short-term token read from the stored context; the server's
         * reply is read as a Voting that replaces the current one.
         */
        @Override
        protected Voting doInBackground(PostParams... params) {
            QuizManagement quizManagement = SolheimRESTAdapter.getQuizManagementAdapter();
            Voting votings = null;
            try {
            	PostParams pp = params[0];
                votings = quizManagement.postVoting(SolheimConfig.getShorttermToken(pp.context), pp.post);
            }
            catch(RetrofitError error) {
                error.printStackTrace();
            }
            return votings;
        }

        @Override
        protected void onPostExecute(Voting result) {
            mCallback.onTaskDone(result);
            super.onPostExecute(result);
        }

    }    
    
    /**
     * Holder for the single argument passed to PostVotings.
     */
    private class PostParams {
    	public VotingPost post;
    	public Context context;
    }

}
