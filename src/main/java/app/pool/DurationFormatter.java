/*
 * Formats millisecond durations as compact unit text such as "+1h2m3s4ms" and prints it to a
 * PrintWriter. printDurationSince and printDuration both go through printDurationPadded, which
 * holds a static lock while formatDuration fills the shared static buffer and the chars are copied
 * into a String. The lock is what stops concurrent callers from overwriting each other's buffer
 * contents. formatDuration first measures the text with digitWidth to work out left padding, then
 * writes each unit with appendUnit; the two use the same digit rules, so the measured width and
 * the written length agree.
 */
package app.pool;

import java.io.PrintWriter;

public abstract class DurationFormatter {
    private static final Object lock = new Object();
    /**
     * Starts at 24 chars and is replaced by a larger array when a fieldLength exceeds it; it is
     * read and written only under lock.
     */
    private static char[] buffer = new char[24];

    /**
     * Returns the number of chars appendUnit would write for the same arguments: 0 when amount is
     * 0 and always is false, otherwise the digit count plus suffixWidth. For example, amount 5
     * with suffixWidth 1, always true and minDigits 2 gives 3, matching "05h".
     */
    private static int digitWidth(int amount, int suffixWidth, boolean always, int minDigits) {
        if (amount > 99 || (always && minDigits >= 3)) {
            return suffixWidth + 3;
        }
        if (amount > 9 || (always && minDigits >= 2)) {
            return suffixWidth + 2;
        }
        if (always || amount > 0) {
            return suffixWidth + 1;
        }
        return 0;
    }

    public static void printDurationSince(long time, long now, PrintWriter printWriter) {
        // A time of 0 prints "--". Any other value prints time minus now, so a time earlier than
        // now comes out with a '-' sign.
        if (time == 0) {
            printWriter.print("--");
        } else {
            printDurationPadded(time - now, printWriter, 0);
        }
    }

    public static void printDuration(long duration, PrintWriter printWriter) {
        printDurationPadded(duration, printWriter, 0);
    }

    public static void printDurationPadded(long duration, PrintWriter printWriter, int fieldLength) {
        synchronized (lock) {
            int length = formatDuration(duration, fieldLength);
            printWriter.print(new String(buffer, 0, length));
        }
    }

    // Writes the duration into the buffer as e.g. "+1d2h3m4s5ms", left-padded with
    // spaces to fieldLength when it is not 0, and returns the number of chars written.
    private static int formatDuration(long duration, int fieldLength) {
        char[] buf = buffer;
        // The grown array replaces the static buffer, so later calls reuse the larger size.
        if (buf.length < fieldLength) {
            buf = new char[fieldLength];
            buffer = buf;
        }
        // Zero is written as a bare "0" with no sign or unit, left-padded to fieldLength. With
        // fieldLength 0 the padding is -1, the loop is skipped, and 1 is returned.
        if (duration == 0) {
            int padding = fieldLength - 1;
            int pos = 0;
            while (pos < padding) {
                buf[pos] = ' ';
                pos++;
            }
            buf[pos] = '0';
            return pos + 1;
        }
        char sign;
        if (duration > 0) {
            sign = '+';
        } else {
            duration = -duration;
            sign = '-';
        }
        // These steps split the duration into units by integer division. For example, 3723004 ms
        // gives millis 4 and seconds 3723, then hours 1 and seconds 123, then minutes 2 and
        // seconds 3.
        int millis = (int) (duration % 1000);
        int seconds = (int) Math.floor(duration / 1000L);
        int days;
        if (seconds >= 86400) {
            days = seconds / 86400;
            seconds -= days * 86400;
        } else {
            days = 0;
        }
        int hours;
        if (seconds >= 3600) {
            hours = seconds / 3600;
            seconds -= hours * 3600;
        } else {
            hours = 0;
        }
        int minutes;
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds -= minutes * 60;
        } else {
            minutes = 0;
        }
        int pos;
        if (fieldLength != 0) {
            int width = digitWidth(days, 1, false, 0);
            width += digitWidth(hours, 1, width > 0, 2);
            width += digitWidth(minutes, 1, width > 0, 2);
            width += digitWidth(seconds, 1, width > 0, 2);
            // The millis suffix "ms" is two chars wide, and the trailing +1 counts the sign. For
            // 1h2m3s4ms padded, the widths are 0+2+3+3+5+1=14.
            width += digitWidth(millis, 2, true, width > 0 ? 3 : 0) + 1;
            pos = 0;
            // Spaces are added only while the measured width is below fieldLength; text that is
            // already wider is not cut.
            while (width < fieldLength) {
                buf[pos] = ' ';
                pos++;
                width++;
            }
        } else {
            pos = 0;
        }
        buf[pos] = sign;
        pos++;
        int start = pos;
        boolean padded = fieldLength != 0;
        // Days are never forced. Hours, minutes and seconds are forced once an earlier unit has
        // been written, so a zero middle unit prints as "0m" or "00m" instead of disappearing.
        // Millis are always written.
        pos = appendUnit(buf, days, 'd', pos, false, 0);
        pos = appendUnit(buf, hours, 'h', pos, pos != start, padded ? 2 : 0);
        pos = appendUnit(buf, minutes, 'm', pos, pos != start, padded ? 2 : 0);
        pos = appendUnit(buf, seconds, 's', pos, pos != start, padded ? 2 : 0);
        // Millis are zero-padded to three digits only in padded mode after another unit. So the
        // padded form of the example reads "+1h02m03s004ms", while the unpadded form reads
        // "+1h2m3s4ms".
        pos = appendUnit(buf, millis, 'm', pos, true, padded && pos != start ? 3 : 0);
        // appendUnit wrote 'm' as the millis suffix; this adds the 's' that completes "ms".
        buf[pos] = 's';
        return pos + 1;
    }

    /**
     * Writes amount as ASCII digits (48 is '0') followed by the suffix and returns the next free
     * position. A zero amount writes nothing unless always is true.
     */
    private static int appendUnit(char[] buf, int amount, char suffix, int pos, boolean always, int minDigits) {
        if (!always && amount <= 0) {
            return pos;
        }
        int start = pos;
        if ((always && minDigits >= 3) || amount > 99) {
            int hundreds = amount / 100;
            buf[pos] = (char) (hundreds + 48);
            pos++;
            amount -= hundreds * 100;
        }
        // The start != pos test forces a tens digit once a hundreds digit was written, so 105
        // becomes "105" and not "15".
        if ((always && minDigits >= 2) || amount > 9 || start != pos) {
            int tens = amount / 10;
            buf[pos] = (char) (tens + 48);
            pos++;
            amount -= tens * 10;
        }
        buf[pos] = (char) (amount + 48);
        buf[pos + 1] = suffix;
        return pos + 2;
    }
}
