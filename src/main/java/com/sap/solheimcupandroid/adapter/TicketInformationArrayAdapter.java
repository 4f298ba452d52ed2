/*
 * Fills the rows of a ticket information list. The base adapter builds a holder through
 * createViewHolder, and applyContent expects the view's tag to be that holder. It renders the
 * item's description as HTML in a WebView and shows a tappable link only when a link name is
 * given.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sap.solheimcupandroid.R;

import java.util.List;

public class TicketInformationArrayAdapter extends BaseArrayAdapter<TicketInformationArrayAdapter.TicketInfo> {

    public TicketInformationArrayAdapter(Context context, int layoutResourceId, List<TicketInfo> content) {
        super(context, layoutResourceId, content);
    }

    @Override
    protected void applyContent(View v, final TicketInfo ti, int position) {

        TicketInfoViewHolder vh = (TicketInfoViewHolder) v.getTag();
        // A null base URL with inline data: the description is rendered as UTF-8 HTML, not shown
        // as plain text.
        vh.tvDetailText.loadDataWithBaseURL(null, ti.description, "text/html", "utf-8", null);
        // Only linkName decides visibility; linkURL is read later, when the link is tapped.
        if (ti.linkName != null && ti.linkName.length() > 0) {
            vh.tvLink.setText(ti.linkName);
            // The listener captures ti, so each row opens its own item's linkURL through an
            // ACTION_VIEW intent started from the adapter's context.
            vh.tvLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ti.linkURL));
                    getContext().startActivity(browserIntent);
                }
            });
            vh.tvLink.setVisibility(View.VISIBLE);
        } else {
            vh.tvLink.setVisibility(View.GONE);

        }
    }

    @Override
    protected BaseArrayAdapter.ViewHolder createViewHolder(View v) {
        return new TicketInfoViewHolder(v);
    }

    static class TicketInfoViewHolder extends BaseArrayAdapter.ViewHolder {
        @InjectView(R.id.tv_ticket_detail_text) protected WebView tvDetailText;
        @InjectView(R.id.tv_ticket_link) protected TextView tvLink;

        public TicketInfoViewHolder(View view) {
            super(view);
        }

    }

    public static class TicketInfo {
        public String description;
        public String linkName;
        public String linkURL;
    }

}
