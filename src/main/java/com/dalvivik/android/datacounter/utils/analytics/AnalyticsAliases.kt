package com.dalvivik.android.datacounter.utils.analytics

/** The analytics helper and its event names, under the package older screens import them from. */
typealias FirebaseAnalyticsHelper = app.analytics3.FirebaseAnalyticsHelper

typealias AnalyticsEvent = app.analytics3.AnalyticsEvent


/** Event parameter names, under the names older screens use. */
typealias AnalyticsKey = app.analytics3.EventParam

typealias AnalyticsParam = app.analytics3.EventParam

/** Event parameter values, under the names older screens use. */
typealias AnalyticsValue = app.analytics3.EventSource

typealias PlanType = app.analytics3.EventSource
