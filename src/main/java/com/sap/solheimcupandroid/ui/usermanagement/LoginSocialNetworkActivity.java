/*
 * Base activity for social-network login screens. It hosts the fragment that a subclass returns
 * from getLoginFragment and sets up the action bar. It also defaults its result to
 * RESULT_CANCELED, so a caller sees cancellation unless the hosted fragment later sets a success
 * result.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.utils.ActionBarUtils;

public abstract class LoginSocialNetworkActivity extends Activity {

    public static Intent newIntent(Context context, Class<? extends LoginSocialNetworkActivity> activity) {
        Intent intent = new Intent(context, activity);
        // FLAG_ACTIVITY_NO_HISTORY keeps the activity off the back stack, so it is finished as
        // soon as the user navigates away from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_with_fragment_container);

        // Only the first creation inserts the fragment; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, getLoginFragment())
                    .commit();
        }

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setTitle(R.string.login);
        ActionBarUtils.setActionBarFont(this);
        // Set as the default result, later overwritten by the fragment's setOkResult or by the
        // up-button code.
        setResult(RESULT_CANCELED);
    }

    protected abstract Fragment getLoginFragment();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case (android.R.id.home): {
                // Result code 2 marks that the user left via the up button
                setResult(2);
                onBackPressed();
                handled = true;
                break;
            }
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
