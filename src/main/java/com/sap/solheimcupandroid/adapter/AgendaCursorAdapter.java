/*
 * Cursor adapter for a sticky-header agenda list: rows are grouped by the local calendar day of
 * their start time, and each row is styled as past, running or upcoming. One pass over the cursor
 * computes a status for each position, either in changeCursor or lazily on the first bind. The
 * statuses are kept in mStatusMap, and bindView picks its colors from them. Header lookups and the
 * status pass move the shared cursor and then put it back, because bindView reads the same cursor.
 * init also registers a content observer on the sessions URI, which is unregistered in finalize.
 */
package com.sap.solheimcupandroid.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SolheimContract;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.sap.solheimcupandroid.utils.DateFormatter;

import java.util.TimeZone;

/**
 * Agenda list with sticky day headers. From the cursor it reads column 1 as the session id, column
 * 2 as the title, 3 as the description, and columns 4 and 5 as start and end in milliseconds.
 */
public class AgendaCursorAdapter extends CursorAdapter implements StickyListHeadersAdapter {

    private DateFormatter mDateUtils;
    private LayoutInflater mInflater;
    /**
     * These colors are static, so all instances share them, and they are reloaded from the
     * resources each time an adapter is constructed.
     */
    private static int COLOR_WHITE;
    private static int COLOR_BLACK;
    private static int COLOR_XLIGHT_BLUE;
    private static int COLOR_DARK_BLUE;
    private static int COLOR_DARK_GREY;
    private static int COLOR_MEDIUM_GREY;
    /**
     * Maps a cursor position to a row style; each status pass overwrites the entries and none are
     * ever removed.
     */
    private SparseArray<SessionStatus> mStatusMap = new SparseArray<SessionStatus>();
    /**
     * Fixed when the class is loaded, so day grouping uses the zone in effect at that moment.
     */
    private static final TimeZone mTimeZone = TimeZone.getDefault();
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long TIME_BUCKET_MODIFIER = 1000 * 60 * 60 * 24;
    private Context mContext;
    private ContentObserver mContentObserver;

    @SuppressWarnings("deprecation")
    public AgendaCursorAdapter(Activity context, Cursor c, boolean autoRequery) {
    	super(context, c, autoRequery);
        init(context);
    	
    }

    public AgendaCursorAdapter(Activity context, Cursor c, int flags) {
        super(context, c, flags);
        init(context);
    }
    
    public AgendaCursorAdapter(Activity context, Cursor c) {
    	super(context, c);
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
        this.mContext = context;
        this.mDateUtils = new DateFormatter(context);

        // The handler uses the main looper, so callbacks arrive on the UI thread. The registration
        // below covers descendant URIs too and is undone only in finalize. The observer is a
        // static class: the resolver keeps it, and it must not keep the adapter from finalize.
        this.mContentObserver = new SessionsObserver(new Handler(Looper.getMainLooper()));

        context.getContentResolver()
                .registerContentObserver(SolheimContract.Sessions.CONTENT_URI, true,
                        this.mContentObserver);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view;

        // A recycled header view already carries its HeaderViewHolder tag; a new view gets one in
        // buildHeaderView.
        if (convertView == null) {
            view = buildHeaderView(parent);
        }
        else {
            view = convertView;
        }

        long startTime = startTimeAt(position);

        String header = mDateUtils.getDateWithWeekday(startTime);
        HeaderViewHolder viewHolder = (HeaderViewHolder) view.getTag();
        viewHolder.agendaHeader.setText(header);

        return view;
    }

