/*
 * Connects ShareFragment to its inflated layout: inject finds each required view inside source
 * through the ButterKnife finder, stores the image view in the fragment and gives the five buttons
 * listeners that call the fragment's share and photo methods. reset drops the stored image view
 * reference. inject needs the layout to exist already, so it runs after inflation, as
 * ShareFragment.onCreateView does.
 */
package com.sap.solheimcupandroid.ui.event;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class ShareFragment$$ViewInjector {
    /**
     * source is the root view to search and target is the fragment that receives the field and the
     * calls; target is final so the anonymous listeners can capture it.
     */
    public static void inject(ButterKnife.Finder finder, final ShareFragment target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent; the text
        // argument only describes the binding it was resolving.
        view = finder.findRequiredView(source, R.id.iv_upload_image, "field 'mIvImageUpload'");
        target.mIvImageUpload = (ImageView) view;
        view = finder.findRequiredView(source, R.id.btn_post_with_facebook, "method 'postOnFacebook'");
        // The local view is reused for each button, so the listener must be attached before the
        // next lookup overwrites it.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View view) {
                        target.postOnFacebook();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_post_with_twitter, "method 'postOnTwitter'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View view) {
                        target.postOnTwitter();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_post_with_linkedin, "method 'postOnLinkedIn'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View view) {
                        target.postOnLinkedIn();
                    }
                });

        view = finder.findRequiredView(source, R.id.btn_post_with_xing, "method 'postOnXing'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View view) {
                        target.postOnXing();
                    }
                });


        view = finder.findRequiredView(source, R.id.btn_add_photo, "method 'uploadPhoto'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View view) {
                        target.uploadPhoto();
                    }
                });

    }

    /**
     * Only the field is cleared; the click listeners stay on the old views, which are dropped
     * along with the layout.
     */
    public static void reset(ShareFragment target) {
        target.mIvImageUpload = null;

    }
}
