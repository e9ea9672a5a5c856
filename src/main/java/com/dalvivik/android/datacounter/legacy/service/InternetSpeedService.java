/*
 * Runs a foreground service that shows live network throughput in its notification. Each start
 * command re-posts the foreground notification and checks the pro status and the speed-meter
 * setting; it then either tears everything down or builds formatters, registers a screen on/off
 * receiver and starts a one-second Timer. On each tick the timer task samples TrafficStats totals,
 * derives per-second receive and send rates, and rewrites the notification's small icon and title
 * when they change. The receiver and the task share the screenOn flag: screen-off cancels the
 * timer and screen-on creates a new one. The icon bitmaps come from formatSpeedIcon, which keeps a
 * static cache also used by the quick-settings tile.
 */
package com.dalvivik.android.datacounter.legacy.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.net.TrafficStats;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextPaint;

import com.dalvivik.android.datacounter.MainActivity;
import com.dalvivik.android.datacounter.R;
import com.dalvivik.android.datacounter.activity.SpeedMeterActivity;
import com.dalvivik.android.datacounter.legacy.receiver.NotificationActionBroadcastReceiver;
import crash.CrashReporter;
import format.DataFormatter;
import format.MbitFormatter;
import logging.Logger;
import settings.AppSettings;
import app.support.SupportUtils;

