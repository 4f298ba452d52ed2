/*
 * Wires eight clickable views in the connect layout to ConnectFragment methods. inject looks up
 * each id through the finder, attaches a new click listener, and has that listener call the
 * fragment method named in the quoted label. The listener ignores the clicked view and just
 * forwards to the matching method. reset has nothing to clear, because no views are stored in
 * fields.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.view.View;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class ConnectActivity$ConnectFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ConnectActivity.ConnectFragment target, Object source) {
        View view;
        // Each findRequiredView call throws, with the quoted method named in the message, if its
        // id is missing from the source. All eight ids must therefore exist in the layout.
        view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
        // The listener captures the final target, so clicks keep calling this fragment instance
        // for as long as the view lives.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.login();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_connect_with_facebook, "method 'connectWithFacebook'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.connectWithFacebook();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_connect_with_twitter, "method 'connectWithTwitter'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.connectWithTwitter();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_connect_with_xing, "method 'connectWithXing'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.connectWithXing();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_connect_with_linkedin, "method 'connectWithLinkedIn'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.connectWithLinkedIn();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_create_account, "method 'createAccount'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.createAccount();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_skip_login, "method 'skipLogin'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.skipLogin();
            }
        });
        // The disclaimer text view is clickable too and opens the privacy page through
        // showDisclaimer.
        view = finder.findRequiredView(source, R.id.tv_disclaimer, "method 'showDisclaimer'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.showDisclaimer();
            }
        });
    }

    /**
     * Empty because inject only sets listeners on views and assigns no fields on the target.
     */
    public static void reset(ConnectActivity.ConnectFragment target) {
    }
}
