package com.dalvivik.android.datacounter.core

import android.content.Context
import android.view.ViewConfiguration
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AsyncLoader {

    private val store: Marker2
    private val executor: ExecutorService
    private val reader: InstalledAppFinder

    init {
        store = StringDecoder2()
        executor = Executors.newFixedThreadPool(1)
        reader = InstalledAppFinder()
    }

    fun load(context: Context): ItemListHolder {
        val loader = this
        return executor.submit(Callable { runLoad(loader, context) }).get()
    }

    companion object {
        private var isLoaded = true
        private var isEnabled = true
        private var tableKey = 1009304536
        private val buffer = charArrayOf()

        private fun runLoad(loader: AsyncLoader, context: Context): ItemListHolder {
            return loader.loadItems(context = context)
        }
    }

    private fun loadItems(context: Context): ItemListHolder {
        val result: ItemListHolder
        try {
            val installedApps = reader.getApps(context)
            result = ItemListHolder(installedApps)
        } catch (th: Throwable) {
            ErrorLogger2.log(th)
            ViewConfiguration.getLongPressTimeout()
            return ItemListHolder(ArrayList())
        }

        return result
    }
}
