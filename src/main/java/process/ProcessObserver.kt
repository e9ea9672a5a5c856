package process

/** The app-process lifecycle observer, under the name the application imports. */
typealias ProcessObserver = com.dalvivik.android.datacounter.utils.analytics.ProcessObserver
