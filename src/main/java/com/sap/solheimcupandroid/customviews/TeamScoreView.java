package com.sap.solheimcupandroid.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.utils.ScoreFormatter;

/**
 * The score between the two teams: Europe's flag on the left, the USA's on the right and the
 * score in between.
 */
public class TeamScoreView extends LinearLayout {

    private TextView mTvScore;

    public TeamScoreView(Context context) {
        super(context);
        init(context);
    }

    public TeamScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TeamScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_score_team, this, true);
        mTvScore = (TextView) findViewById(R.id.tv_center);
    }

    /**
     * For example, setScore(14.5f, 13.5f) shows "14.5:13.5".
     */
    public void setScore(float europe, float usa) {
        mTvScore.setText(ScoreFormatter.formatScore(europe) + ":" + ScoreFormatter.formatScore(usa));
    }
}
