/*
 * Shows a list of two-string arrays as header and detail rows. createViewHolder makes the holder
 * for a new row view, and applyContent reads that holder from the view's tag and writes the
 * strings into it as plain text.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.sap.solheimcupandroid.R;

import java.util.List;

public class HeaderDetailArrayAdapter extends BaseArrayAdapter<String[]> {

    public HeaderDetailArrayAdapter(Context context, int resource, List<String[]> objects) {
        super(context, resource, objects);
    }

    /**
     * Index 0 is the header and index 1 the detail. An array with fewer than two entries throws
     * ArrayIndexOutOfBoundsException, and any entries after the second are ignored.
     */
    @Override
    protected void applyContent(View view, String[] content, int position) {
        HeaderDetailViewHolder holder = (HeaderDetailViewHolder) view.getTag();

        holder.header.setText(content[0]);
        holder.detailText.setText(content[1]);
    }

    @Override
    protected ViewHolder createViewHolder(View result) {
        return new HeaderDetailViewHolder(result);
    }

    static class HeaderDetailViewHolder extends ViewHolder {
        @InjectView(R.id.tv_header_line)
        protected TextView header;

        @InjectView(R.id.tv_detail_text)
        protected TextView detailText;

        public HeaderDetailViewHolder(View view) {
            super(view);
        }
    }
}
