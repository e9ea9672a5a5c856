package com.dalvivik.android.datacounter.utils.analytics

/** The analytics helper and its event names, under the package older screens import them from. */
typealias FirebaseAnalyticsHelper = app.analytics3.FirebaseAnalyticsHelper

typealias AnalyticsEvent = app.analytics3.AnalyticsEvent

