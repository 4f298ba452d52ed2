/*
 * Adds sticky section headers to the array adapter. getHeaderView reuses or inflates the header
 * layout, tags it with the holder from createHeaderViewHolder, records the position's id from
 * buildHeaderId, and lets applyHeaderContent fill the view. getHeaderId returns the recorded id,
 * or computes one without storing it. The sticky list compares these ids to decide which rows
 * share a header.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class BaseStickyListArrayAdapter<T> extends BaseArrayAdapter<T> implements StickyListHeadersAdapter {

    /**
     * Header ids by row position, filled only when a header view is shown; getHeaderId computes
     * the id for positions not in it.
     */
    private final HashMap<Integer, Long> mHeaderMap = new HashMap<>();


    protected final int mHeaderLayoutResourceId;

    public BaseStickyListArrayAdapter(Context context, int layoutResourceId, int headerLayoutResourceId, List<T> other) {
        super(context, layoutResourceId, other);

        this.mHeaderLayoutResourceId = headerLayoutResourceId;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final View view;

        if (convertView != null) {
            view = convertView;
        } else {
            view = buildHeaderView(parent);
        }

        // A position seen here keeps this id on later getHeaderId calls, even if buildHeaderId
        // would now return another.
        mHeaderMap.put(position,buildHeaderId(position));

        applyHeaderContent(view, position);

        return view;
    }

    @Override
    public long getHeaderId(int position) {
        Long headerId = mHeaderMap.get(position);
        if (headerId == null) {
            headerId = buildHeaderId(position);
        }
        return headerId;
    }

    private View buildHeaderView(ViewGroup parent) {
        // Header holders use the array base's ViewHolder, so ButterKnife fills their @InjectView
        // fields the same way as row holders.
        final View view = mInflater.inflate(mHeaderLayoutResourceId, parent, false);
        final ViewHolder viewHolder = createHeaderViewHolder(view);

        view.setTag(viewHolder);

        return view;
    }

    protected abstract void applyHeaderContent(View view, int position);

    protected abstract ViewHolder createHeaderViewHolder(View view);

    protected abstract long buildHeaderId(int position);
}
