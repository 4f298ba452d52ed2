/*
 * Opens the badges screen for one user: the user id travels in an intent extra and is handed to
 * the badges fragment placed in the container.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;

/**
 * All badges with their levels, earned and open ones.
 */
public class BadgesActivity extends DrawerSubActivity {

    private static final String EXTRA_USER_ID = "userId";

    /**
     * Builds the intent that carries the user id under the extra key that onCreate reads back.
     */
    public static Intent newIntent(Context context, long userId) {
        return new Intent(context, BadgesActivity.class).putExtra(EXTRA_USER_ID, userId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.badges));

        // After recreation the framework restores the fragment.
        if (savedInstanceState == null) {
            // If the extra is missing, -1 is passed on as the user id.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, BadgesFragment.newInstance(getIntent().getLongExtra(EXTRA_USER_ID, -1)))
                    .commit();
        }
    }
}
