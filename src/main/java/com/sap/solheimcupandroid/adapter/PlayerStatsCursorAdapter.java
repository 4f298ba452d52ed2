/*
 * Shows one player statistic per cursor row, as a name and a formatted value, in the
 * view_player_fact_big layout. createViewHolder makes the holder for each new row. bindView reads
 * the holder from the tag, reads columns by position and passes the raw value to the injected
 * PlayerFactUtil for display.
 */
package com.sap.solheimcupandroid.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.utils.PlayerFactUtil;

import javax.inject.Inject;

public class PlayerStatsCursorAdapter extends BaseCursorAdapter {

    /**
     * Filled by injection after construction and not by any constructor here. It must be set
     * before the first bindView, which calls it for every row.
     */
    @Inject
    protected PlayerFactUtil mPlayerFactUtil;

    /**
     * The three constructors differ only in how the cursor is set up. All of them use the same row
     * layout.
     */
    public PlayerStatsCursorAdapter(Activity activity, Cursor c, boolean autoRequery) {
        super(activity, c, autoRequery, R.layout.view_player_fact_big);
    }

    public PlayerStatsCursorAdapter(Activity activity, Cursor c, int flags) {
        super(activity, c, flags, R.layout.view_player_fact_big);
    }

    public PlayerStatsCursorAdapter(Activity activity, Cursor c) {
        super(activity, c, R.layout.view_player_fact_big);
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        PlayerFactViewHolder holder = (PlayerFactViewHolder) view.getTag();
        // Columns by position: 1 is value, 2 is name, 4 is format and 5 is type. The query must
        // keep this order. Note that format receives value, type, format, not the column order.
        final String name = cursor.getString(2);
        final String value = cursor.getString(1);
        final String type = cursor.getString(5);
        final String format = cursor.getString(4);

        holder.factName.setText(name);
        holder.factValue.setText(mPlayerFactUtil.format(value, type, format));
    }

    /**
     * The ids must match the fact name and value views in the row layout, because the injector
     * requires both.
     */
    public static class PlayerFactViewHolder extends ViewHolder {

        @InjectView(R.id.tv_player_fact_name)
        TextView factName;

        @InjectView(R.id.tv_player_fact_value)
        TextView factValue;

        public PlayerFactViewHolder(View view) {
            super(view);
        }
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new PlayerFactViewHolder(view);
    }
}
