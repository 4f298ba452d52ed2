/*
 * Adds sticky section headers to the cursor adapter, taking header ids and header content from the
 * cursor row at a given position. getHeaderView and getHeaderId both move the shared cursor to the
 * requested position, call the subclass hooks, and move it back. This keeps the row binding done
 * by CursorAdapter reading from where it left the cursor. Computed ids are kept in a map keyed by
 * position.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.HashMap;

public abstract class BaseStickyListCursorAdapter extends BaseCursorAdapter implements StickyListHeadersAdapter {


    protected final int mHeaderLayoutResourceId;
    /**
     * Header ids by row position, filled in getHeaderView or on first lookup in getHeaderId.
     */
    private final HashMap<Integer, Long> mHeaderMap = new HashMap<>();

    /**
     * This nested class hides BaseCursorAdapter.ViewHolder, so in subclasses the plain name means
     * this one. Header holders extend it, while createViewHolder must still return
     * BaseCursorAdapter.ViewHolder by its full name.
     */
    public abstract static class ViewHolder {
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public BaseStickyListCursorAdapter(Context context, Cursor c, boolean autoRequery, int layoutResourceId, int headerLayoutResourceId) {
        super(context, c, autoRequery, layoutResourceId);
        this.mHeaderLayoutResourceId = headerLayoutResourceId;
    }

    public BaseStickyListCursorAdapter(Context context, Cursor c, int flags, int layoutResourceId, int headerLayoutResourceId) {
        super(context, c, flags, layoutResourceId);
        this.mHeaderLayoutResourceId = headerLayoutResourceId;
    }

    public BaseStickyListCursorAdapter(Context context, Cursor c, int layoutResourceId, int headerLayoutResourceId) {
        super(context, c, true, layoutResourceId);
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

        Cursor cursor = getCursor();

        // Suppose the cursor sits on row 7 and the header for row 3 is wanted. The cursor moves to
        // 3, the id and content are built, and it goes back to 7. When the two positions are
        // equal, no move is made.
        int savedCursorPositon = cursor.getPosition();

        if(savedCursorPositon != position) {
            cursor.moveToPosition(position);
        }
        mHeaderMap.put(position,buildHeaderId(cursor));
        applyHeaderContent(view, cursor);

        if(savedCursorPositon != position) {
            cursor.moveToPosition(savedCursorPositon);
        }

        return view;
    }

    @Override
    public long getHeaderId(int position) {
        Long headerId = mHeaderMap.get(position);
        if (headerId == null) {
            Cursor cursor = getCursor();
            int savedCursorPositon = cursor.getPosition();
            // Unlike getHeaderView, this moves and restores the cursor unconditionally and stores
            // the result, so each position's id is built from the cursor once.
            cursor.moveToPosition(position);
            headerId = buildHeaderId(cursor);
            cursor.moveToPosition(savedCursorPositon);
            mHeaderMap.put(position, headerId);
        }
        return headerId;
    }

    private View buildHeaderView(ViewGroup parent) {
        final View view = mInflater.inflate(mHeaderLayoutResourceId, parent, false);
        final ViewHolder viewHolder = createHeaderViewHolder(view);

        view.setTag(viewHolder);

        return view;
    }

    protected abstract void applyHeaderContent(View view, Cursor cursor);

    protected abstract ViewHolder createHeaderViewHolder(View view);

    protected abstract long buildHeaderId(Cursor cursor);
}
