/*
 * Shows EULA rows, each a title with its text, in the row layout passed in. It uses the array
 * base's recycling and a holder with two text views.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.ui.about.EULAActivity;

import java.util.List;

public class EulaArrayAdapter extends BaseArrayAdapter<EULAActivity.EulaFragment.EulaRow> {

    static class HeaderDetailViewHolder extends ViewHolder {

        @InjectView(R.id.tv_header_line) protected TextView header;
        @InjectView(R.id.tv_detail_text) protected TextView detailText;

        public HeaderDetailViewHolder(View view) {
            super(view);
        }
    }

    public EulaArrayAdapter(Context context, int resource, List<EULAActivity.EulaFragment.EulaRow> other) {
        super(context, resource, other);
    }

    @Override
    protected void applyContent(View view, EULAActivity.EulaFragment.EulaRow content, int position) {
        final HeaderDetailViewHolder holder = (HeaderDetailViewHolder) view.getTag();

        holder.header.setText(content.title);
        holder.detailText.setText(content.text);
        // Linkify scans the text already set, so it must follow setText. Web addresses in the
        // detail become clickable links, and the next item's setText replaces them when the row is
        // reused.
        Linkify.addLinks(holder.detailText, Linkify.WEB_URLS);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new HeaderDetailViewHolder(view);
    }
}
