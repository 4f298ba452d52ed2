/*
 * Binds and clears the single header text view of a quiz list header holder: inject looks the view
 * up by its id in the source and casts it, and reset sets the field back to null.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class QuizAdapter$HeaderViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, QuizAdapter.HeaderViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_agenda_header, "field 'agendaHeader'");
        target.agendaHeader = (TextView) view;
    }

    public static void reset(QuizAdapter.HeaderViewHolder target) {
        target.agendaHeader = null;
    }
}
