/*
 * Binds the crop view of a CroppingFragment by id and makes the submit button call submitImage on
 * click. reset clears only the crop view field, since the button is never stored in a field.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.view.View;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import com.edmodo.cropper.CropImageView;

public class CroppingActivity$CroppingFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final CroppingActivity.CroppingFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.civ_crop_image, "field 'mCropImageView'");
        target.mCropImageView = (CropImageView) view;

        // The button is looked up only to attach its listener; a layout without it fails here just
        // as a missing crop view does.
        view = finder.findRequiredView(source, R.id.btn_submit_image, "method 'submitImage'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.submitImage();
            }
        });

    }

    public static void reset(CroppingActivity.CroppingFragment target)
    {
        target.mCropImageView = null;

    }
}
