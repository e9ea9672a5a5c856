/*
 * Holds one billing cycle setup and derives dates and percentages from it against the current
 * clock: a cycle type, an anchor reset timestamp, a cycle length multiplier and an optional byte
 * quota. getCycleStart does the core work. getLastReset asks it for the current cycle (0) and
 * getNextReset for the following one (-1), and the progress and day-count methods measure the
 * current time against those instants. AllTime has no last reset and AllTime and ManualReset have
 * no next reset; these cases are signalled with Long.MIN_VALUE and Long.MAX_VALUE, which the day
 * counts turn into Long.MAX_VALUE.
 */
package com.dalvivik.android.datacounter.config;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalvivik.android.datacounter.legacy.model.BillingCycle;

import java.util.Calendar;
import java.util.Date;

import logging.Logger;

@Keep
public class BillingCycleConfig {
    private boolean enabled = true;
    /**
     * The date methods switch on this value, so it must be set before any of them run; a switch on
     * a null enum throws NullPointerException.
     */
    private BillingCycle billingCycle;
    /**
     * Anchor instant that Daily, Weekly and the default case step from, and the start itself for
     * ManualReset; null means local midnight today, or the first of the current month in the
     * default case. Yearly ignores it.
     */
    private Long timestampOfAResetInMillis;
    // Days or weeks per cycle, depending on billing cycle
    private int numOfBillingCycles;
    private boolean quotaEnabled;
    private Long quotaInBytes;
    private boolean isVisibleOnNoDataUsage;

    public BillingCycleConfig(BillingCycle billingCycle, Long timestampOfAResetInMillis, int numOfBillingCycles, boolean quotaEnabled, Long quotaInBytes, String notificationEnabled, boolean enabled, boolean isVisibleOnNoDataUsage) {
        this.billingCycle = billingCycle;
        this.timestampOfAResetInMillis = timestampOfAResetInMillis;
        this.numOfBillingCycles = numOfBillingCycles;
        this.quotaEnabled = quotaEnabled;
        this.quotaInBytes = quotaInBytes;
        this.enabled = enabled;
        this.isVisibleOnNoDataUsage = isVisibleOnNoDataUsage;
    }

    public BillingCycleConfig() {

    }

    /**
     * Asks getCycleStart for one cycle into the future; AllTime and ManualReset have no computed
     * next reset, so they return Long.MAX_VALUE.
     */
    private long getNextReset() {
        switch (this.getBillingCycle()) {
            case AllTime:
            case ManualReset:
                return Long.MAX_VALUE;
            default:
                return getCycleStart(-1).getTime();
        }
    }

    @NonNull
    public BillingCycle getBillingCycle() {
        return billingCycle;
    }

