/*
 * Hands out SessionParams stores via ContextHelper.obtain, creating one ContextHelper at object
 * initialization.
 */
package com.dalvivik.android.datacounter.core

import android.content.Context

object StoreProvider {
    init {
        ContextHelper()
    }

    @JvmStatic
    fun getStore(context: Context): SessionParams = ContextHelper.obtain(context)
}
