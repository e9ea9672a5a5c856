/*
 * Adds a debug log when the first widget of this variant is placed, then defers to
 * DataCounterWidget.
 */
package com.dalvivik.android.datacounter.widget.framework.providers

import android.content.Context
import timber.log.Timber

class BasicDataCounterWidget : DataCounterWidget() {
    override fun onEnabled(context: Context) {
        Timber.d("onEnabled 1")
        super.onEnabled(context)
    }
}
