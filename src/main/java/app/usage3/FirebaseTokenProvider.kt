package app.usage3

import Pc.awaitClose
import Qc.Flow
import Qc.i_2
import Xc.await
import com.google.firebase.auth.FirebaseAuth
import td.a_2

class FirebaseTokenProvider(
    private val firebaseAuth: FirebaseAuth
) {
    // Falls back to an anonymous sign-in when no user is signed in yet.
    suspend fun fetchBearerToken(): String? {
        a_2.a.r("Auth").a("About to get to get token from Firebase Auth")
        var user = firebaseAuth.d()
        a_2.a.r("Auth").a("Current user is $user")

        // When sign-in fails, this returns null instead of throwing, so callers must treat null as
        // "no token".
        if (user == null) {
            a_2.a.r("Auth").a("About to signInAnonymously Firebase Auth")
            try {
                user = firebaseAuth.k().await().P()
                a_2.a.r("Auth").a("Signed user is $user")
            } catch (e: Throwable) {
                a_2.a.d(e, "Failed to sign in anonymously")
                return null
            }
        }

        // Any null or failure along this chain yields null. A non-null result always starts with
        // "Bearer ", e.g. "Bearer abc".
        return try {
            user
                ?.g(true)
                ?.await()
                ?.c()
                ?.let { "Bearer $it" }
        } catch (e: Throwable) {
            a_2.a.d(e, "Failed to get token")
            null
        }
    }

    // Emits the current token, then a fresh one each time the registered listener fires.
    fun tokenFlow(): Flow<String?> = i_2.e {
        // Failures inside the listener are only logged and never end the flow.
        val listener = FirebaseAuth.a_2 {
            it.d()?.g(false)?.let { task ->
                task.addOnFailureListener { e ->
                    a_2.a.d(e, "Failed to get token")
                }
                task.addOnSuccessListener { token ->
                    a_2.a.r("Auth").a("Got new token from Firebase Auth")
                    h(token.c())
                }
            }
        }

        // The first value is emitted before the listener is registered. If it fails, nothing is
        // emitted here and the flow still waits for the listener.
        try {
            val token = firebaseAuth.d()?.g(false)?.await()
            h((token ?: error("Token is Null")).c())
        } catch (e: Throwable) {
            a_2.a.d(e, "Failed to get Firebase Token")
        }
        firebaseAuth.a(listener)
        // The same listener is removed when collection ends, so no callbacks arrive after that.
        awaitClose {
            firebaseAuth.i(listener)
        }
    }
}
