package com.sap.solheimcupandroid.ui;

import android.os.Bundle;
import android.view.MenuItem;

/**
 * A screen opened from another: the drawer stays available, and up goes back.
 */
public class DrawerSubActivity extends AbstractDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNavigationDrawerFragment.setDrawerIndicatorEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
