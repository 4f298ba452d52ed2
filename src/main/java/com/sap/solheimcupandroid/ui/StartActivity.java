package com.sap.solheimcupandroid.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sap.solheimcupandroid.ui.usermanagement.ConnectActivity;
import com.sap.solheimcupandroid.utils.SolheimConfig;

/**
 * The launcher. A new user gets the connect screen; a logged-in user, or one who skipped the
 * login before, gets the drawer. It shows nothing itself.
 */
public class StartActivity extends Activity {

    /** Set in the SolheimConfig preferences once the user skipped the login. */
    public static final String LOGIN_SKIPPED = "login_skipped";

    /**
     * Starts a new task, so it can be used from any context, and drops the screens that led here.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (SolheimConfig.isUserLoggedIn(this)
                || SolheimConfig.getSharedPreferences(this).getBoolean(LOGIN_SKIPPED, false)) {
            startActivity(DrawerActivity.newIntent(this));
        } else {
            startActivity(ConnectActivity.newIntent(this));
        }
        finish();
    }
}
