package com.sap.solheimcupandroid.ui.usermanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;

/**
 * Shows a user's profile outside the main screen, e.g. below the badges opened from a badge
 * notification.
 */
public class UserProfileActivity extends DrawerSubActivity {

    private static final String EXTRA_USER_ID = "userId";

    public static Intent newIntent(Context context, long userId) {
        return new Intent(context, UserProfileActivity.class).putExtra(EXTRA_USER_ID, userId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the framework restores the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, UserProfileFragment.newInstance(getIntent().getLongExtra(EXTRA_USER_ID, -1)))
                    .commit();
        }
    }
}
