/*
 * Drives an agenda list of sessions from a cursor, one row per session under sticky day headers.
 * newView inflates each row once and keeps a ViewHolder in the view's tag, and bindView fills it
 * from columns 1 to 5 of the current cursor row; headers follow the same tag pattern through
 * buildHeaderView and getHeaderView. getHeaderId and getHeaderView read a row's start time through
 * startTimeAt, which moves the shared cursor and then puts it back. init runs in every constructor
 * before any view is built, loading the inflater, the colors and the date formatter.
 */
package com.sap.solheimcupandroid.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.sap.solheimcupandroid.utils.DateFormatter;

import java.util.TimeZone;

// class for session / location info
public class SessionLocationAgendaCursorAdapter extends CursorAdapter implements StickyListHeadersAdapter {

    /**
     * Row look picked in bindView: HIGHLIGHT while the current time is inside the session, NORMAL
     * before it starts, FADE after it ends.
     */
    private enum SessionStatus {
        FADE, NORMAL, HIGHLIGHT;
    }

    public static class ViewHolder {
        @InjectView(R.id.tv_time)
        TextView time; // e.g. 3:30
        @InjectView(R.id.tv_period)
        TextView period; // e.g. PM
        @InjectView(R.id.tv_agenda_title)
        TextView agendaTitle; // session title
        @InjectView(R.id.tv_agenda_description)
        TextView agendaDescription; // session location
        @InjectView(R.id.vg_time_container)
        ViewGroup timeContainer;
        @InjectView(R.id.vg_content_container)
        ViewGroup contentContainer;

