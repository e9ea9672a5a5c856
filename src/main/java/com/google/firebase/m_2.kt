package com.google.firebase

/**
 * Ignores its receiver; the result comes only from FirebaseApp.getInstance().
 */
fun Firebase.a(): FirebaseApp =
    FirebaseApp.getInstance()
