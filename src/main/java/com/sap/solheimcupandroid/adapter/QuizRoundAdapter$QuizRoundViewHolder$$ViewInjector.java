/*
 * Binds the views of a quiz round row holder. Four single text views are looked up by id and cast,
 * and each player's three score icons are collected into a list in id order 1 to 3. That order
 * becomes list indices 0 to 2, which the score drawing relies on. reset sets every field back to
 * null, the two lists included.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class QuizRoundAdapter$QuizRoundViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, QuizRoundAdapter.QuizRoundViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_round_number, "field 'tvRoundNumber'");
        target.tvRoundNumber = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_waiting, "field 'waiting'");
        target.waiting = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_your_turn, "field 'yourTurn'");
        target.yourTurn = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_category_name, "field 'categoryName'");
        target.categoryName = (TextView) view;
        // List position follows the argument order, so the iv_player_a_score_1 icon is index 0.
        // Reordering these lookups would change which answer each icon displays.
        target.playerAScores = ButterKnife.Finder.listOf(
                (ImageView) finder.findRequiredView(source, R.id.iv_player_a_score_1, "playerAScores"),
                (ImageView) finder.findRequiredView(source, R.id.iv_player_a_score_2, "playerAScores"),
                (ImageView) finder.findRequiredView(source, R.id.iv_player_a_score_3, "playerAScores"));
        // Player B's icons use the same 1-to-3 order as player A, so both players' icons line up
        // by answer index.
        target.playerBScores = ButterKnife.Finder.listOf(
                (ImageView) finder.findRequiredView(source, R.id.iv_player_b_score_1, "playerBScores"),
                (ImageView) finder.findRequiredView(source, R.id.iv_player_b_score_2, "playerBScores"),
                (ImageView) finder.findRequiredView(source, R.id.iv_player_b_score_3, "playerBScores"));
    }

    public static void reset(QuizRoundAdapter.QuizRoundViewHolder target) {
        target.tvRoundNumber = null;
        target.waiting = null;
        target.yourTurn = null;
        target.categoryName = null;
        target.playerAScores = null;
        target.playerBScores = null;
    }
}