import java.text.NumberFormat;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class InternetSpeedService extends Service {

    /**
     * Shared by all callers of formatSpeedIcon and keyed by the drawn speed text plus unit; it is
     * emptied wholesale once it holds more than 100 entries.
     */
    private static Map bitmapCache = new ConcurrentHashMap<>();
    /**
     * Null whenever no receiver is registered; registerScreenReceiver and unregisterScreenReceiver
     * use that null as their guard.
     */
    private ScreenStateReceiver screenReceiver;
    /**
     * Set in onCreate and by ScreenStateReceiver; read by updateTimer and by the timer task to
     * skip sampling while the screen is off.
     */
    private boolean screenOn;
    private NumberFormat numberFormat;
    private Timer timer;
    private SpeedUpdateTask updateTask;
    /**
     * Volatile because it is assigned on the main thread in startForegroundNotification and read
     * and mutated on the timer thread.
     */
    private volatile Notification.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private DataFormatter rateFormatter;
    private MbitFormatter bitRateFormatter;
    /**
     * In formatSpeedIcon this flag takes precedence over useBytes, so bit units are shown even
     * when IEC sizes are enabled.
     */
    private boolean useBits;
    private boolean useBytes;

    public InternetSpeedService() {
        Logger.error("1");
    }

    /**
     * Starts the speed meter; without the pro unlock or with the speed meter off the service stops
     * itself again.
     */
    public static void start(Context context) {
        // The pro and setting checks happen later, in onStartCommand, not here.
        startServiceSafely(context);
    }

    /**
     * Creates the notification channels of the widget and the speed meter, so their notifications
     * can be posted.
     */
    public static void initialize(Context context) {
        // createWidgetChannel also creates the speed-meter channel, so one call registers both
        // channels.
        createWidgetChannel(context);
    }

    /**
     * Tries a plain startService first; on Android O and later a background start can throw
     * IllegalStateException, and then startForegroundService is used instead. That path obliges
     * the service to call startForeground promptly, which onCreate and onStartCommand both do. Any
     * other exception, including one thrown by startForegroundService, is logged and swallowed.
     */
    public static void startServiceSafely(Context context) {
        if (context == null) {
            return;
        }
        try {
            final Intent startIntent = new Intent(context, InternetSpeedService.class);
            try {
                context.startService(startIntent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Logger.debug("Successfully run in background.");
                    CrashReporter.recordMessage("Successfully run in background.");
                }
            } catch (IllegalStateException e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Logger.info("Got IllegalStateException while trying to start service in background. Trying foreground. %s.", e.getMessage());
                    context.startForegroundService(startIntent);

                } else {
                    Logger.logExceptionWithMessage(e, "Got IllegalStateException while trying to start service to update widget. Ignoring problem and hoping for next round.");
                    CrashReporter.recordException(e);
                }
            }
        } catch (Exception e) {
            Logger.logExceptionWithMessage(e, "Got exception while trying to start service to update widget. Ignoring problem and hoping for next round.");
            CrashReporter.recordException(e);
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Logger.warn("2");

        // Runs before notificationManager is assigned, so on this first call createSpeedChannel
        // gets a null manager and only returns the channel id.
        startForegroundNotification();
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        numberFormat = NumberFormat.getInstance();
        // Zero to one fraction digits without grouping, so 3.47 formats as "3.5" and 12.0 as "12".
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setGroupingUsed(false);

        screenOn = true; // Assume it's on by default until we know it's not

        final PowerManager powerManager = getSystemService(PowerManager.class);
        if (powerManager != null) {
            // isInteractive replaces the assumed true with the real screen state before the first
            // start command decides whether to run the timer.
            screenOn = powerManager.isInteractive();
        }
    }

    @Override
    public void onDestroy() {
        Logger.debug(" ");
        // Receiver first, so no screen broadcast can call updateTimer and recreate the timer after
        // it is stopped.
        unregisterScreenReceiver();
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onStart(final Intent intent, final int startId) {
        Logger.warn("2.5");
        // Kept for the legacy start path so that it too re-posts the foreground notification.
        startForegroundNotification();
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        try {
            Logger.info("3");
            // Called on every start command, so a service started through startForegroundService
            // always reaches startForeground, even when it then decides to stop.
            startForegroundNotification();

            super.onStartCommand(intent, flags, startId);

            // Without pro or with the speed meter switched off, the service removes the receiver,
            // timer and notification and returns START_NOT_STICKY so the system does not restart
            // it.
            if (!util.ProStatus.isPro(getApplicationContext()) ||
                    !AppSettings.getInstance(getApplicationContext()).isSpeedometerActive()
            ) {
                unregisterScreenReceiver();
                stopTimer();
                stopServiceSafely();
                // Id 101 matches the id used by startForeground and by the timer task's notify
                // calls.
                notificationManager.cancel(101);
                return START_NOT_STICKY;
            }

            // Settings are read again on each start command, so unit changes take effect the next
            // time the service is started.
            useBytes = AppSettings.getInstance(getApplicationContext()).shouldUseIecSizes();
            useBits = AppSettings.getInstance(getApplicationContext()).isSpeedometerMbit();
            rateFormatter = new DataFormatter.Builder()
                    .showUnit(true)
                    .useIecSizes(useBytes)
                    .useShortFormat(false)
                    .build();
            bitRateFormatter = MbitFormatter.builder()
                    .includeUnit(true)
                    .build();

            // Both calls are idempotent: the receiver is registered only when none exists and the
            // timer is created only when none exists, so repeated start commands never duplicate
            // them.
            registerScreenReceiver();
            updateTimer();
        } catch (Exception e) {
            Logger.logExceptionWithMessage(e, "Got exception while trying to update widgets. Hoping next run will go better.");
            CrashReporter.recordException(e);

            // Even after this failure path, the method still falls through to return START_STICKY.
            stopServiceSafely();
        }
        return START_STICKY;
    }

    /**
     * Screen off cancels the timer; screen on creates one only if none is running. Every new timer
     * gets a new SpeedUpdateTask, so measuring starts from a fresh baseline.
     */
    private void updateTimer() {
        try {
            if (!screenOn) {
                Logger.debug("Screen is off.");
                stopTimer();
            } else {
                Logger.debug("Screen is on.");
                if (timer == null) {
                    Logger.debug("Creating timer.");
                    timer = new Timer();
                    updateTask = new SpeedUpdateTask();
                    // Fixed-delay scheduling: the first run is immediate and each later run starts
                    // 1000 ms after the previous one.
                    timer.schedule(updateTask, 0, 1000);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
            CrashReporter.recordException(e);
        }
    }

    /**
     * The channel id is returned in every case, even before Android O or with null arguments, so
     * callers can always pass it to setChannelId. Passing an existing id to
     * createNotificationChannel is allowed by the platform, so this can run on every foreground
     * refresh.
     */
    public static String createSpeedChannel(final NotificationManager notificationManager, final Context context) {
        String channelId = "Internet speed meter v2";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && context != null) {
            try {
                final CharSequence channelName = context.getString(R.string.a_speedmeter_active);
                final NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                mChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(mChannel);
            } catch (Exception e) {
                Logger.logException(e);
                CrashReporter.recordException(e);
            }
        }
        return channelId;
    }

    /**
     * Creates a minimum-importance widget channel, then the speed-meter channel through the same
     * manager; if that manager is null, neither channel is created.
     */
    public static void createWidgetChannel(final Context context) {
        try {
            String channelId = "Widget update v12";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final CharSequence channelName = context.getString(R.string.notification_channel_data_usage_widget);
                final String description = context.getString(R.string.notification_channel_data_usage_widget_description);
                final NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MIN);
                mChannel.setDescription(description);
                mChannel.setShowBadge(true);
                final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(mChannel);
                }
                // Guarded separately by the null check inside createSpeedChannel.
                createSpeedChannel(notificationManager, context);
            }
        } catch (Exception e) {
            Logger.logException(e);
            CrashReporter.recordException(e);
        }
    }

    /**
     * Picks one of three scales: bits with decimal steps (bytes times 8), IEC bytes with 1024
     * steps, or decimal bytes with 1000 steps. Below one kilo unit the value is shown as a
     * fraction, between kilo and mega as a rounded whole number, and above that as one decimal,
     * cut to a whole number when the text exceeds three characters. For example, 2,500,000 bytes
     * in decimal-byte mode becomes "2.5" "mb/s".
     */
    public static Bitmap formatSpeedIcon(long bytes, boolean useBits, boolean useBytes, NumberFormat numberFormat) {
        String unit;

        String speed;

        if (useBits) {
            long bits = bytes * 8;
            unit = "kbit/s";

            if (bits < 1000) {
                // Sub-kilo rates show as a fraction of the kilo unit, for example 100 bytes gives
                // 800 bits and "0.8" kbit/s.
                speed = numberFormat.format(bits / 1000d);
            } else if (bits < 1000 * 1000) {
                // For example, 20,000 bytes is 160,000 bits, so the icon shows "160" kbit/s.
                speed = "" + Math.round(bits / 1000d);
            } else if (bits < 1000 * 1000 * 1000) {
                double result = bits / 1000d;
                result = result / 1000d;
                speed = numberFormat.format(result);
                // Keeps the icon text to three characters, for example 12.3 becomes "12" while 1.5
                // stays "1.5".
                if (speed.length() > 3) {
                    speed = "" + Math.round(result);
                }
                unit = "Mbit/s";
            } else {
                double result = bits / 1000d;
                result = result / 1000d;
                result = result / 1000d;
                speed = numberFormat.format(result);
                if (speed.length() > 3) {
                    speed = "" + Math.round(result);
                }
                unit = "Gb/s";
            }
        } else if (useBytes) {
            unit = "KB/s";

            if (bytes < 1024) {
                speed = numberFormat.format(bytes / 1024d);
            } else if (bytes < 1024 * 1024) {
                speed = "" + Math.round(bytes / 1024d);
            } else if (bytes < 1024 * 1024 * 1024) {
                double result = bytes / 1024d;
                result = result / 1024d;
                speed = numberFormat.format(result);
                if (speed.length() > 3) {
                    speed = "" + Math.round(result);
                }
                unit = "MB/s";
            } else {
                double result = bytes / 1024d;
                result = result / 1024d;
                result = result / 1024d;
                speed = numberFormat.format(result);
                if (speed.length() > 3) {
                    speed = "" + Math.round(result);
                }
                unit = "GB/s";
            }
        } else {
            unit = "kb/s";

            if (bytes < 1000) {
                speed = numberFormat.format(bytes / 1000d);
            } else if (bytes < 1000 * 1000) {
                speed = "" + Math.round(bytes / 1000d);
            } else if (bytes < 1000 * 1000 * 1000) {
                double result = bytes / 1000d;
                result = result / 1000d;
                speed = numberFormat.format(result);
                if (speed.length() > 3) {
                    speed = "" + Math.round(result);
                }
                unit = "mb/s";
            } else {
                double result = bytes / 1000d;
                result = result / 1000d;
                result = result / 1000d;
                speed = numberFormat.format(result);
                if (speed.length() > 3) {
                    speed = "" + Math.round(result);
                }
                unit = "gb/s";
            }
        }

        // Every unit string differs across the three modes (including by letter case), so the key
        // already separates the bit mode, which also sets the unit text size.
        final Bitmap cached = (Bitmap) bitmapCache.get(speed + unit);
        if (cached != null) {
            return cached;
        }

        // Drawn on a 96x82 canvas: the speed is centred at x=48 on baseline 44 at size 60, and the
        // unit sits on baseline 82 below it.
        final Bitmap textAsBitmap = Bitmap.createBitmap(96, 82, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(textAsBitmap);

        final TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        textPaint.setTextAlign(Paint.Align.CENTER);

        final Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(60);
        paint.setAntiAlias(true);
        canvas.drawText(speed, 48, 44, paint);

        // Bit units are longer, such as "kbit/s", so they get a smaller size to fit the 96-pixel
        // width.
        paint.setTextSize(useBits? 30 : 36);
        paint.setLetterSpacing(0.1f);
        canvas.drawText(unit, 48, 82, paint);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);

        // Stretches the 82-pixel height to 96 without filtering, giving a square icon bitmap.
        final Bitmap bResult = Bitmap.createScaledBitmap(textAsBitmap, 96, 96, false);

        // Checked before the put, so the cache grows to at most 101 entries and is cleared on the
        // next new key after that.
        if (bitmapCache.size() > 100) {
            Logger.debug("Bitmap cache full. Clearing it.");
            bitmapCache.clear();
        }
        bitmapCache.put(speed + unit, bResult);


        return bResult;
    }

    /**
     * Screen on and off broadcasts reach only receivers registered at runtime, which is why this
     * one is registered here rather than declared statically.
     */
    private void registerScreenReceiver() {
        if (screenReceiver == null) {
            screenReceiver = new ScreenStateReceiver();
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenReceiver, filter);
        }
    }

    /**
     * Builds the ongoing low-importance notification with two actions that broadcast to
     * NotificationActionBroadcastReceiver. Both PendingIntents use request code 0 but different
     * actions, so they stay distinct. Any failure is logged, and the next start command retries.
     */
    private void startForegroundNotification() {
        try {
            final Notification.Builder builder = new Notification.Builder(getApplicationContext());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(createSpeedChannel(notificationManager, getApplicationContext()));
            }

            final Intent intentSnooze = new Intent(this, NotificationActionBroadcastReceiver.class);
            intentSnooze.setAction("snooze_speed_meter_notification");
            final PendingIntent pendingIntentSnooze = PendingIntent.getBroadcast(this, 0, intentSnooze, PendingIntent.FLAG_IMMUTABLE);

            final Intent intentAlertCancelled = new Intent(this, NotificationActionBroadcastReceiver.class);
            intentAlertCancelled.setAction("remove_speed_meter_notification");
            final PendingIntent pendingIntentRemove = PendingIntent.getBroadcast(this, 0, intentAlertCancelled, PendingIntent.FLAG_IMMUTABLE);

            // Because the later setContentIntent replaces the earlier one, tapping the
            // notification opens SpeedMeterActivity with MainActivity beneath it in the back
            // stack.
            builder
                    .setContentIntent(PendingIntent.getActivity(this, 0,
                            new Intent(this, MainActivity.class),
                            PendingIntent.FLAG_IMMUTABLE))
                    .setSmallIcon(R.drawable.app_icon_simple)
                    .setOngoing(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setAutoCancel(false)
                    .setShowWhen(false)
                    .setColor(getColor(R.color.primary))
                    .setOnlyAlertOnce(true)
                    .setContentIntent(PendingIntent.getActivities(getApplicationContext(), 0, new Intent[]{
                            new Intent(getApplicationContext(), MainActivity.class),
                            new Intent(getApplicationContext(), SpeedMeterActivity.class),
                    }, PendingIntent.FLAG_IMMUTABLE))
                    .setLocalOnly(true)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .addAction(new Notification.Action.Builder(null, getString(R.string.edit_speedmeter_settings), pendingIntentSnooze).build())
                    .addAction(new Notification.Action.Builder(null, getString(R.string.disable_speedmeter), pendingIntentRemove).build());

            startForeground(101, builder.build());
            // Stored only after startForeground succeeds; the timer task then mutates this same
            // builder and re-posts it under id 101.
            notificationBuilder = builder;

            Logger.info("Started foreground.");
        } catch (Exception e) {
            Logger.logExceptionWithMessage(e, "Got exception while trying to start service in foreground. Hoping next run will go better.");
            CrashReporter.recordException(e);
        }
    }

    /**
     * On Android O and later, stopForeground(true) also removes the notification before the
     * service stops itself.
     */
    private void stopServiceSafely() {
        Logger.info(" ");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
                stopSelf();
                Logger.info("Stopped foreground.");
            } else {
                stopSelf();
                Logger.info("Stopped self.");
            }

        } catch (Exception e) {
            Logger.logExceptionWithMessage(e, "Got exception while trying to start service in foreground. Hoping next run will go better.");
            CrashReporter.recordException(e);
        }
    }

    private void stopTimer() {
        try {
            if (timer != null) {
                Logger.debug("Stopping timer.");
                // cancel stops future runs, and purge drops the cancelled task from the queue.
                // Nulling both fields lets updateTimer build a new timer and task later.
                timer.cancel();
                timer.purge();
                timer = null;
                updateTask = null;
            }
        } catch (Exception e) {
            Logger.logException(e);
            CrashReporter.recordException(e);
        }
    }

    private void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            // Guarded by the null field, because unregistering a receiver that is not registered
            // throws IllegalArgumentException.
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    /**
     * Inner class so it can write the service's screenOn; it runs on the main thread and lets
     * updateTimer stop or restart sampling.
     */
    class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();

            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                Logger.debug("Screen on");
                // Screen is on but not unlocked (if any locking mechanism present)

                screenOn = true;
                updateTimer();

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                Logger.debug("Screen off");
                // Screen is turned off
                screenOn = false;
                updateTimer();
            }
        }
    }

    /**
     * Holds the previous sample and the previous rates for one timer's lifetime. The -1 values
     * mean no sample or rate yet, so the first computed rate always differs and updates the
     * notification.
     */
    private class SpeedUpdateTask extends TimerTask {
        private long lastRxBytes;
        private long lastTxBytes;
        private long lastTime = -1;
        private long lastRxRate = -1;
        private long lastTxRate = -1;
        private long lastTotalRate = -1;

        @Override
        public void run() {
            try {
                if (!screenOn) {
                    Logger.debug("Screen is off. Not updating.");
                    return;
                }

                final long currentTime = System.currentTimeMillis();
                final long totalRxBytes = TrafficStats.getTotalRxBytes();
                final long totalTxBytes = TrafficStats.getTotalTxBytes();


                // The first run after a timer is created only records a baseline and shows
                // nothing.
                if (lastTime != -1) {
                    final long timeElapsed = currentTime - lastTime;

                    // Intervals under 950 ms are skipped, but the baseline still moves forward at
                    // the end of run, so bytes counted during a skipped interval are left out of
                    // the next rate.
                    if (timeElapsed >= 950) {
                        // Byte delta divided by elapsed seconds, for example 1,000,000 received
                        // bytes over 2000 ms gives 500,000 bytes per second.
                        final long rxRate = (long) ((totalRxBytes - lastRxBytes) / (timeElapsed / 1000d));
                        final long txRate = (long) ((totalTxBytes - lastTxBytes) / (timeElapsed / 1000d));
                        final long totalRate = rxRate + txRate;

                        // A negative rate, for example when the counters go down, is not shown; it
                        // is only logged.
                        if (rxRate >= 0 && txRate >= 0) {

                            if (notificationBuilder != null && notificationManager != null) {
                                boolean shouldUpdate = false;

                                // The icon is redrawn only when the total changes and the title
                                // only when either direction changes; a single notify covers both.
                                if (lastTotalRate != totalRate) {
                                    notificationBuilder.setSmallIcon(Icon.createWithBitmap(formatSpeedIcon(totalRate, useBits, useBytes, numberFormat)));
                                    shouldUpdate = true;
                                }

                                if (lastRxRate != rxRate || lastTxRate != txRate) {
                                    if (useBits) {
                                        notificationBuilder.setContentTitle(getString(R.string.status_rx_tx, bitRateFormatter.format(rxRate) + "/s", bitRateFormatter.format(txRate) + "/s"));
                                    } else {
                                        notificationBuilder.setContentTitle(getString(R.string.status_rx_tx, rateFormatter.format(rxRate) + "/s", rateFormatter.format(txRate) + "/s"));
                                    }
                                    shouldUpdate = true;
                                }

                                if (shouldUpdate) {
                                    notificationManager.notify(101, notificationBuilder.build());
                                }
                            } else {
                                Logger.error("Builder: %s, notificationManager: %s", notificationBuilder, notificationManager);
                            }
                        } else {
                            Logger.warn("%s - %s", rxRate, txRate);
                        }

                        // Saved even when negative, so the next valid rate is compared against
                        // these values.
                        lastRxRate = rxRate;
                        lastTxRate = txRate;
                        lastTotalRate = totalRate;
                    } else {
                        Logger.debug("Not waited long enough.");
                    }
                } else {
                    Logger.debug("First run");
                }

                lastTime = currentTime;
                lastRxBytes = totalRxBytes;
                lastTxBytes = totalTxBytes;
            } catch (Exception e) {
                Logger.logException(e);
                CrashReporter.recordException(e);
            }
        }
    }
}
