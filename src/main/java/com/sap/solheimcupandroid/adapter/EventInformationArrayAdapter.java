/*
 * Lists event information entries, each with a header, a description and an optional link, through
 * the array base's row recycling. applyContent writes the two texts. It then either shows the link
 * with a click handler that opens its address, or hides it.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.sap.solheimcupandroid.R;

import java.util.List;

public class EventInformationArrayAdapter extends BaseArrayAdapter<EventInformationArrayAdapter.EventInfo> {
    /**
     * Plain data for one row; linkURL is read only when linkName is non-empty.
     */
    public static class EventInfo {
        public String header;
        public String description;
        public String linkName;
        public String linkURL;
    }

    static class EventInfoViewHolder extends ViewHolder {
        @InjectView(R.id.tv_header_line)
        protected TextView tvHeader;

        @InjectView(R.id.tv_detail_text)
        protected TextView tvDetailText;

        @InjectView(R.id.tv_link)
        protected TextView tvLink;

        public EventInfoViewHolder(View view) {
            super(view);
        }
    }

    public EventInformationArrayAdapter(Context context, int resource,
                                        List<EventInfo> objects) {
        super(context, resource, objects);
    }

    @Override
    protected void applyContent(View view, final EventInfo content, int position) {
        final EventInfoViewHolder holder = (EventInfoViewHolder) view
                .getTag();

        holder.tvHeader.setText(content.header);
        holder.tvDetailText.setText(content.description);

        // A null or empty name such as "" hides the link. Both branches set the visibility because
        // a recycled row may still show the link of its previous item.
        if(content.linkName != null && content.linkName.length() > 0) {
            holder.tvLink.setText(content.linkName);
            holder.tvLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The address is parsed at click time, from the content this row was last
                    // bound to, and opened with the adapter's context.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.linkURL));
                    getContext().startActivity(browserIntent);
                }
            });
            holder.tvLink.setVisibility(View.VISIBLE);
        } else {
            holder.tvLink.setVisibility(View.GONE);
        }
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new EventInfoViewHolder(view);
    }
}
