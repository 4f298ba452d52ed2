/*
 * Wires the four row views of a quiz entry holder. inject looks each one up by id in the source,
 * in a fixed order, and casts it to its field's widget type. reset sets all four fields back to
 * null, so the holder keeps no view references.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class QuizAdapter$QuizViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, QuizAdapter.QuizViewHolder target, Object source) {
        View view;
        // The quoted field text goes into findRequiredView's failure message when the row layout
        // lacks this id.
        view = finder.findRequiredView(source, R.id.iv_image, "field 'avatar'");
        target.avatar = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_header_line, "field 'name'");
        target.name = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_sub_header_line, "field 'description'");
        target.description = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_status, "field 'status'");
        target.status = (TextView) view;
    }

    public static void reset(QuizAdapter.QuizViewHolder target) {
        target.avatar = null;
        target.name = null;
        target.description = null;
        target.status = null;
    }
}
