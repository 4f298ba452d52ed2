/*
 * Binds badge rows from a cursor into the view_badge layout. The base cursor adapter inflates each
 * row and tags it with a BadgeViewHolder, whose fields ButterKnife fills. bindView then reads the
 * row's columns by fixed index, loads the badge image, fades it when column 12 is not positive,
 * and writes the title, score and level text. Each constructor forwards to the matching base
 * constructor and sets up the same tint colour and image options.
 */
package com.sap.solheimcupandroid.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.utils.ImageUtils;

public class BadgesCursorAdapter extends BaseCursorAdapter {
    /**
     * Image options built by ImageUtils around the quiz_category drawable, shared by every bound
     * row.
     */
    final DisplayImageOptions mImageOptions;
    /**
     * Mostly opaque white (alpha CC), laid over badge images whose column 12 is zero or below.
     */
    final int mFadingColor;

    final ContentResolver mContentResolver;

    public static class BadgeViewHolder extends ViewHolder {
        @InjectView(R.id.tv_badge_title)
        TextView tvTitle;
        @InjectView(R.id.tv_badge_score)
        TextView tvScore;
        @InjectView(R.id.tv_badge_description)
        TextView tvDescription;
        @InjectView(R.id.iv_badge)
        ImageView ivBadge;

        public BadgeViewHolder(View view) {
            super(view);
        }
    }


    public BadgesCursorAdapter(Activity activity, Cursor c, boolean autoRequery) {
        super(activity, c, autoRequery, R.layout.view_badge);
        mFadingColor = Color.parseColor("#CCFFFFFF");
        mImageOptions = ImageUtils.getDisplayImageOptions(R.drawable.quiz_category);
        mContentResolver = activity.getContentResolver();
    }

    public BadgesCursorAdapter(Activity activity, Cursor c, int flags) {
        super(activity, c, flags, R.layout.view_badge);
        mFadingColor = Color.parseColor("#CCFFFFFF");
        mImageOptions = ImageUtils.getDisplayImageOptions(R.drawable.quiz_category);
        mContentResolver = activity.getContentResolver();
    }

    public BadgesCursorAdapter(Activity activity, Cursor c) {
        super(activity, c, R.layout.view_badge);
        mFadingColor = Color.parseColor("#CCFFFFFF");
        mImageOptions = ImageUtils.getDisplayImageOptions(R.drawable.quiz_category);
        mContentResolver = activity.getContentResolver();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // newView in the base class tagged the view with a holder from createViewHolder, so this
        // cast holds for every view this adapter creates.
        BadgeViewHolder holder = (BadgeViewHolder) view.getTag();

        long badgeId = cursor.getLong(1);
        ImageLoader.getInstance().displayImage(SolheimContract.Badges.buildBadgeImageUri(badgeId).toString(), holder.ivBadge, mImageOptions);
        // Colour 0 is fully transparent, so it removes a fade left over from a recycled row. Every
        // other case gets the white overlay.
        if(cursor.getInt(12) > 0) {
            holder.ivBadge.setColorFilter(0);
        } else {
            holder.ivBadge.setColorFilter(mFadingColor);
        }

        String badgeLevelDescription = cursor.getString(8);
        String badgeName = cursor.getString(2);

        // Each figure takes the largest of three columns. If 12 is reached against a goal of 10,
        // min caps the first number and the text is 10/10. If 3 is reached, it is 3/10.
        int reachedScore = Math.max(Math.max(cursor.getInt(6), cursor.getInt(7)), cursor.getInt(14));
        int neededScore = Math.max(Math.max(cursor.getInt(9), cursor.getInt(10)), cursor.getInt(13));

        String scoreOutput = Math.min(neededScore, reachedScore) + "/" + neededScore;
        holder.tvScore.setText(scoreOutput);
        holder.tvTitle.setText(badgeName);

        holder.tvDescription.setText("- " + badgeLevelDescription + " -");
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new BadgeViewHolder(view);
    }
}
