/*
 * Binds the player score view in the given source to the details fragment's field on inject, and
 * sets that field back to null on reset.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.view.View;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.customviews.PlayerScoreView;

public class QuizDetailActivity$QuizDetailsFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final QuizDetailActivity.QuizDetailsFragment target, Object source)
  {
    View view;
    // Fails when the source holds no view with this id.
    view = finder.findRequiredView(source, R.id.vg_player_score_view, "field 'mPlayerScoreView'");
    target.mPlayerScoreView = (PlayerScoreView) view;
  }

  public static void reset(QuizDetailActivity.QuizDetailsFragment target)
  {
    target.mPlayerScoreView = null;
  }
}