    /**
     * Returns the start of the cycle numOfCyclesInPast cycles before the current one: 0 is the
     * current cycle and -1 the next. Daily, Weekly and the default case walk forward from the
     * anchor one cycle at a time until they pass now, then step back one cycle. That leaves the
     * latest start strictly before now. The walk costs one loop pass per elapsed cycle since the
     * anchor.
     */
    public Date getCycleStart(int numOfCyclesInPast) {
        Date cycleStartToCalculate;

        switch (getBillingCycle()) {
            // Ignores numOfCyclesInPast: a manual reset has a single start, the stored anchor or
            // today's local midnight.
            case ManualReset: {
                Calendar now = Calendar.getInstance();

                if (this.timestampOfAResetInMillis != null) {
                    now.setTimeInMillis(timestampOfAResetInMillis);
                } else {
                    now.set(Calendar.HOUR_OF_DAY, 0);
                    now.set(Calendar.MINUTE, 0);
                    now.set(Calendar.SECOND, 0);
                    now.set(Calendar.MILLISECOND, 0);
                }
                return now.getTime();
            }
            // Example with a 3-day cycle anchored Jan 1 00:00 and now Jan 8 12:00: the loop
            // reaches Jan 4, Jan 7 and Jan 10, then steps back to Jan 7. So 0 gives Jan 7, 1 gives
            // Jan 4 and -1 gives Jan 10.
            case Daily: {
                Calendar now = Calendar.getInstance();
                Calendar cycleStartToCalculateCalendar = Calendar.getInstance();

                if (this.timestampOfAResetInMillis != null) {
                    cycleStartToCalculateCalendar.setTimeInMillis(timestampOfAResetInMillis);
                } else {
                    cycleStartToCalculateCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    cycleStartToCalculateCalendar.set(Calendar.MINUTE, 0);
                    cycleStartToCalculateCalendar.set(Calendar.SECOND, 0);
                    cycleStartToCalculateCalendar.set(Calendar.MILLISECOND, 0);
                }

                // getNumOfBillingCycles is at least 1, so each pass moves forward and the loop
                // ends.
                while (now.after(cycleStartToCalculateCalendar)) {
                    cycleStartToCalculateCalendar.add(Calendar.DAY_OF_YEAR, getNumOfBillingCycles());
                }
                cycleStartToCalculateCalendar.add(Calendar.DAY_OF_YEAR, -getNumOfBillingCycles());

                cycleStartToCalculateCalendar.add(Calendar.DAY_OF_YEAR, -(numOfCyclesInPast * getNumOfBillingCycles()));

                cycleStartToCalculate = cycleStartToCalculateCalendar.getTime();
                break;
            }
            // Same walk as Daily in steps of numOfBillingCycles weeks, so each start keeps the
            // anchor's weekday and time of day.
            case Weekly: {
                Calendar now = Calendar.getInstance();
                Calendar cycleStartToCalculateCalendar = Calendar.getInstance();

                if (this.timestampOfAResetInMillis != null) {
                    cycleStartToCalculateCalendar.setTimeInMillis(timestampOfAResetInMillis);
                } else {
                    cycleStartToCalculateCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    cycleStartToCalculateCalendar.set(Calendar.MINUTE, 0);
                    cycleStartToCalculateCalendar.set(Calendar.SECOND, 0);
                    cycleStartToCalculateCalendar.set(Calendar.MILLISECOND, 0);
                }

                while (now.after(cycleStartToCalculateCalendar)) {
                    cycleStartToCalculateCalendar.add(Calendar.WEEK_OF_YEAR, getNumOfBillingCycles());
                }
                cycleStartToCalculateCalendar.add(Calendar.WEEK_OF_YEAR, -getNumOfBillingCycles());

                cycleStartToCalculateCalendar.add(Calendar.WEEK_OF_YEAR, -(numOfCyclesInPast * getNumOfBillingCycles()));

                cycleStartToCalculate = cycleStartToCalculateCalendar.getTime();
                break;
            }
            // Ignores the anchor and the multiplier: the cycle is the calendar year from Jan 1 at
            // local midnight, so -1 gives next Jan 1.
            case Yearly: {
                Calendar cycleStartToCalculateCalendar = Calendar.getInstance();

                cycleStartToCalculateCalendar.set(Calendar.HOUR_OF_DAY, 0);
                cycleStartToCalculateCalendar.set(Calendar.MINUTE, 0);
                cycleStartToCalculateCalendar.set(Calendar.SECOND, 0);
                cycleStartToCalculateCalendar.set(Calendar.MILLISECOND, 0);
                cycleStartToCalculateCalendar.set(Calendar.DAY_OF_YEAR, 1);

                cycleStartToCalculateCalendar.add(Calendar.YEAR, -numOfCyclesInPast);

                cycleStartToCalculate = cycleStartToCalculateCalendar.getTime();
                Logger.debug("%s;%s;%s", billingCycle, numOfCyclesInPast, cycleStartToCalculate);
                break;
            }
            // Any other cycle type steps one month at a time, ignoring numOfBillingCycles. With an
            // anchor of Mar 15 and now Jun 20, 0 gives Jun 15 and -1 gives Jul 15. Calendar clamps
            // the day in shorter months, so an anchor on Jan 31 steps to Feb 28 and continues from
            // the 28th.
            default:
                Calendar now = Calendar.getInstance();
                Calendar cycleStartToCalculateCalendar = Calendar.getInstance();

                if (this.timestampOfAResetInMillis != null) {
                    cycleStartToCalculateCalendar.setTimeInMillis(timestampOfAResetInMillis);
                } else {
                    cycleStartToCalculateCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    cycleStartToCalculateCalendar.set(Calendar.MINUTE, 0);
                    cycleStartToCalculateCalendar.set(Calendar.SECOND, 0);
                    cycleStartToCalculateCalendar.set(Calendar.MILLISECOND, 0);
                    cycleStartToCalculateCalendar.set(Calendar.DAY_OF_MONTH, 1);
                }

                while (now.after(cycleStartToCalculateCalendar)) {
                    cycleStartToCalculateCalendar.add(Calendar.MONTH, 1);
                }
                cycleStartToCalculateCalendar.add(Calendar.MONTH, -1);

                cycleStartToCalculateCalendar.add(Calendar.MONTH, -numOfCyclesInPast);

                cycleStartToCalculate = cycleStartToCalculateCalendar.getTime();
                Logger.debug("%s;%s;%s", billingCycle, numOfCyclesInPast, cycleStartToCalculate);
                break;
        }

        return cycleStartToCalculate;
    }

