/*
 * Formats and parses timestamps for display: dates at several lengths, times without their AM/PM
 * marker plus that marker on its own, weekday names from a string array, ISO 8601 strings via
 * Joda-Time, and relative texts such as today or the time since or until a session. The
 * constructor keeps the context's resources and calls init, which builds each java.text formatter
 * lazily through a ThreadLocal, so every thread gets its own instance, and reads the 24-hour
 * setting once. getStartingInDescription picks past, future or running and hands the gap to
 * buildTimeString, which chooses a unit and count through the static unit helpers.
 */
package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.content.res.Resources;

import com.sap.solheimcupandroid.R;
import com.squareup.phrase.Phrase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class DateFormatter {
    /**
     * Millisecond lengths used by the unit helpers: 3,600,000 per hour, 86,400,000 per day and
     * 60,000 per minute.
     */
    private static final long HOUR = 1000 * 60 * 60;
    private static final long DAY = HOUR * 24;
    private static final long MINUTE = 1000 * 60;

    private enum TimeUnits {
        DAYS, HOURS, MINUTES
    }

    /**
     * getWeekday indexes this from 0 for Monday to 6 for Sunday, so the array must list seven
     * names starting with Monday.
     */
    private String[] mWeekdays;
    private ThreadLocal<DateFormat> mDateFormat;
    private ThreadLocal<DateFormat> mLongDateFormat;
    private ThreadLocal<DateFormat> mShortDateFormat;
    private ThreadLocal<DateFormat> mTimeFormat;
    /**
     * Read once in init, so a later change to the device setting is seen only after init runs
     * again.
     */
    private boolean mIs24Hour;

    private DateTimeFormatter mDateTimeParser;
    private DateTimeFormatter mISODateTimeFormatter;

    private final Resources mResources;

    private ThreadLocal<SimpleDateFormat> m12HourFormat;

    public DateFormatter(Context context){
        mResources = context.getResources();
        init(context);
    }

    /**
     * Calling this again replaces every formatter and the cached 24-hour flag. Each ThreadLocal
     * builds its formatter on the first get() in a thread, using the captured context.
     */
    public void init(final Context context){
        mWeekdays = mResources.getStringArray(R.array.weekdays);

        mDateFormat = new ThreadLocal<DateFormat>() {
            @Override
            protected DateFormat initialValue() {
                return android.text.format.DateFormat.getDateFormat(context);
            }
        };

        mLongDateFormat = new ThreadLocal<DateFormat>() {
            @Override
            protected DateFormat initialValue() {
                // Uses the US locale when the language string is "en" in any case, and the German
                // locale for every other value, rather than the device locale.
                return SimpleDateFormat.getDateInstance(DateFormat.FULL, context.getString(R.string.language).equalsIgnoreCase("en") ? Locale.US : Locale.GERMANY);
            }
        };

        mShortDateFormat = new ThreadLocal<DateFormat>() {
            @Override
            protected DateFormat initialValue() {
                return  SimpleDateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
            }
        };

        mTimeFormat = new ThreadLocal<DateFormat>() {
            @Override
            protected DateFormat initialValue() {
                return android.text.format.DateFormat.getTimeFormat(context);
            }
        };

        m12HourFormat = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                // Pattern "a" prints only the AM/PM marker, in the locale of the resources'
                // configuration.
                SimpleDateFormat formatter = new SimpleDateFormat("a", mResources.getConfiguration().locale);
                formatter.setTimeZone(TimeZone.getDefault());
                return formatter;
            }
        };

        mIs24Hour = android.text.format.DateFormat.is24HourFormat(context);

        mDateTimeParser = ISODateTimeFormat.dateTimeParser();
        mISODateTimeFormatter = ISODateTimeFormat.dateTime();
    }

    public boolean is24HourFormat(){
        return mIs24Hour;
    }

    /**
     * 11 to 13 are checked first because their last digit would otherwise pick st, nd or rd: 12
     * gives th, 22 gives nd and 23 gives rd.
     */
    public static String getDayOfMonthSuffix(final int n) {
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:  return "st";
            case 2:  return "nd";
            case 3:  return "rd";
            default: return "th";
        }
    }

    public String getWeekday(long milliseconds){
        DateTime dateTime = new DateTime(milliseconds, DateTimeZone.forTimeZone(TimeZone.getDefault()));
        int weekday = dateTime.getDayOfWeek() -1; // Joda weeks start at Monday
        return mWeekdays[weekday];
    }

    public String getDateWithWeekday(final long milliseconds) {
        Date date = new Date(milliseconds);
        return mLongDateFormat.get().format(date);
    }

    public String getDate(final long milliseconds) {
        return mDateFormat.get().format(new Date(milliseconds));
    }

    public String getShortDate(final long milliseconds) {
        return mShortDateFormat.get().format(new Date(milliseconds));
    }

    public String getTime(final long milliseconds) {
        Date date = new Date(milliseconds);
        // Only the uppercase markers "AM" and "PM" are stripped, with the leftover space trimmed.
        // Callers show the marker separately through get12HourIdentifier.
        return mTimeFormat.get().format(date).replace("AM", "").
                replace("PM", "").
                trim();
    }

    public String get12HourIdentifier(final long milliseconds){
        if(mIs24Hour){
            return "";
        }else{
            Date date = new Date(milliseconds);
            return m12HourFormat.get().format(date);
        }
    }

    public long IsoToMilliseconds(final String isoDate) {
        // Joda's dateTimeParser accepts ISO date, time or date-time forms with an optional offset,
        // and throws IllegalArgumentException on text it cannot parse.
        DateTime dateTime = mDateTimeParser.parseDateTime(isoDate);
        return dateTime.getMillis();
    }

    public String MilliSecondsToIso(long milliseconds) {
        // Printed in the JVM default time zone, so the offset in the output follows the device
        // zone while the instant stays the same.
        DateTime dateTime = new DateTime(milliseconds);
        return mISODateTimeFormatter.print(dateTime);
    }

    /**
     * Builds "N days", "Xh Ymin" or "Ymin". Example: 5,400,000 ms (90 minutes) gives 1 hour and
     * 31 minutes, because the minute count adds one.
     */
    private String buildTimeString(long milliseconds) {
        TimeUnits bestTimeUnit = getBestFittingTimeUnit(milliseconds);
        int timeInBestTimeUnit = getTimeForTimeUnit(milliseconds, bestTimeUnit);

        String timeString;
        // Only the day count uses a plural resource and a separating space. Hours and minutes get
        // the fixed suffixes "h" and "min", as in "2h 5min".
        if (bestTimeUnit == TimeUnits.DAYS) {
            timeString = timeInBestTimeUnit + " " + getTimeUnitText(timeInBestTimeUnit, bestTimeUnit);
        } else if (bestTimeUnit == TimeUnits.MINUTES) {
            timeString = timeInBestTimeUnit + getTimeUnitText(timeInBestTimeUnit, bestTimeUnit);
        } else {
            int timeInMinutes = getTimeForTimeUnit(milliseconds, TimeUnits.MINUTES);
            timeString = timeInBestTimeUnit + getTimeUnitText(timeInBestTimeUnit, bestTimeUnit) + " " + timeInMinutes + getTimeUnitText(timeInBestTimeUnit, TimeUnits.MINUTES);
        }

        return timeString;
    }

    /**
     * If now is after the end, returns the session_past text with the time since the end. If now
     * is before the start, returns session_future with the time until the start. A moment inside
     * the window, including both ends, gives session_running. Example: a start 10 minutes away is
     * 600,000 ms, which falls in the MINUTES unit and reads "11min".
     */
    public String getStartingInDescription(long startMilliseconds, long endMilliseconds) {
        long currentMilliseconds = System.currentTimeMillis();
        String stringResult;
        if(endMilliseconds < currentMilliseconds){
            long millisecondsSinceEnd = currentMilliseconds - endMilliseconds;
            stringResult = Phrase.from(mResources,R.string.session_past)
                    .put("time", buildTimeString(millisecondsSinceEnd))
                    .format().toString();
        }
        else if(currentMilliseconds < startMilliseconds) {
            long millisencondsUntilStart = startMilliseconds - currentMilliseconds;
            stringResult = Phrase.from(mResources,R.string.session_future)
                    .put("time", buildTimeString(millisencondsUntilStart))
                    .format().toString();

        }else{
            stringResult = mResources.getString(R.string.session_running);
        }
        return stringResult;
    }

    /**
     * Only dates within 48 hours of now are compared as calendar days, and only offsets of 0, 1
     * and -1 get a word. For example, 23:00 today and 01:00 two days later are 26 hours apart but
     * give an offset of 2, so they fall through to the short date.
     */
    public String getDescriptiveShortDate(final long milliseconds) {

        GregorianCalendar calendarToday = new GregorianCalendar();
        GregorianCalendar calendarDate = new GregorianCalendar();
        calendarDate.setTimeInMillis(milliseconds);

        if(Math.abs(calendarToday.getTimeInMillis() - milliseconds) < DAY * 2) {
            int dayOffset = Days.daysBetween(new LocalDate(calendarToday.getTimeInMillis()),
                    new LocalDate(calendarDate.getTimeInMillis())).getDays();

            if(dayOffset == 0) {
                return Phrase.from(mResources, R.string.today).toString();
            }

            if(dayOffset == 1) {
                return Phrase.from(mResources, R.string.tomorow).toString();
            }

            if(dayOffset == -1) {
                return Phrase.from(mResources, R.string.yesterday).toString();
            }
        }

        return getShortDate(milliseconds);
    }

    /**
     * Picks the largest unit with a whole count of at least one. For example, 3,600,000 ms up to
     * just under a day gives HOURS, and anything below an hour, including 0, gives MINUTES.
     */
    private static TimeUnits getBestFittingTimeUnit(long milliseconds) {
        return milliseconds / DAY > 0 ? TimeUnits.DAYS : milliseconds / HOUR > 0 ? TimeUnits.HOURS : TimeUnits.MINUTES;
    }

    /**
     * Days and minutes are the truncated quotient plus one; hours are the truncated quotient.
     * Exactly 86,400,000 ms gives 2 days; 30,000 ms gives 1 minute.
     */
    private static int getTimeForTimeUnit(long milliseconds, TimeUnits timeUnit) {
        switch (timeUnit) {
            case DAYS:
                return (int) (milliseconds / DAY) + 1;
            case HOURS:
                // Hours come from the remainder after whole days, so they range from 0 to 23.
                return (int) ((milliseconds % DAY) / HOUR);
            default:
                return (int) ((milliseconds % HOUR) / MINUTE) + 1;
        }
    }

    /**
     * The count matters only for the day plural; the hour and minute suffixes are fixed.
     */
    private String getTimeUnitText(int time, TimeUnits timeUnit) {
        switch (timeUnit) {
            case DAYS:
                return mResources.getQuantityString(R.plurals.days, time);
            case HOURS:
                return "h";
            default:
                return "min";
        }
    }
}
