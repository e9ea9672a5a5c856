package com.dalvivik.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtil {

    public static final int TIMESTAMP_UNKNOWN = -1;

    /**
     * Holds week days as names (not integers / enums).
     */
    protected static final String[] WEEKDAYS = new String[8];

    static {
        // Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (SUNDAY) to 7 (SATURDAY). Slot 0
        // stays null, hence the length of 8.
        WEEKDAYS[Calendar.MONDAY] = "Monday";
        WEEKDAYS[Calendar.TUESDAY] = "Tuesday";
        WEEKDAYS[Calendar.WEDNESDAY] = "Wednesday";
        WEEKDAYS[Calendar.THURSDAY] = "Thursday";
        WEEKDAYS[Calendar.FRIDAY] = "Friday";
        WEEKDAYS[Calendar.SATURDAY] = "Saturday";
        WEEKDAYS[Calendar.SUNDAY] = "Sunday";
    }

    /**
     * Holds all months as names (not integers / enums).
     */
    protected static final String[] MONTHS = new String[12];

    static {
        // Indexed by Calendar.MONTH, which is 0-based (JANUARY is 0).
        MONTHS[Calendar.JANUARY] = "January";
        MONTHS[Calendar.FEBRUARY] = "February";
        MONTHS[Calendar.MARCH] = "March";
        MONTHS[Calendar.APRIL] = "April";
        MONTHS[Calendar.MAY] = "May";
        MONTHS[Calendar.JUNE] = "June";
        MONTHS[Calendar.JULY] = "July";
        MONTHS[Calendar.AUGUST] = "August";
        MONTHS[Calendar.SEPTEMBER] = "September";
        MONTHS[Calendar.OCTOBER] = "October";
        MONTHS[Calendar.NOVEMBER] = "November";
        MONTHS[Calendar.DECEMBER] = "December";
    }

    /**
     * Formats relative to now in the default time zone. TIMESTAMP_UNKNOWN gives "N/A". Since
     * midnight today gives "Today HH:mm:ss", within the last 7 days gives the weekday name and
     * time, and older gives month name, day and year. Future timestamps land in the "Today"
     * branch.
     */
    public static String getNiceFormattedDate(final long timestamp) {

        final String retVal;
        if (timestamp == TIMESTAMP_UNKNOWN) {
            retVal = "N/A";
        } else {

            // Getting date instance of this date, in order to get access to all relevant date parts.
            final Calendar timestampCal = Calendar.getInstance();
            timestampCal.setTime(new Date(timestamp));

            // Create reference to today - in order to get the relative parts.
            final Calendar todayCal = Calendar.getInstance();
            // Midnight today. after() is strict, so a timestamp at exactly midnight falls through
            // to the weekday branch.
            todayCal.set(Calendar.HOUR_OF_DAY, 0);
            todayCal.set(Calendar.MINUTE, 0);
            todayCal.set(Calendar.SECOND, 0);
            todayCal.set(Calendar.MILLISECOND, 0);

            if (timestampCal.after(todayCal)) {
                retVal =
                    "Today " + fillInZero(timestampCal.get(Calendar.HOUR_OF_DAY)) + ":"
                        + fillInZero(timestampCal.get(Calendar.MINUTE))
                        + ":"
                        + fillInZero(timestampCal.get(Calendar.SECOND));

            } else {
                // Create reference to 1 week ago - in order to get the relative parts.
                final Calendar lastWeekCal = Calendar.getInstance();
                // 7 * 24 * 3600 * 1000 = 604,800,000 ms, which still fits in an int. The window
                // runs back from the current instant, not from a midnight.
                lastWeekCal.setTime(new Date(System.currentTimeMillis() - (7 * 24 * 3600 * 1000)));

                if (timestampCal.after(lastWeekCal)) {
                    retVal =
                        WEEKDAYS[timestampCal.get(Calendar.DAY_OF_WEEK)]
                            + " "
                            + fillInZero(timestampCal.get(Calendar.HOUR_OF_DAY))
                            + ":"
                            + fillInZero(timestampCal.get(Calendar.MINUTE))
                            + ":"
                            + fillInZero(timestampCal.get(Calendar.SECOND));

                } else {
                    // More than one week ago! Adjust to print out something suitable.
                    retVal =
                        MONTHS[timestampCal.get(Calendar.MONTH)] + " " + timestampCal.get(Calendar.DAY_OF_MONTH) + " "
                            + timestampCal.get(Calendar.YEAR);
                }
            }
        }
        return retVal;
    }

    /**
     * If the number given in as input is less than 10, prefix with zero (0). This is to ensure that the time looks
     * properly formatted (i.e. "7:0:0" --> "07:00:00").
     *
     * @param i integer value to format properly.
     * @return Formatted number as string.
     */
    protected static String fillInZero(final int i) {
        // Pads only to two digits. Callers pass calendar fields in the range 0..59 or 1..31.
        if (i < 10) {
            return "0" + i;
        } else {
            return Integer.toString(i);
        }
    }

    /**
     * Get yyyymmddhhmmss (in that order) timestamp in GMT.
     *
     * @param timestamp Time in milliseconds.
     * @return Formatted GMT timestamp.
     */
    public static String getGMTTimestamp(final long timestamp) {
        // Fixed to GMT so the result does not depend on the device zone. MONTH is 0-based, so
        // index 2 plus 1 gives "03". With a four-digit year the output is 14 characters.
        final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.setTime(new Date(timestamp));

        final StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(cal.get(Calendar.YEAR));
        strBuilder.append(fillInZero(cal.get(Calendar.MONTH) + 1));
        strBuilder.append(fillInZero(cal.get(Calendar.DAY_OF_MONTH)));

        strBuilder.append(fillInZero(cal.get(Calendar.HOUR_OF_DAY)));
        strBuilder.append(fillInZero(cal.get(Calendar.MINUTE)));
        strBuilder.append(fillInZero(cal.get(Calendar.SECOND)));

        return strBuilder.toString();
    }

    /**
     * Getting an ISO 8601 corresponding date for the date input. If passed NULL as calendar, an empty date string will
     * be returned.
     *
     * @param calendar Date to generate ISO 8601 for.
     * @return ISO 8601 corresponding date.
     */
    public static String getIso8601Date(final Calendar calendar) {
        // A null calendar yields "". The year is not zero-padded.
        final StringBuilder strBuilder = new StringBuilder();

        if (calendar != null) {
            strBuilder.append(calendar.get(Calendar.YEAR));
            strBuilder.append("-");
            strBuilder.append(fillInZero(calendar.get(Calendar.MONTH) + 1));
            strBuilder.append("-");
            strBuilder.append(fillInZero(calendar.get(Calendar.DAY_OF_MONTH)));
        }

        return strBuilder.toString();
    }

    /**
     * Geting ordinal suffix for a day number (1st, 2nd, 3rd, 4th, 12th, ...).
     *
     * @param dayNr Day number.
     * @return Ordinal suffix.
     */
    public static String getOrdinalSuffix(final int dayNr) {
        // 11, 12 and 13 fall to the default "th", as does any value outside 1..31.
        switch (dayNr) {
            case 1:
            case 21:
            case 31:
                return ("st");
            case 2:
            case 22:
                return ("nd");
            case 3:
            case 23:
                return ("rd");
            default:
                return ("th");
        }
    }
}
