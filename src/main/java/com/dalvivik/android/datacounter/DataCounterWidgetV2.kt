package com.dalvivik.android.datacounter

import android.content.Context
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * The widget of the second generation, still placed on users' home screens; it draws and
 * refreshes like the other variants.
 */
@AndroidEntryPoint
class DataCounterWidgetV2 : Hilt_DataCounterWidgetV2() {
    override fun onEnabled(context: Context) {
        Timber.d("onEnabled V2")
        super.onEnabled(context)
    }
}
