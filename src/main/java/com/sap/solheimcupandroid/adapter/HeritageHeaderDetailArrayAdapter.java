/*
 * Shows entries that carry both English and German text. For each row it picks one language from
 * LanguageUtils.getLanguageCode and shows the detail either as HTML or as plain text with
 * clickable links. createViewHolder makes the holder, and applyContent reads it back from the
 * row's tag. Content wraps a list of such entries in one object.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.utils.LanguageUtils;
import com.sap.solheimcupandroid.utils.MyTagHandler;

import java.util.List;

public class HeritageHeaderDetailArrayAdapter extends BaseArrayAdapter<HeritageHeaderDetailArrayAdapter.LocalizedHeaderDetail> {

    public HeritageHeaderDetailArrayAdapter(Context context, int resource, List<LocalizedHeaderDetail> objects) {
        super(context, resource, objects);
    }

    @Override
    protected void applyContent(View view, LocalizedHeaderDetail content, int position) {
        HeaderDetailViewHolder holder = (HeaderDetailViewHolder) view.getTag();

        // Only a code equal to "en", ignoring case, selects English. Any other code falls to
        // German, for example "EN" gives titleEN and "fr" gives titleDE. The code is read again
        // for the detail text below.
        holder.header.setText((LanguageUtils.getLanguageCode().equalsIgnoreCase("en") ? content.titleEN : content.titleDE));
        // isHTML picks the rendering path. HTML text goes through Html.fromHtml with a new
        // MyTagHandler on each bind. Plain text is set as it is and then linkified.
        if (content.isHTML) {
            holder.detailText.setText(Html.fromHtml(LanguageUtils.getLanguageCode().equalsIgnoreCase("en") ? content.textEN : content.textDE, null, new MyTagHandler()));
        } else {
            holder.detailText.setText((LanguageUtils.getLanguageCode().equalsIgnoreCase("en") ? content.textEN : content.textDE));
            // Linkify scans the text the view already holds, so it has to run after setText. It
            // turns web URLs and email addresses into links.
            Linkify.addLinks(holder.detailText, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        }
    }

    @Override
    protected ViewHolder createViewHolder(View result) {
        return new HeaderDetailViewHolder(result);
    }

    /**
     * One row's data: a title and a text for each language, plus isHTML, which tells applyContent
     * how to render the text.
     */
    public static class LocalizedHeaderDetail {
        public String titleEN;
        public String titleDE;
        public String textEN;
        public String textDE;
        public boolean isHTML;
    }

    public static class Content {
        public List<LocalizedHeaderDetail> content;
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
