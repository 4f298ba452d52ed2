/*
 * Binds the fragment's timer bar, question text and category text to their layout views, and
 * routes clicks on the accept button to onAnswer. inject must run after the layout is inflated.
 * reset clears the three view fields when the view is torn down.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class QuizLocationQuestionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuizLocationQuestionFragment target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.pb_timer, "field 'mPbTimer'");
    target.mPbTimer = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_question, "field 'mTvQuestion'");
    target.mTvQuestion = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_category_name, "field 'mTvCategoryName'");
    target.mTvCategoryName = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_accept_location, "method 'onAnswer'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // A click always passes a non-null Button, so onAnswer asks for a location when no
          // marker is placed. A null argument comes only from the timer running out.
          target.onAnswer((Button) p0);
        }
      });
  }

  public static void reset(QuizLocationQuestionFragment target) {
    target.mPbTimer = null;
    target.mTvQuestion = null;
    target.mTvCategoryName = null;
  }
}
