/*
 * Stands in for com.google.firebase.auth.FirebaseUser (firebase-auth), which no registry serves.
 * Only the members the app calls. ID tokens are issued on this machine: "local.<uid>.<expiry in
 * epoch seconds>", valid for one hour; a refresh is forced when asked or when the token has
 * expired.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private static final long TOKEN_LIFETIME_SECONDS = 3600L;

    private final FirebaseAuth auth;
    private final String uid;
    private String token;
    private long expirationSeconds;

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return true;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        boolean refreshed = false;
        GetTokenResult result;
        synchronized (this) {
            long now = System.currentTimeMillis() / 1000L;
            if (forceRefresh || token == null || now >= expirationSeconds) {
                expirationSeconds = now + TOKEN_LIFETIME_SECONDS;
                token = "local." + uid + "." + expirationSeconds;
                refreshed = true;
            }
            result = new GetTokenResult(token, expirationSeconds);
        }
        if (refreshed) {
            auth.notifyIdTokenChanged();
        }
        return Tasks.forResult(result);
    }

    @Override
    public String toString() {
        return "FirebaseUser(uid=" + uid + ", anonymous)";
    }
}
