package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.ui.DrawerActivity;
import com.sap.solheimcupandroid.ui.StartActivity;
import com.sap.solheimcupandroid.utils.SolheimConfig;

/**
 * Skip login: tells what the app offers without an account, then opens the main screen. From then
 * on the app starts without the connect screen.
 */
public class WalkthroughActivity extends Activity {

    public static Intent newIntent(Context context) {
        return new Intent(context, WalkthroughActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);
        getActionBar().hide();

        findViewById(R.id.btn_walkthrough_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolheimConfig.getEditor(WalkthroughActivity.this)
                        .putBoolean(StartActivity.LOGIN_SKIPPED, true)
                        .commit();
                // The connect screen and this one are dropped, so Back leaves the app.
                startActivity(DrawerActivity.newIntent(WalkthroughActivity.this)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });
    }
}
