/*
 * Looks up each view of the voting screen by ID in the given source, casts it, and stores it in
 * the matching VotingsFragment field. It also wires click listeners that forward to the fragment's
 * handler methods. inject must run before the fragment touches any of these fields, and reset sets
 * them back to null so the fragment no longer holds the views. Finder decides how IDs are resolved
 * from the source object. Each description string names the field or method in the error raised
 * when a required view is missing.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class VotingsFragment$$ViewInjector {
  /**
   * Each findRequiredView call fails with an exception instead of returning null when the ID is
   * absent. A layout lacking any of these IDs therefore stops injection at the first missing one,
   * and later fields stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final VotingsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_question, "field 'mTvQuestion'");
    target.mTvQuestion = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dead_line, "field 'mtv_dead_line'");
    target.mtv_dead_line = (TextView) view;
    // The vote button is stored as a TextView and gets a listener that calls onClickVote; the
    // clicked view itself is not passed on.
    view = finder.findRequiredView(source, R.id.btn_vote, "field 'mbtn_vote' and method 'onClickVote'");
    target.mbtn_vote = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickVote();
        }
      });
    // The back and forward arrows call onClickBack and onClickForw, the same methods the
    // fragment's swipe gesture calls.
    view = finder.findRequiredView(source, R.id.iv_v_back, "field 'iv_v_back' and method 'onClickBack'");
    target.iv_v_back = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_v_forw, "field 'iv_v_forw' and method 'onClickForw'");
    target.iv_v_forw = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickForw();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_result, "field 'mtv_result'");
    target.mtv_result = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dead_line_result, "field 'mtv_dead_line_result'");
    target.mtv_dead_line_result = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_v_vote_layout, "field 'mll_v_vote_layout'");
    target.mll_v_vote_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_v_result_layout, "field 'mll_v_result_layout'");
    target.mll_v_result_layout = (LinearLayout) view;
    // All four answer buttons share one handler. The clicked view is cast to Button and passed in,
    // so onClickAnswer can tell which one was pressed by its ID.
    view = finder.findRequiredView(source, R.id.btn_answer_1, "method 'onClickAnswer'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickAnswer((android.widget.Button) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_answer_2, "method 'onClickAnswer'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickAnswer((android.widget.Button) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_answer_3, "method 'onClickAnswer'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickAnswer((android.widget.Button) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_answer_4, "method 'onClickAnswer'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickAnswer((android.widget.Button) p0);
        }
      });
    // The answer buttons are looked up a second time to build the list. List positions 0 to 3
    // follow btn_answer_1 to btn_answer_4, and the fragment relies on that order when it writes
    // answer i into button i and when it maps a button ID back to an answer index.
    target.mBtnsAnswer = ButterKnife.Finder.listOf(
        (android.widget.Button) finder.findRequiredView(source, R.id.btn_answer_1, "mBtnsAnswer"), 
        (android.widget.Button) finder.findRequiredView(source, R.id.btn_answer_2, "mBtnsAnswer"), 
        (android.widget.Button) finder.findRequiredView(source, R.id.btn_answer_3, "mBtnsAnswer"), 
        (android.widget.Button) finder.findRequiredView(source, R.id.btn_answer_4, "mBtnsAnswer")
    );
    // The three result lists use the same 01 to 04 order, so index i in each list refers to the
    // same result row.
    target.mtv_v_results = ButterKnife.Finder.listOf(
        (android.widget.TextView) finder.findRequiredView(source, R.id.tv_v_result01, "mtv_v_results"), 
        (android.widget.TextView) finder.findRequiredView(source, R.id.tv_v_result02, "mtv_v_results"), 
        (android.widget.TextView) finder.findRequiredView(source, R.id.tv_v_result03, "mtv_v_results"), 
        (android.widget.TextView) finder.findRequiredView(source, R.id.tv_v_result04, "mtv_v_results")
    );
    target.mpb_v_results = ButterKnife.Finder.listOf(
        (android.widget.ProgressBar) finder.findRequiredView(source, R.id.pb_v_result01, "mpb_v_results"), 
        (android.widget.ProgressBar) finder.findRequiredView(source, R.id.pb_v_result02, "mpb_v_results"), 
        (android.widget.ProgressBar) finder.findRequiredView(source, R.id.pb_v_result03, "mpb_v_results"), 
        (android.widget.ProgressBar) finder.findRequiredView(source, R.id.pb_v_result04, "mpb_v_results")
    );
    target.tv_v_percs = ButterKnife.Finder.listOf(
        (android.widget.TextView) finder.findRequiredView(source, R.id.tv_v_perc01, "tv_v_percs"), 
        (android.widget.TextView) finder.findRequiredView(source, R.id.tv_v_perc02, "tv_v_percs"), 
        (android.widget.TextView) finder.findRequiredView(source, R.id.tv_v_perc03, "tv_v_percs"), 
        (android.widget.TextView) finder.findRequiredView(source, R.id.tv_v_perc04, "tv_v_percs")
    );
  }

  /**
   * Clears every field that inject assigned, including the four lists; the click listeners set on
   * the views are left in place.
   */
  public static void reset(VotingsFragment target) {
    target.mTvQuestion = null;
    target.mtv_dead_line = null;
    target.mbtn_vote = null;
    target.iv_v_back = null;
    target.iv_v_forw = null;
    target.mtv_result = null;
    target.mtv_dead_line_result = null;
    target.mll_v_vote_layout = null;
    target.mll_v_result_layout = null;
    target.mBtnsAnswer = null;
    target.mtv_v_results = null;
    target.mpb_v_results = null;
    target.tv_v_percs = null;
  }
}
