/*
 * Binds and clears the player name text view of a player holder: inject looks it up by id in the
 * source and casts it, and reset sets the field back to null.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class QuizPlayerAdapter$PlayerViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, QuizPlayerAdapter.PlayerViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_player_name, "field 'playerName'");
        target.playerName = (TextView) view;
    }

    public static void reset(QuizPlayerAdapter.PlayerViewHolder target) {
        target.playerName = null;
    }
}
