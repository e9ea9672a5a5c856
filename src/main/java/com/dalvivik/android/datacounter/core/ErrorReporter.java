/*
 * Accepts errors either as a live Throwable with extras and a group, or as a pre-rendered report
 * with stack trace, class and level, returning whether it was sent.
 */
package com.dalvivik.android.datacounter.core;

import java.util.HashMap;

public interface ErrorReporter {
    void logError(String tag, Throwable throwable, boolean sendImmediately, String message, HashMap extras, String group);

    boolean sendReport(String tag, String message, String stackTrace, String exceptionClass, String level, boolean sendImmediately, HashMap extras);
}
