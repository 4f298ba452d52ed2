/*
 * Builds the view by inflating the score layout into itself and binding its widgets, after which
 * callers fill it through setters. Scores come either as two floats formatted here or as a ready
 * string. Tints take a color resource id or a color string, and each photo is loaded by player id.
 */
package com.sap.solheimcupandroid.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.utils.ImageUtils;

import java.text.DecimalFormat;

/**
 * A view that shows a score between two players, consisting of two
 * tinted images for left and right and a centered text.
 */
public class PlayerScoreView extends RelativeLayout {

    @InjectView(R.id.tv_center) TextView mTvScore;
    @InjectView(R.id.iv_left_image) ImageView mIvLeft;
    @InjectView(R.id.iv_right_image) ImageView mIvRight;
    @InjectView(R.id.tv_text_left) TextView mPlayerNameLeft;
    @InjectView(R.id.tv_text_right) TextView mPlayerNameRight;

    /**
     * DecimalFormat is not thread-safe, so each thread gets its own. "0.#" keeps at most one
     * decimal: 3 gives "3", 2.5 gives "2.5", and 1.25 rounds half-even to "1.2".
     */
    private final ThreadLocal<DecimalFormat> mFormatter = new ThreadLocal<DecimalFormat>() {
        @Override
        protected DecimalFormat initialValue() {
            return new DecimalFormat("0.#");
        }
    };

    /**
     * Built once per view and shared by both sides' photo loads.
     */
    private final DisplayImageOptions mUserImageOptions = ImageUtils.getDisplayImageOptions(R.drawable.graphic_upload);

    public PlayerScoreView(Context mContext) {
        super(mContext);
        init(mContext);
    }

    public PlayerScoreView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        init(mContext);

    }

    public PlayerScoreView(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);
        init(mContext);

    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_score_player, this, true);
        ButterKnife.inject(this);
    }

    public void setScore(float left, float right) {
        // For example, setScore(3f, 2.5f) shows "3:2.5".
        mTvScore.setText(mFormatter.get().format(left) + ":" + mFormatter.get().format(right));
    }

    public void setScore(String score) {
        mTvScore.setText(score);
    }

    public void setPlayerNameLeft(String playerNames) {
        mPlayerNameLeft.setText(playerNames);
    }

    public void setPlayerNameRight(String playerNames) {
        mPlayerNameRight.setText(playerNames);
    }

    /**
     * resColor is a color resource id, resolved through the view's resources, not a packed ARGB
     * value.
     */
    public void setTintColorLeft(int resColor) {
        mIvLeft.setColorFilter(getResources().getColor(resColor));
    }

    public void setTintColorRight(int resColor) {
        mIvRight.setColorFilter(getResources().getColor(resColor));
    }

    public void setTintColorLeft(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a color name and throws
        // IllegalArgumentException for anything else.
        mIvLeft.setColorFilter(Color.parseColor(color));
    }

    public void setTintColorRight(String color) {
        mIvRight.setColorFilter(Color.parseColor(color));
    }

    public void setPlayerImageLeft(long playerId) {
        // The image URI is built from the player id and loaded asynchronously by the shared
        // ImageLoader with this view's options.
        ImageLoader.getInstance().displayImage(SolheimContract.Users.buildUserImageUri(playerId).toString(),
                mIvLeft,
                mUserImageOptions);
    }

    public void setPlayerImageRight(long playerId) {
        ImageLoader.getInstance().displayImage(SolheimContract.Users.buildUserImageUri(playerId).toString(),
                mIvRight,
                mUserImageOptions);
    }
}
