package com.dalvivik.android.datacounter.widget.framework.providers

import android.content.Context
import td.a_2

/**
 * Adds only a log line in onEnabled; everything else inherits.
 */
class SplitDataCounterWidget : DataCounterWidget() {
    override fun onEnabled(context: Context) {
        a_2.a.a("onEnabled 1")
        super.onEnabled(context)
    }
}
