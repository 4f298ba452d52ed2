/*
 * Cursor counterpart of the array base. CursorAdapter calls newView only when it has no recycled
 * view; newView inflates the given layout and tags it with the subclass's holder, so subclasses'
 * bindView can read the holder from the tag. Every constructor stores the layout and then runs
 * init, which sets up the inflater and injection.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.SolheimApplication;

public abstract class BaseCursorAdapter extends CursorAdapter {
    protected final int mLayoutResourceId;

    protected LayoutInflater mInflater;

    public abstract static class ViewHolder {
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public BaseCursorAdapter(Context context, Cursor c, boolean autoRequery, int layoutResourceId) {
        super(context, c, autoRequery);
        this.mLayoutResourceId = layoutResourceId;
        init(context, layoutResourceId);
    }

    public BaseCursorAdapter(Context context, Cursor c, int flags, int layoutResourceId) {
        super(context, c, flags);
        this.mLayoutResourceId = layoutResourceId;
        init(context, layoutResourceId);
    }

    public BaseCursorAdapter(Context context, Cursor c, int layoutResourceId) {
        // With no flags and no explicit choice, this constructor asks CursorAdapter for
        // auto-requery.
        super(context, c, true);
        this.mLayoutResourceId = layoutResourceId;
        init(context, layoutResourceId);
    }

    private void init(Context context, int layoutResourceId) {
        mInflater = LayoutInflater.from(context);
        SolheimApplication.get(context).inject(this);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing the parent with attach set to false lets the row's layout parameters be resolved
        // for the list, while the list itself attaches the row.
        final View view = mInflater.inflate(mLayoutResourceId, parent, false);
        final ViewHolder viewHolder = createViewHolder(view);

        view.setTag(viewHolder);

        return view;
    }

    protected abstract ViewHolder createViewHolder(View view);
}
