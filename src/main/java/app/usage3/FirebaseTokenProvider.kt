/*
 * Supplies Firebase ID tokens for authenticating requests in two ways: a one-shot suspend call
 * that returns a "Bearer"-prefixed token or null, and a cold flow of raw token strings driven by
 * Firebase's ID-token listener. Both read the current user from the shared FirebaseAuth instance.
 * Failures are logged and become null results or skipped emissions rather than being thrown.
 */
package app.usage3

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import com.google.firebase.auth.FirebaseAuth
import timber.log.Timber

class FirebaseTokenProvider(
    private val firebaseAuth: FirebaseAuth
) {
    // Falls back to an anonymous sign-in when no user is signed in yet.
    suspend fun fetchBearerToken(): String? {
        Timber.tag("Auth").d("About to get to get token from Firebase Auth")
        var user = firebaseAuth.currentUser
        Timber.tag("Auth").d("Current user is $user")

        if (user == null) {
            Timber.tag("Auth").d("About to signInAnonymously Firebase Auth")
            try {
                user = firebaseAuth.signInAnonymously().await().user
                Timber.tag("Auth").d("Signed user is $user")
            } catch (e: Throwable) {
                Timber.w(e, "Failed to sign in anonymously")
                // A failed sign-in returns null without any attempt to fetch a token.
                return null
            }
        }

        // getIdToken(true) forces a refresh from the server instead of using the cached token. A
        // null user or a null token yields null.
        return try {
            user
                ?.getIdToken(true)
                ?.await()
                ?.token
                ?.let { "Bearer $it" }
        } catch (e: Throwable) {
            Timber.w(e, "Failed to get token")
            null
        }
    }

    // Emits the current token, then a fresh one each time the registered listener fires.
    fun tokenFlow(): Flow<String?> = callbackFlow {
        val listener = FirebaseAuth.IdTokenListener {
            // With false, the cached token is reused unless it has expired.
            it.currentUser?.getIdToken(false)?.let { task ->
                task.addOnFailureListener { e ->
                    Timber.w(e, "Failed to get token")
                }
                task.addOnSuccessListener { token ->
                    Timber.tag("Auth").d("Got new token from Firebase Auth")
                    trySend(token.token)
                }
            }
        }

        try {
            val token = firebaseAuth.currentUser?.getIdToken(false)?.await()
            // With no current user, the error is caught below, so nothing is emitted until the
            // listener fires.
            trySend((token ?: error("Token is Null")).token)
        } catch (e: Throwable) {
            Timber.w(e, "Failed to get Firebase Token")
        }
        // The listener is registered only after the initial attempt. awaitClose keeps the flow
        // open until the collector cancels, and then the listener is unregistered.
        firebaseAuth.addIdTokenListener(listener)
        awaitClose {
            firebaseAuth.removeIdTokenListener(listener)
        }
    }
}
