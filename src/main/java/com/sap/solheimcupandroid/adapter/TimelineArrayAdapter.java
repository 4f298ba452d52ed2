/*
 * Fills the rows of a timeline list. applyContent reads the holder built by createViewHolder from
 * the view's tag, sets header and message, and turns web URLs, @mentions and #hashtags into links.
 * It formats the date with the injected DateFormatter and decides whether the link, play button
 * and loading panel show. Views are reused across items, so each visibility, image click target
 * and tint is set in both branches to drop the previous item's state.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.utils.DateFormatter;

import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class TimelineArrayAdapter extends BaseArrayAdapter<TimelineArrayAdapter.Timeline> {

    @Inject
    protected DateFormatter mDateFormater;
    Pattern mentionPattern = Pattern.compile("@([A-Za-z0-9_-]+)");
    String mentionScheme = "http://www.twitter.com/";
    Pattern hashtagPattern = Pattern.compile("#([A-Za-z0-9_-]+)");
    String hashtagScheme = "http://www.twitter.com/search/";
    /**
     * Resolved once in the constructor and used as the image tint for video items.
     */
    private int mDarkTranslucent;

    public TimelineArrayAdapter(Context context, int layoutResourceId, List<Timeline> content) {
        super(context, layoutResourceId, content);
        mDarkTranslucent = context.getResources().getColor(R.color.black_translucent);
    }

    @Override
    protected void applyContent(View v, final Timeline tl, int position) {

        TimelineViewHolder vh = (TimelineViewHolder) v.getTag();
        vh.tvHeader.setText(tl.header);
        vh.tvDetailText.setText(tl.message);
        // Links are added after setText because setText replaces the text and any spans on it.
        Linkify.addLinks(vh.tvDetailText, Linkify.WEB_URLS);
        Linkify.addLinks(vh.tvDetailText, mentionPattern, mentionScheme);
        Linkify.addLinks(vh.tvDetailText, hashtagPattern, hashtagScheme);
        if (tl.created != null) {
            vh.tvCreated.setText(mDateFormater.getDescriptiveShortDate(tl.created.getTime()));
        } else {
            // A missing date clears the field so a reused row does not keep the previous item's
            // date.
            vh.tvCreated.setText(null);
        }
        vh.tvLink.setText(tl.linkText);
        // A null or empty link hides the link view; linkText is still set above even when it is
        // hidden.
        if (tl.link != null && !tl.link.isEmpty()) {
            vh.tvLink.setVisibility(View.VISIBLE);
            vh.tvLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tl.link));
                    getContext().startActivity(browserIntent);
                }
            });
        } else {
            vh.tvLink.setVisibility(View.GONE);
        }

        // Type is matched ignoring case: with a non-empty link, type "Video" dims the image, shows
        // the play button and makes the image open the link; any other item clears all three.
        if (tl.link != null && !tl.link.isEmpty() && "video".equalsIgnoreCase(tl.type)) {
            vh.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tl.link));
                    getContext().startActivity(browserIntent);
                }
            });
            vh.btnPlay.setVisibility(View.VISIBLE);
            vh.ivImage.setColorFilter(mDarkTranslucent);

        } else {
            vh.ivImage.setOnClickListener(null);
            vh.btnPlay.setVisibility(View.GONE);
            vh.ivImage.setColorFilter(null);

        }

        ImageLoader.getInstance().displayImage(tl.imageURL, vh.ivImage);
        // reset loading panel
        if (!tl.loading) {
            vh.loLoadingPanel.setVisibility(View.GONE);
            vh.tvDetailText.setGravity(Gravity.LEFT);
            vh.tvHeader.setGravity(Gravity.LEFT);
        } else {
            vh.loLoadingPanel.setVisibility(View.VISIBLE);
            vh.tvDetailText.setGravity(Gravity.CENTER);
            vh.tvHeader.setGravity(Gravity.CENTER);
        }
    }

    @Override
    protected BaseArrayAdapter.ViewHolder createViewHolder(View v) {
        return new TimelineViewHolder(v);
    }

    static class TimelineViewHolder extends BaseArrayAdapter.ViewHolder {
        @InjectView(R.id.tv_header_line) protected TextView tvHeader;
        @InjectView(R.id.tv_detail_text) protected TextView tvDetailText;
        @InjectView(R.id.tv_link) protected TextView tvLink;
        @InjectView(R.id.iv_image) protected ImageView ivImage;
        @InjectView(R.id.tv_created) protected TextView tvCreated;
        @InjectView(R.id.tv_loading_panel) protected RelativeLayout loLoadingPanel;
        @InjectView(R.id.vg_image) protected View vgImage;
        @InjectView(R.id.btn_play) protected View btnPlay;

        public TimelineViewHolder(View view) {
            super(view);
        }

    }

    public static class Timeline {
        public String header;
        public String message;
        public String linkText;
        public String link;
        public boolean loading = false;
        public Date created;
        public String type;
        public String imageURL;
    }

}