    /**
     * The local day of the row's start time, read at the position, so positions bindView has not
     * reached yet are covered.
     */
    @Override
    public long getHeaderId(int position) {
        long startMilliseconds = startTimeAt(position);
        // The UTC milliseconds are shifted by the zone offset at that instant before dividing, so
        // each day boundary falls at local midnight. Example at UTC+2: a start of 948,600,000 (day
        // 10, 23:30 UTC) plus 7,200,000 gives 955,800,000, and dividing by 86,400,000 gives 11,
        // the next local day. Without the shift the result would be 10.
        long timeZoneOffset = mTimeZone.getOffset(startMilliseconds);
        return (startMilliseconds + timeZoneOffset) / TIME_BUCKET_MODIFIER;
    }

    /**
     * Column 4, the session start time, of the row at the position. The cursor is moved to read it
     * and then moved back, so the row bindView is reading is not shifted.
     */
    private long startTimeAt(int position) {
        Cursor cursor = getCursor();
        int savedCursorPositon = cursor.getPosition();

        if(savedCursorPositon != position) {
            cursor.moveToPosition(position);
        }

        long startTime = cursor.getLong(4);

        if(savedCursorPositon != position) {
            cursor.moveToPosition(savedCursorPositon);
        }
        return startTime;
    }

    private View buildHeaderView(ViewGroup parent) {
        View view = this.mInflater.inflate(R.layout.row_agenda_header, parent, false);
        HeaderViewHolder viewHolder = new HeaderViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = this.mInflater.inflate(R.layout.row_agenda, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);

        // hide AM/PM label if 24-hour format is active
        if(mDateUtils.is24HourFormat()) {
            // bindView never changes the period's visibility, so the choice made here stays with
            // the view while it is recycled.
            viewHolder.period.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // A missing status means no pass has covered this position yet, as when the cursor came in
        // through a constructor rather than changeCursor. The pass then fills every position and
        // puts the cursor back on this row before the lookup is repeated.
        SessionStatus ss = this.mStatusMap.get(cursor.getPosition());

        if(ss == null) {
            this.setStylingStatusSessions(cursor);
            ss =  this.mStatusMap.get(cursor.getPosition());
        }

        switch(ss) {
            case FADE:
                viewHolder.timeContainer.setBackgroundResource(R.color.xlight_blue);
                viewHolder.contentContainer.setBackgroundResource(android.R.color.white);
                viewHolder.time.setTextColor(COLOR_DARK_GREY);
                viewHolder.period.setTextColor(COLOR_MEDIUM_GREY);
                viewHolder.agendaTitle.setTextColor(COLOR_DARK_GREY);
                viewHolder.agendaDescription.setTextColor(COLOR_MEDIUM_GREY);
                break;
            case HIGHLIGHT:
                viewHolder.timeContainer.setBackgroundResource(R.color.dark_blue);
                viewHolder.contentContainer.setBackgroundResource(R.color.dark_blue);
                viewHolder.time.setTextColor(COLOR_WHITE);
                viewHolder.period.setTextColor(COLOR_WHITE);
                viewHolder.agendaTitle.setTextColor(COLOR_WHITE);
                viewHolder.agendaDescription.setTextColor(COLOR_WHITE);
                break;
            case NORMAL:
                viewHolder.timeContainer.setBackgroundResource(R.color.xlight_blue);
                viewHolder.contentContainer.setBackgroundResource(android.R.color.white);
                viewHolder.time.setTextColor(COLOR_BLACK);
                viewHolder.period.setTextColor(COLOR_DARK_GREY);
                viewHolder.agendaTitle.setTextColor(COLOR_BLACK);
                viewHolder.agendaDescription.setTextColor(COLOR_DARK_GREY);
                break;
        }
        // Reading these columns after the styling still hits this row, because the status pass
        // restores the cursor position it found.
        long startMilliseconds = cursor.getLong(4);
        viewHolder.time.setText(mDateUtils.getTime(startMilliseconds));
        viewHolder.period.setText(mDateUtils.get12HourIdentifier(startMilliseconds));
        viewHolder.agendaTitle.setText(cursor.getString(2));
        viewHolder.agendaDescription.setText(cursor.getString(3));
        // Stored on the holder, where it stays with the row view and is replaced on each rebind.
        viewHolder.id = cursor.getLong(1);
    }

    @Override
    public void changeCursor(Cursor cursor) {

        // Statuses are computed before the base class swaps cursors and notifies the list, so
        // rebinding finds a status for every position; a null cursor skips the pass.
        if(null != cursor) {
           this.setStylingStatusSessions(cursor);
        }

        super.changeCursor(cursor);
    }

    /**
     * One pass over all rows compares each with the current time, inclusive at both ends: start <=
     * now <= end is HIGHLIGHT, a start after now is NORMAL, and anything else is FADE. If no row
     * is running, the row with the earliest future start gets HIGHLIGHT, and if none is upcoming,
     * position 0 does. Example at 10:00 with rows 08-09, 09-11 and 12-13: FADE, HIGHLIGHT, NORMAL.
     * At 11:30 the 12-13 row is highlighted instead.
     */
    private void setStylingStatusSessions(Cursor cursor) {
        // Saved here and restored at the end, so a caller in the middle of binding keeps its row;
        // a fresh cursor at -1 goes back to before the first row.
        int initialCursorPosition = cursor.getPosition();

        long currentMilliseconds = System.currentTimeMillis();

        long timeOfNextStartingSession = Long.MAX_VALUE;
        int cursorPositonOfNextStartingSession = 0;

        boolean sessionHighlighted = false;

        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            long sessionStart = cursor.getLong(4);
            long sessionEnd = cursor.getLong(5);

            SessionStatus sessionStatus = SessionStatus.FADE;

            if(sessionStart <= currentMilliseconds && currentMilliseconds <= sessionEnd) {
                sessionStatus = SessionStatus.HIGHLIGHT;
                sessionHighlighted = true;
            } else if(currentMilliseconds < sessionStart) {
                sessionStatus = SessionStatus.NORMAL;

                // The comparison is strictly less than, so among equal starts the first in cursor
                // order wins.
                if(sessionStart < timeOfNextStartingSession) {
                    timeOfNextStartingSession = sessionStart;
                    cursorPositonOfNextStartingSession = cursor.getPosition();
                }
            }

            this.mStatusMap.put(cursor.getPosition(), sessionStatus);
            cursor.moveToNext();
        }

        if(!sessionHighlighted) {
            this.mStatusMap.put(cursorPositonOfNextStartingSession, SessionStatus.HIGHLIGHT);
        }

        cursor.moveToPosition(initialCursorPosition);
    }

