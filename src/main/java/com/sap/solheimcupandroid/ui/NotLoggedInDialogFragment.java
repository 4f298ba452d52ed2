/*
 * Builds an alert saying a login is needed. Its positive button asks the host activity to handle
 * the drawer's logout item, which acts as login while logged out; cancel only dismisses the alert.
 */
package com.sap.solheimcupandroid.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.sap.solheimcupandroid.R;

/**
 * Tells the user that the screen needs a login, and offers it.
 */
public class NotLoggedInDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity must be an AbstractDrawerActivity, or the cast in the button handler
        // fails.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.not_logged_in)
                .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // the drawer's login item, while logged out
                        ((AbstractDrawerActivity) getActivity()).onNavigationDrawerItemSelected(R.id.drawer_logout);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
