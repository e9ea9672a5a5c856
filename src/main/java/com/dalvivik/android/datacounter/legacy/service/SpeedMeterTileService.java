/*
 * Drives a Quick Settings tile whose icon shows the combined network throughput while the tile is
 * listening. onStartListening reads the unit settings, prepares the number format and starts a
 * one-second Timer; onStopListening and onTileRemoved clear screenOn so that updateTimer cancels
 * it. The tile's task samples TrafficStats the same way as the speed-meter service and draws its
 * icon with InternetSpeedService.formatSpeedIcon, sharing that bitmap cache. Tapping the tile
 * opens SpeedMeterActivity and collapses the shade.
 */
package com.dalvivik.android.datacounter.legacy.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.TrafficStats;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.dalvivik.android.datacounter.R;
import com.dalvivik.android.datacounter.activity.SpeedMeterActivity;

import crash.CrashReporter;
import logging.Logger;
import settings.AppSettings;

import java.text.NumberFormat;
import java.util.Timer;
import java.util.TimerTask;

public class SpeedMeterTileService extends TileService {
    /**
     * Here this flag means "tile is listening"; it is set by the listening callbacks rather than
     * by screen broadcasts.
     */
    private boolean screenOn;
    private NumberFormat numberFormat;
    private boolean useBits;
    private boolean useBytes;
    private TileUpdateTask tileUpdateTask;
    private Timer timer;

    @Override
    public void onClick() {
        final Intent intent = new Intent(getApplicationContext(), SpeedMeterActivity.class);

        // NEW_TASK is needed to start an activity from a service context; SINGLE_TOP reuses the
        // activity if it is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);

        // The PendingIntent overload exists only from Android 14; older releases use the Intent
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startActivityAndCollapse(pendingIntent);
        } else {
            startActivityAndCollapse(intent);
        }
    }

    @Override
    public void onStartListening() {
        Logger.debug(" ");
        screenOn = true; // Assume it's on by default until we know it's not

        // Read on every listen, so unit changes show the next time the shade opens.
        useBytes = AppSettings.getInstance(getApplicationContext()).shouldUseIecSizes();
        useBits = AppSettings.getInstance(getApplicationContext()).isSpeedometerMbit();
        numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setGroupingUsed(false);
        updateTimer();
    }

    @Override
    public void onStopListening() {
        Logger.debug(" ");
        screenOn = false;
        updateTimer();
    }

    @Override
    public void onTileAdded() {
        Logger.debug(" ");
    }

    @Override
    public void onTileRemoved() {
        Logger.debug(" ");
        screenOn = false;
        updateTimer();
    }


    /**
     * Keeps the previous sample between runs, like the service task; only lastTotalRate decides
     * whether the tile is redrawn.
     */
    private class TileUpdateTask extends TimerTask {
        private long lastRxBytes;
        private long lastTxBytes;
        private long lastTime = -1;
        private long lastRxRate = -1;
        private long lastTxRate = -1;
        private long lastTotalRate = -1;
        private long currentTime;
        private long totalRxBytes;
        private long totalTxBytes;
        private long elapsedTime;
        private long rxRate;
        private long txRate;
        private long totalRate;
        private boolean iconChanged;

        @Override
        public void run() {
            try {
                if (!screenOn) {
                    Logger.debug("Screen is off. Not updating.");
                    return;
                }

                currentTime = System.currentTimeMillis();
                totalRxBytes = TrafficStats.getTotalRxBytes();
                totalTxBytes = TrafficStats.getTotalTxBytes();

                if (lastTime != -1) {
                    elapsedTime = currentTime - lastTime;

                    // Intervals under 950 ms are skipped, while the baseline still advances at the
                    // end of run.
                    if (elapsedTime >= 950) {
                        rxRate = (long) ((totalRxBytes - lastRxBytes) / (elapsedTime / 1000d));
                        txRate = (long) ((totalTxBytes - lastTxBytes) / (elapsedTime / 1000d));
                        totalRate = rxRate + txRate;

                        if (rxRate >= 0 && txRate >= 0) {
                            final Tile tile = getQsTile();
                            if (tile != null) {
                                // The label is reapplied each time but is pushed to the system
                                // only when updateTile runs below.
                                tile.setLabel(getString(R.string.speedmeter_tile_label));

                                iconChanged = false;

                                // Unchanged totals leave the tile untouched, so no updateTile call
                                // is made for them.
                                if (lastTotalRate != totalRate) {
                                    tile.setIcon(Icon.createWithBitmap(InternetSpeedService.formatSpeedIcon(totalRate, useBits, useBytes, numberFormat)));
                                    iconChanged = true;
                                }

                                if (iconChanged) {
                                    tile.updateTile();
                                }
                            } else {
                                Logger.error("Tile is null");
                            }

                        } else {
                            Logger.warn("%s - %s", rxRate, txRate);
                        }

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

    /**
     * A new task is created with every new timer, so after each start of listening the first tick
     * only records a baseline.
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
                    tileUpdateTask = new TileUpdateTask();
                    timer.schedule(tileUpdateTask, 0, 1000);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
            CrashReporter.recordException(e);
        }
    }

    private void stopTimer() {
        try {
            if (timer != null) {
                Logger.debug("Stopping timer.");
                // Nulling the timer afterwards lets the next onStartListening create a new one.
                timer.cancel();
                timer.purge();
                timer = null;
                tileUpdateTask = null;
            }
        } catch (Exception e) {
            Logger.logException(e);
            CrashReporter.recordException(e);
        }
    }
}
