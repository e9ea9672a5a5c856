package app.traffic2

/** The data-collection consent ([Environment]), under the name the onboarding imports. */
typealias DataCollectionHelper = Environment
