/*
 * Logs incoming Firebase Cloud Messaging pushes through Timber, writing the data payload for each
 * received message.
 */
package com.dalvivik.android.datacounter.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("Received remote message with body: ${remoteMessage.data}")

        // Data-only messages carry no notification part, so this step is skipped for them.
        remoteMessage.notification?.let {
            Timber.d("Message Notification Body: ${it.body}")
        }
    }
}
