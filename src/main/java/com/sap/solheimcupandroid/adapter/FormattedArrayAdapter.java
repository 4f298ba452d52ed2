/*
 * Shows TravelInformationListView.Info items as rows with a plain title above a description
 * rendered from HTML. createViewHolder wraps a row view in a HeaderDetailViewHolder, and
 * applyContent fills a row. applyContent expects the view's tag to already hold that holder, so it
 * casts getTag directly instead of looking views up again.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.ui.travelinformation.TravelInformationListView;
import com.sap.solheimcupandroid.utils.MyTagHandler;

import java.util.List;

public class FormattedArrayAdapter extends BaseArrayAdapter<TravelInformationListView.Info> {

    /**
     * One tag handler instance is shared by every row this adapter binds. Html.fromHtml passes it
     * the tags it does not handle itself.
     */
    private Html.TagHandler tagHandler = new MyTagHandler();

    public FormattedArrayAdapter(Context context, int resource, List<TravelInformationListView.Info> objects) {
        super(context, resource, objects);
    }

    @Override
    protected void applyContent(View view, TravelInformationListView.Info content, int position) {
        HeaderDetailViewHolder holder = (HeaderDetailViewHolder) view.getTag();

        holder.header.setText(content.title);

        // The description is parsed again on every bind, so a recycled row never shows the
        // previous item's text. No image getter is given.
        holder.detailText.setText(Html.fromHtml(content.description, null, tagHandler));
    }

    @Override
    protected ViewHolder createViewHolder(View result) {
        return new HeaderDetailViewHolder(result);
    }

    /**
     * The ids here must match the ones the injector looks up, because the injector fills these two
     * fields.
     */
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
