/*
 * Shows the end-of-quiz result: a rating text chosen by the player's point total, that total, the
 * points for the latest questions, the team and user totals and the next play date. Its data sits
 * in static fields that newInstance fills, so onCreateView needs newInstance to have run first in
 * the process. The two buttons close the host activity with a result code that tells the caller
 * what to open next. The options menu shows the rules text in a dialog.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.pojo.quiz.PlaceThePinInfo;
import com.sap.solheimcupandroid.utils.DateFormatter;

import de.psdev.licensesdialog.PTPRulesDialog;

public class PlaceThePinResultFragment  extends Fragment {


	private static PlaceThePinInfo mptpInfo;

	private static SupportYourTeamFragment.SupportYourTeamInfo mText;

	private static FragmentActivity mPrevActivity = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_place_the_pin_result, container,
				false);
		ButterKnife.inject(this, rootView);
	
		mtv_syt_result_text =  (TextView) ButterKnife.findById(rootView, R.id.tv_syt_result_text);
		mtv_syt_result =  (TextView) ButterKnife.findById(rootView, R.id.tv_syt_result);
		mtv_syt_next_date = (TextView) ButterKnife.findById(rootView, R.id.tv_syt_next_date);
		mtv_syt_team_score = (TextView) ButterKnife.findById(rootView, R.id.tv_syt_team_score);
		mtv_syt_your_score = (TextView) ButterKnife.findById(rootView, R.id.tv_syt_your_score);
		mtv_syt_your_last_score = (TextView) ButterKnife.findById(rootView, R.id.tv_syt_your_last_score);
		
		DateFormatter dateFormateter = new DateFormatter(this.getActivity());
		long convertedDate = dateFormateter.IsoToMilliseconds(mptpInfo.next);
		
		String nextPlayTime = "";
		// A converted date of 0 leaves the next-play text empty.
		if(convertedDate != 0){
			DateFormatter dateUtils =  new DateFormatter(this.getActivity());
		    nextPlayTime = dateUtils.getDateWithWeekday(convertedDate);
		}
		
		setHasOptionsMenu(true);
		
		// The total comes from the question activity, not from mptpInfo. Each band's bound is an
		// inclusive upper limit, e.g. 16 is past 15 and gets score2; a total above 300 leaves the
		// text as the layout set it.
		int score = PlaceThePinQuestionActivity.getCurrentPoints();
		if(score <= 3){
			// you are Low ;-)
			mtv_syt_result_text.setText(mText.score0);
		}
		else if(score <= 15){
			// low scored kind of level
			mtv_syt_result_text.setText(mText.score1);
		}
		else if(score <= 60){
			mtv_syt_result_text.setText(mText.score2);
		}
		else if(score <= 120){
			mtv_syt_result_text.setText(mText.score3);
		}
		else if(score <= 180){
			mtv_syt_result_text.setText(mText.score4);
		}
		else if(score <= 240){
			mtv_syt_result_text.setText(mText.score5);
		}
		else if(score <= 299){
			mtv_syt_result_text.setText(mText.score6);
		}
		else if(score <= 300){
			mtv_syt_result_text.setText(mText.score7);
		}
		
		mtv_syt_result.setText(String.valueOf(score) + " " + getString(R.string.ptp_points)); 
		mtv_syt_your_last_score.setText(String.valueOf(mptpInfo.userPointsForCurrentQuestions) + " " + getString(R.string.ptp_points));
		mtv_syt_next_date.setText( nextPlayTime );
		mtv_syt_team_score.setText(String.valueOf(mptpInfo.totalTeamPoints) + " " + getString(R.string.ptp_points));
		mtv_syt_your_score.setText(String.valueOf(mptpInfo.totalUserPoints) + " " + getString(R.string.ptp_points));
		
		return rootView;
	}

	/**
	 * These view fields hold the views from the most recent onCreateView.
	 */
	private TextView mtv_syt_result_text;
	private TextView mtv_syt_result;
	private TextView mtv_syt_next_date;
	private TextView mtv_syt_your_score;
	private TextView mtv_syt_your_last_score;
	private TextView mtv_syt_team_score;


	public static PlaceThePinResultFragment newInstance(PlaceThePinInfo ptpInfo, SupportYourTeamFragment.SupportYourTeamInfo text,
			FragmentActivity activity) {
		PlaceThePinResultFragment fragment = new PlaceThePinResultFragment();

		// These assignments write static fields through the instance, so every fragment of this
		// class shares them. The arguments bundle stays empty.
		fragment.mText = text;
		fragment.mptpInfo = ptpInfo;
		Bundle args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}
	
	@OnClick(R.id.btn_play_quiz_from_syt) 
	void openQuiz(){
		// Result code 100 is returned to the caller. openFanBarometer returns 200.
		getActivity().setResult(SupportYourTeamFragment.RC_BTN_PLAY_QUIZ_FROM_SYT);
		
		getActivity().finish();
	}
	
	@OnClick(R.id.btn_fb_from_syt) 
	void openFanBarometer(){
	    //open fan barometer
	    getActivity().setResult(SupportYourTeamFragment.RC_BTN_FB_FROM_SYT);
	    getActivity().finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch(item.getItemId()){
		 case R.id.menu_ptp_rules:
			 {
				 String title = getString(R.string.ptp_rules);
				 String ok    = getString(R.string.ok);
				 String message = "";
				 // Without mText the dialog shows an empty message.
				 if(null != mText){
					 message = mText.rules;
				 }

					new PTPRulesDialog(getActivity(), title, message,
							ok).show();
			 }
			 break;
		 default:
			 // Any other item goes to the default handling, and its result is returned.
			 result = super.onOptionsItemSelected(item);
		}
		return result;
	}
		
}