    /**
     * Gives the truncated share of the current cycle that has passed. With a last reset of Jun 15,
     * a next reset of Jul 15 (30 days) and now Jun 21, that is 6/30, giving 20. Cycles without a
     * next reset return 0.
     */
    public int getDateProgressInPercent() {
        switch (getBillingCycle()) {
            case AllTime:
            case ManualReset:
                return 0;
            default:
                long now = System.currentTimeMillis();
                long nextBillingCycle = this.getNextReset();
                long lastReset = this.getLastReset();

                long billingCycleLength = nextBillingCycle - lastReset;

                long progressLength = now - lastReset;

                return (int) ((double) progressLength / (double) billingCycleLength * 100);
        }
    }

    public int getHourOfDayBillingCycleResetInt() {
        if (this.timestampOfAResetInMillis != null) {
            Calendar calendar = Calendar.getInstance();

            calendar.setTimeInMillis(timestampOfAResetInMillis);

            return calendar.get(Calendar.HOUR_OF_DAY);
        }
        return 0;
    }

    /**
     * ManualReset returns the anchor unchanged, falling back to today's midnight; every cycle
     * except AllTime and ManualReset uses getCycleStart(0).
     */
    public long getLastReset() {
        long timestamp;

        switch (getBillingCycle()) {
            case AllTime:
                return Long.MIN_VALUE;
            case ManualReset:
                if (this.timestampOfAResetInMillis != null) {
                    timestamp = timestampOfAResetInMillis;
                } else {
                    timestamp = getCycleStart(0).getTime();
                }
                break;
            default:
                timestamp = getCycleStart(0).getTime();
        }
        return timestamp;
    }

    public int getMinuteOfDayBillingCycleResetInt() {
        if (this.timestampOfAResetInMillis != null) {
            Calendar calendar = Calendar.getInstance();

            calendar.setTimeInMillis(timestampOfAResetInMillis);

            return calendar.get(Calendar.MINUTE);
        }
        return 0;
    }

    /**
     * Returns 1 without an anchor, matching the first-of-month fallback in getCycleStart.
     */
    public int getMonthlyStartDate() {
        if (this.timestampOfAResetInMillis != null) {
            Calendar calendar = Calendar.getInstance();

            calendar.setTimeInMillis(timestampOfAResetInMillis);

            return calendar.get(Calendar.DAY_OF_MONTH);
        }
        return 1;
    }

    /**
     * Writes 1 back into the field for zero or negative values so the stepping loops in
     * getCycleStart always advance.
     */
    public int getNumOfBillingCycles() {
        if (this.numOfBillingCycles <= 0) {
            numOfBillingCycles = 1;
        }

        return numOfBillingCycles;
    }

    /**
     * Counts the current day as day 1: 36 hours after the last reset gives 1.5, truncated to 1,
     * plus 1 gives 2. The AllTime sentinel returns early, before the subtraction would overflow.
     */
    public long getNumOfDaysIntoBillingCycle() {
        long lastReset = getLastReset();

        if (lastReset == Long.MIN_VALUE) {
            return Long.MAX_VALUE;
        }
        return ((long) ((System.currentTimeMillis() - lastReset) / (double) (24 * 60 * 60 * 1000)) + 1);
    }

    /**
     * Gives whole days until the next reset, truncated, so 36 hours left gives 1. The
     * Long.MAX_VALUE sentinel passes through unchanged.
     */
    public long getNumOfDaysLeftInBillingCycle() {
        long nextReset = getNextReset();

        Logger.debug("lastReset:%s", nextReset);

        if (nextReset == Long.MAX_VALUE) {
            return Long.MAX_VALUE;
        }

        return (long) ((nextReset - System.currentTimeMillis()) / (double) (24 * 60 * 60 * 1000));
    }

