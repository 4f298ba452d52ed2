/*
 * Frame that inflates the footer layout in each constructor and adds it as its single child.
 */
package com.sap.solheimcupandroid.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sap.solheimcupandroid.R;

public class PoweredBySapFooter extends FrameLayout {

    public PoweredBySapFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context);
    }

    public PoweredBySapFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
    }

    public PoweredBySapFooter(Context context) {
        super(context);
        inflate(context);
    }

    private void inflate(Context context) {
        // With a null root the layout's own size attributes are not applied, so addView gives the
        // child FrameLayout's default match-parent params.
        View view = inflate(context, R.layout.powered_by_sap_footer, null);
        addView(view);
    }
}
