package com.sap.solheimcupandroid.libs.MultiItemRowListAdapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows the items of a wrapped adapter several to a row, e.g. 5 items at 2 per row give 3 rows,
 * the last with one visible cell. Cells share the row's width equally and are separated by
 * cellSpacing pixels, through which the list's background shows. Changes of the wrapped adapter
 * are passed on.
 */
public class MultiItemRowListAdapter extends BaseAdapter {

    private final Context mContext;
    private final ListAdapter mAdapter;
    private final int mItemsPerRow;
    private final int mCellSpacing;

    public MultiItemRowListAdapter(Context context, ListAdapter adapter, int itemsPerRow, int cellSpacing) {
        mContext = context;
        mAdapter = adapter;
        mItemsPerRow = itemsPerRow;
        mCellSpacing = cellSpacing;

        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        return (mAdapter.getCount() + mItemsPerRow - 1) / mItemsPerRow;
    }

    /**
     * The first item of the row.
     */
    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position * mItemsPerRow);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position * mItemsPerRow);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, 0, 0, mCellSpacing);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }

        for (int i = 0; i < mItemsPerRow; i++) {
            int index = position * mItemsPerRow + i;
            View oldCell = row.getChildAt(i);
            View cell;
            if (index < mAdapter.getCount()) {
                // A plain View is an empty place, not a cell the wrapped adapter can reuse.
                cell = mAdapter.getView(index, (oldCell != null && oldCell.getClass() != View.class) ? oldCell : null, row);
                cell.setVisibility(View.VISIBLE);
            } else {
                // Empty places of the last row keep their width but show nothing.
                cell = (oldCell != null) ? oldCell : new View(mContext);
                cell.setVisibility(View.INVISIBLE);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            params.leftMargin = (i > 0) ? mCellSpacing : 0;
            cell.setLayoutParams(params);

            if (cell != oldCell) {
                if (oldCell != null) {
                    row.removeViewAt(i);
                }
                row.addView(cell, i);
            }
        }
        return row;
    }
}