    @Override
    protected void finalize() throws Throwable {

        this.mContext.getContentResolver().unregisterContentObserver(this.mContentObserver);

        super.finalize();
    }

    private static class SessionsObserver extends ContentObserver {
        SessionsObserver(Handler handler) {
            super(handler);
        }
    }

    /**
     * View Holder for list header
     */
    static class HeaderViewHolder {
        @InjectView(R.id.tv_agenda_header)	TextView agendaHeader;

        public HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * A class that represents a row in the list view
     * The row layout is defined in res/layout/row_agenda.xml
     * This class helps avoid calls to findViewById()
     * on each row, which is expensive.
     */
    public static class ViewHolder {
        @InjectView(R.id.tv_time)				TextView time;
        @InjectView(R.id.tv_period)				TextView period;
        @InjectView(R.id.tv_agenda_title)		TextView agendaTitle;
        @InjectView(R.id.tv_agenda_description) TextView agendaDescription;
        @InjectView(R.id.vg_time_container) 	ViewGroup timeContainer;
        @InjectView(R.id.vg_content_container) 	ViewGroup contentContainer;

        /**
         * The session id from column 1, set in bindView each time the row is bound.
         */
        public long id;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * FADE is for ended rows, HIGHLIGHT for the running or next row, and NORMAL for rows yet to
     * start.
     */
    private enum SessionStatus {
        FADE, HIGHLIGHT, NORMAL
    }
}
