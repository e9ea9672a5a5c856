/*
 * Runs a WorkManager background job that stamps the current time into a preference store and then
 * has a data counter updater execute its tasks. The job reports success, or on an exception it
 * sets a boolean flag in the store and reports failure. Keys and messages come from a helper that
 * transforms string literals two characters at a time with four static keys.
 */
package com.dalvivik.android.datacounter;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import checks.Preconditions;
import startup.Initializer;

public final class TaskExecutorWorker extends Worker {
    private static char keyA = '\u72b8';
    private static char keyB = '\uf6b6';
    private static char keyC = '\u730a';
    private static char keyD = '\uc73c';
    private static int state = 1;
    /**
     * Kept from the constructor so that doWork can obtain the updater.
     */
    private final Context context;

    public TaskExecutorWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        Preconditions.requireNonNullParameter(context, decode("").intern());
        Preconditions.requireNonNullParameter(workerParams, decode("").intern());
        this.context = context;
        new Initializer();
    }

    // Decodes an encoded string literal two characters at a time.
    private static String decode(String str) {
        Object charArray;
        if (str != null) {
            int i = state + 125;
            int i2 = i % 128;
            if ((i % 2 != 0 ? 'O' : '_') != 'O') {
                charArray = str.toCharArray();
            } else {
                str.toCharArray();
                try {
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }
        } else {
            charArray = null;
        }
        // The loop reads the character after each even index, so the input length must be even.
        char[] cArr = (char[]) charArray;
        char[] cArr2 = new char[cArr.length];
        char[] cArr3 = new char[2];
        int i3 = 0;
        while ((i3 < cArr.length ? (char) 1 : (char) 0) == 1) {
            cArr3[0] = cArr[i3];
            int i_2 = i3 + 1;
            cArr3[1] = cArr[i_2];
            // Rewrites the pair in place using all four keys.
            CharCipher.transform(cArr3, keyA, keyB, keyC, keyD);
            cArr2[i3] = cArr3[0];
            cArr2[i_2] = cArr3[1];
            i3 += 2;
            int i2 = state + 97;
            int i3_2 = i2 % 128;
            int i4 = i2 % 2;
        }
        // The first decoded character is a length, not text. If it decodes to 3, the result is the
        // characters at indices 1 to 3.
        char c = cArr2[0];
        return new String(cArr2, 1, c);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        ListenableWorker.Result result;
        int i = state + 31;
        int i2 = i % 128;
        int i3 = i % 2;
        DataCounterUpdater dataCounterUpdater = AppsManager.Companion.getInstance(this.context);
        PreferenceStore.TrackerInstance trackerInstance = PreferenceStore.Companion;
        PreferenceStore.TrackerInstance.getInstance();
        // The timestamp is written before the tasks run, so it is stored even when they throw.
        PreferenceStore.putLong(decode("").intern(), System.currentTimeMillis());
        decode("").intern();
        try {
            // Only Exception is caught here, so Errors propagate to WorkManager.
            dataCounterUpdater.executeTasks();
            result = ListenableWorker.Result.success();
            Preconditions.requireNonNullValue(result, decode("").intern());
        } catch (Exception e) {
            PreferenceStore.TrackerInstance trackerInstance2 = PreferenceStore.Companion;
            PreferenceStore preferenceStore = PreferenceStore.TrackerInstance.getInstance();
            Preconditions.requireNonNullParameter(e, PreferenceStore.decodeString(0, 9, '\0').intern());
            // Sets the flag to true before the failure result is returned.
            preferenceStore.putBoolean(PreferenceStore.decodeString(9, 2, '\ud8be').intern(), true);
            decode("").intern();
            e.getLocalizedMessage();
            // Failure marks the work as finished unsuccessfully, so WorkManager does not retry it.
            result = ListenableWorker.Result.failure();
            Preconditions.requireNonNullValue(result, decode("").intern());
            return result;
        }
        int i3_2 = state + 119;
        int i4 = i3_2 % 128;
        int i8 = i3_2 % 2;
        return result;
    }
}