    public Long getQuotaInBytes() {
        return quotaInBytes;
    }

    public long getQuotaInBytesLong() {
        if (this.quotaInBytes == null) {
            return 0;
        }
        return this.quotaInBytes.longValue();
    }

    public Long getTimestampOfAResetInMillis() {
        return timestampOfAResetInMillis;
    }

    /**
     * Truncated share of the quota used: 750 MB of 1000 MB gives 75, and usage past the quota
     * gives more than 100. Without an enabled positive quota the result is 100.
     */
    public int getUsageProgressInPercent(long totalUsage) {
        if (!isQuotaEnabled() || this.getQuotaInBytesLong() == 0) {
            return 100;
        } else {
            return (int) ((double) totalUsage / (double) this.getQuotaInBytesLong() * 100);
        }
    }

    /**
     * Returns Calendar.DAY_OF_WEEK of the anchor (1 is Sunday, 7 Saturday), or today's weekday
     * when there is no anchor.
     */
    public int getWeeklyStartDay() {
        Calendar calendar = Calendar.getInstance();

        if (this.timestampOfAResetInMillis != null) {
            calendar.setTimeInMillis(timestampOfAResetInMillis);
        }

        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * True when the anchor's local time is anything but exactly midnight, for example 00:30.
     */
    public boolean hasHourAndMinute() {
        if (this.timestampOfAResetInMillis != null) {
            Calendar calendar = Calendar.getInstance();

            calendar.setTimeInMillis(timestampOfAResetInMillis);

            return calendar.get(Calendar.HOUR_OF_DAY) > 0 || calendar.get(Calendar.MINUTE) > 0;
        }
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A null or zero quota counts as disabled even when the flag is set.
     */
    public boolean isQuotaEnabled() {
        return this.quotaEnabled && this.getQuotaInBytesLong() > 0;
    }

    public boolean isVisibleOnNoDataUsage() {
        return isVisibleOnNoDataUsage;
    }

    public void setBillingCycle(BillingCycle billingCycle) {
        this.billingCycle = billingCycle;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Rebuilds the anchor from the current cycle start with only the hour replaced, which moves
     * the anchor into the current cycle.
     */
    public void setHourOfDayBillingCycleResetInt(int hourOfDayBillingCycleResetInt) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(getLastReset());

        calendar.set(Calendar.HOUR_OF_DAY, hourOfDayBillingCycleResetInt);

        this.timestampOfAResetInMillis = calendar.getTimeInMillis();
    }

    /**
     * Starts from getLastReset, which by then reflects any hour already stored by the hour setter.
     */
    public void setMinuteOfDayBillingCycleResetInt(int minuteOfHourOfDayBillingCycleResetIntInt) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(getLastReset());

        calendar.set(Calendar.MINUTE, minuteOfHourOfDayBillingCycleResetIntInt);

        this.timestampOfAResetInMillis = calendar.getTimeInMillis();
    }

    public void setNumOfBillingCycles(int numOfBillingCycles) {
        this.numOfBillingCycles = numOfBillingCycles;
    }

    public void setQuotaEnabled(boolean quotaEnabled) {
        this.quotaEnabled = quotaEnabled;
    }

    public void setQuotaInBytes(Long quotaInBytesLong) {
        this.quotaInBytes = quotaInBytesLong;
    }

    public void setTimestampOfAResetInMillis(Long timestampOfAResetInMillis) {
        this.timestampOfAResetInMillis = timestampOfAResetInMillis;
    }

    public void setVisibleOnNoDataUsage(boolean visibleOnNoDataUsage) {
        isVisibleOnNoDataUsage = visibleOnNoDataUsage;
    }

    @NonNull
    @Override
    public String toString() {
        return "BillingCycleConfig{" +
                "enabled=" + enabled +
                "billingCycle=" + billingCycle +
                ", timestampOfAResetInMillis=" + timestampOfAResetInMillis +
                ", numOfBillingCycles=" + numOfBillingCycles +
                ", quotaEnabled=" + quotaEnabled +
                ", quotaInBytes=" + quotaInBytes +
                ", isVisibleOnNoDataUsage=" + isVisibleOnNoDataUsage +
                '}';
    }
}
