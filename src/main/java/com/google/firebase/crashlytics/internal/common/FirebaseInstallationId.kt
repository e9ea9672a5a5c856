package com.google.firebase.crashlytics.internal.common

/** Holds the [fid] for a Firebase Installation along with an auth token. */
data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?,
)
