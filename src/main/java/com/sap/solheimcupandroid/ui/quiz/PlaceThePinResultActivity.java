package com.sap.solheimcupandroid.ui.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.pojo.quiz.PlaceThePinInfo;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;

public class PlaceThePinResultActivity extends DrawerSubActivity {


	private static SupportYourTeamFragment.SupportYourTeamInfo msytInfo = null;
	private static PlaceThePinInfo mResult = null;
	private static FragmentActivity mPrevActivity = null;

	/**
	 * The result data goes into static fields instead of Intent extras. onCreate reads them back,
	 * so newIntent must run before this activity is created; without them it finishes.
	 */
	public static Intent newIntent(
            Context context, PlaceThePinInfo result, SupportYourTeamFragment.SupportYourTeamInfo sytInfo, FragmentActivity prevActivity) {
		Intent intent = new Intent(context, PlaceThePinResultActivity.class);

		msytInfo = sytInfo;
		mResult = result;
		mPrevActivity = prevActivity;
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    setTitle(getString(R.string.ptp_result));

		// After the process was killed the static fields are empty again, and there is no result
		// to show; the restored fragment would read them too.
		if (mResult == null) {
			finish();
			return;
		}

		// Update UI with returned date into Activity
		Fragment fragment = PlaceThePinResultFragment.newInstance(mResult,msytInfo, mPrevActivity);

		getSupportFragmentManager()
	    	.beginTransaction()
	    	.replace(R.id.container, fragment)
	    	.commit();
	}   
}
