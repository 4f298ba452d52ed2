package com.sap.solheimcupandroid.ui.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;

import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * Activity that holds the fragment for the open social network share
 * functionality.
 *
 */
public class ShareSubActivity extends DrawerSubActivity {
	private ShareFragment mShareFragment;

	public static Intent newIntent(final Context context) {
		return new Intent(context, ShareSubActivity.class);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(getString(R.string.share));
		if (savedInstanceState == null) {
			mShareFragment = ShareFragment.newInstance();
			// replace puts a new fragment in the container on first creation only.
			getSupportFragmentManager().beginTransaction().replace(R.id.container, mShareFragment).commit();
		} else {
			mShareFragment = (ShareFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}

	}

	@Override
	protected void onDestroy() {
		// Clears croutons queued by the fragment, so none tries to show on this activity after it
		// is destroyed.
		Crouton.cancelAllCroutons();
		super.onDestroy();
	}
}
