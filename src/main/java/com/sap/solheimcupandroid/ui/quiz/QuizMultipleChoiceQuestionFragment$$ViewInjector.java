/*
 * Binds the views of the multiple choice question layout onto the fragment's fields and wires its
 * four answer buttons to a single click handler. inject looks up each id in the source through the
 * finder, casts the view and assigns it. Each lookup is given a text naming the field or method,
 * which the finder can use when a required view is missing. reset nulls the same fields again, so
 * the fragment no longer holds the views. The fragment calls inject from onCreateView and reset
 * from onDestroyView.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.view.View;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

// Generated code from Butter Knife. Do not modify!
public class QuizMultipleChoiceQuestionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sap.solheimcupandroid.ui.quiz.QuizMultipleChoiceQuestionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_timer, "field 'mPbTimer'");
    target.mPbTimer = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_question, "field 'mTvQuestion'");
    target.mTvQuestion = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_category_name, "field 'mTvCategoryName'");
    target.mTvCategoryName = (android.widget.TextView) view;
    // Each answer button gets its own listener, and all of them route to onClickAnswer with the
    // clicked view cast to Button, so the handler can tell which button was pressed.
    view = finder.findRequiredView(source, R.id.btn_answer_1, "method 'onClickAnswer'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickAnswer((android.widget.Button) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_answer_2, "method 'onClickAnswer'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickAnswer((android.widget.Button) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_answer_3, "method 'onClickAnswer'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickAnswer((android.widget.Button) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_answer_4, "method 'onClickAnswer'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickAnswer((android.widget.Button) p0);
        }
      });
    // The same four ids are looked up again to build the list. The order 1 to 4 is the index order
    // the fragment uses to pair each button with its indicator.
    target.mBtnsAnswer = ButterKnife.Finder.listOf(
        (android.widget.Button) finder.findRequiredView(source, R.id.btn_answer_1, "mBtnsAnswer"),
        (android.widget.Button) finder.findRequiredView(source, R.id.btn_answer_2, "mBtnsAnswer"),
        (android.widget.Button) finder.findRequiredView(source, R.id.btn_answer_3, "mBtnsAnswer"),
        (android.widget.Button) finder.findRequiredView(source, R.id.btn_answer_4, "mBtnsAnswer")
    );
    // Indicators stay plain Views with no cast, matching the List<View> field they fill.
    target.mIvsCorrectAnswerIndicators = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.iv_correct_answer_indicator_1, "mIvsCorrectAnswerIndicators"),
        finder.findRequiredView(source, R.id.iv_correct_answer_indicator_2, "mIvsCorrectAnswerIndicators"),
        finder.findRequiredView(source, R.id.iv_correct_answer_indicator_3, "mIvsCorrectAnswerIndicators"),
        finder.findRequiredView(source, R.id.iv_correct_answer_indicator_4, "mIvsCorrectAnswerIndicators")
    );
  }

  /**
   * Only the fields are cleared; the click listeners set during inject stay on the button views
   * themselves.
   */
  public static void reset(com.sap.solheimcupandroid.ui.quiz.QuizMultipleChoiceQuestionFragment target) {
    target.mPbTimer = null;
    target.mTvQuestion = null;
    target.mTvCategoryName = null;
    target.mBtnsAnswer = null;
    target.mIvsCorrectAnswerIndicators = null;
  }
}
