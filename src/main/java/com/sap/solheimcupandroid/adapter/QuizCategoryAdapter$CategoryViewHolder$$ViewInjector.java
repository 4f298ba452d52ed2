/*
 * Binds and clears the category name text view of a category holder: inject looks it up by id in
 * the source and casts it, and reset sets the field back to null.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class QuizCategoryAdapter$CategoryViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, QuizCategoryAdapter.CategoryViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_category_name, "field 'tvCategoryName'");
        target.tvCategoryName = (TextView) view;
    }

    public static void reset(QuizCategoryAdapter.CategoryViewHolder target) {
        target.tvCategoryName = null;
    }
}
