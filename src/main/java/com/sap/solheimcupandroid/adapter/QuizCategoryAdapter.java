/*
 * Binds quiz category rows from a cursor. The base cursor adapter asks createViewHolder for a
 * CategoryViewHolder per row view. bindView reads that holder back from the view's tag, shows the
 * category name on it and stores the row's id in it for later use.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.sap.solheimcupandroid.R;

public class QuizCategoryAdapter extends BaseCursorAdapter {

    public QuizCategoryAdapter(Context context, Cursor c, int flags, int itemLayoutResourceId) {
        super(context, c, flags, itemLayoutResourceId);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new CategoryViewHolder(view);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder)view.getTag();
        // Columns are read by position, with column 2 as the name and column 1 as the id, so the
        // cursor's projection must keep that order.
        categoryViewHolder.tvCategoryName.setText(cursor.getString(2));
        categoryViewHolder.id = cursor.getLong(1);
    }

    public static class CategoryViewHolder extends ViewHolder {
        @InjectView(R.id.tv_category_name)
        TextView tvCategoryName;

        /**
         * Set on every bind from the current cursor row, so it follows the row the view shows at
         * the moment.
         */
        public long id;

        public CategoryViewHolder(View view) {
            super(view);
        }
    }
}