        /**
         * Set to the session id from column 1 on each bind, so code holding the row view can tell
         * which session it shows.
         */
        public long id;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class HeaderViewHolder {
        @InjectView(R.id.tv_agenda_header)
        TextView agendaHeader;

        public HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Read once when the class loads, so a later change of the default zone does not move the day
     * buckets.
     */
    private static final TimeZone mTimeZone = TimeZone.getDefault();
    /**
     * Milliseconds in one day, 86,400,000, used to turn a local time into a day number.
     */
    private static final long TIME_BUCKET_MODIFIER = 1000 * 60 * 60 * 24;

    private DateFormatter mDateUtils;

    /**
     * Static, so each adapter's init overwrites them for every instance; they hold resolved color
     * values, not resource ids.
     */
    private static int COLOR_BLACK;
    private static int COLOR_WHITE;
    private static int COLOR_DARK_BLUE;
    private static int COLOR_XLIGHT_BLUE;
    private static int COLOR_DARK_GREY;
    private static int COLOR_MEDIUM_GREY;

    private LayoutInflater mInflater;

    public SessionLocationAgendaCursorAdapter(Activity context, Cursor c) {
        super(context, c);
        init(context);
    }

    public SessionLocationAgendaCursorAdapter(Activity context, Cursor c, int flags) {
        super(context, c, flags);
        init(context);
    }

    public SessionLocationAgendaCursorAdapter(Activity context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        init(context);
    }

    private void init(Activity context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources res = context.getResources();
        COLOR_WHITE = res.getColor(android.R.color.white);
        COLOR_BLACK = res.getColor(android.R.color.black);
        COLOR_XLIGHT_BLUE = res.getColor(R.color.xlight_blue);
        COLOR_DARK_BLUE = res.getColor(R.color.dark_blue);
        COLOR_DARK_GREY = res.getColor(R.color.dark_grey);
        COLOR_MEDIUM_GREY = res.getColor(R.color.medium_grey);
        mDateUtils = new DateFormatter(context);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // first check to see if a recycled view was passed
        if (convertView != null) {
            // the recycled view already has the header layout assigned and we
            // have a ViewHolder already attached as the tag
            holder = (HeaderViewHolder) convertView.getTag();
        } else {
            // Recycled header not found... build a new one and attach the
            // holder to it.
            convertView = buildHeaderView(parent);
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Same start time that getHeaderId buckets, so the label text matches the group the row
        // falls in.
        long time = startTimeAt(position);
        // set header title
        holder.agendaHeader.setText(mDateUtils.getDateWithWeekday(time));
        return convertView;
    }

    /**
     * Read from the cursor row at the position, so positions bindView has not reached yet are covered.
     */
    @Override
    public long getHeaderId(int position) {
        long startTime = startTimeAt(position);
        // The offset is taken for that instant, then the local millis are divided by a day. With a
        // +2 h offset, a start of 948,600,000 (23:30 UTC on day 10) becomes 955,800,000 and gives
        // id 11, so the session sits under the next local day.
        long offset = mTimeZone.getOffset(startTime);
        // group items by their indicated start day
        return (startTime + offset) / TIME_BUCKET_MODIFIER;
    }

    /**
     * Column 4, the session start time, of the row at the position. The cursor is put back where
     * it was, so the row bindView is reading is not shifted.
     */
    private long startTimeAt(int position) {
        Cursor cursor = getCursor();
        int currentPosition = cursor.getPosition();
        // The cursor is only moved when it is not already on this row; column 4 must be the start
        // time here just as in bindView.
        if (currentPosition != position) {
            cursor.moveToPosition(position);
        }
        long time = cursor.getLong(4);
        if (currentPosition != position) {
            cursor.moveToPosition(currentPosition);
        }
        return time;
    }

    private View buildHeaderView(ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached; the holder goes in
        // the tag so getHeaderView can reuse it on recycled views.
        View view = mInflater.inflate(R.layout.row_agenda_header, parent, false);
        HeaderViewHolder holder = new HeaderViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.row_agenda, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        // Checked once per new row, so rows built before a change of clock format keep their
        // period visibility; bindView still sets the period text either way.
        if (mDateUtils.is24HourFormat()) {
            holder.period.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Status is judged against the time of binding, so a row only changes look when it is
        // bound again.
        long currentTime = System.currentTimeMillis();
        long startTime = cursor.getLong(4);
        long endTime = cursor.getLong(5);
        SessionStatus status = SessionStatus.FADE;

        // Both ends are inclusive: for a session from 10:00 to 11:00, a bind at exactly 11:00 is
        // HIGHLIGHT, and a millisecond later it falls through to FADE.
        if (startTime <= currentTime && currentTime <= endTime) {
            status = SessionStatus.HIGHLIGHT;
        } else if (currentTime < startTime) {
            status = SessionStatus.NORMAL;
        }

        // Every case sets all six colors because row views are recycled; a case that skipped one
        // would keep the color of whatever session the view showed before.
        switch (status) {
        case FADE:
            holder.timeContainer.setBackgroundResource(R.color.xlight_blue);
            holder.contentContainer.setBackgroundResource(android.R.color.white);
            holder.time.setTextColor(COLOR_DARK_GREY);
            holder.period.setTextColor(COLOR_MEDIUM_GREY);
            holder.agendaTitle.setTextColor(COLOR_DARK_GREY);
            holder.agendaDescription.setTextColor(COLOR_MEDIUM_GREY);
            break;
        case NORMAL:
            holder.timeContainer.setBackgroundResource(R.color.xlight_blue);
            holder.contentContainer.setBackgroundResource(android.R.color.white);
            holder.time.setTextColor(COLOR_BLACK);
            holder.period.setTextColor(COLOR_DARK_GREY);
            holder.agendaTitle.setTextColor(COLOR_BLACK);
            holder.agendaDescription.setTextColor(COLOR_DARK_GREY);
            break;
        case HIGHLIGHT:
            holder.timeContainer.setBackgroundResource(R.color.dark_blue);
            holder.contentContainer.setBackgroundResource(R.color.dark_blue);
            holder.time.setTextColor(COLOR_WHITE);
            holder.period.setTextColor(COLOR_WHITE);
            holder.agendaTitle.setTextColor(COLOR_WHITE);
            holder.agendaDescription.setTextColor(COLOR_WHITE);
            break;
        }

        holder.time.setText(mDateUtils.getTime(startTime));
        holder.period.setText(mDateUtils.get12HourIdentifier(startTime));
        // Column 2 is the title and column 3 the location line; column 1 is the session id.
        holder.agendaTitle.setText(cursor.getString(2));
        holder.agendaDescription.setText(cursor.getString(3));
        holder.id = cursor.getLong(1);
    }
}
