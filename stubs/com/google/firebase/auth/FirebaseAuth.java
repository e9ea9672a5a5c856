/*
 * Stands in for com.google.firebase.auth.FirebaseAuth (firebase-auth), which no registry serves.
 * Only the members the app calls. Anonymous sign-in happens on this machine: it creates a user with
 * a random uid, kept for the life of the process, whose ID tokens are issued locally (see
 * FirebaseUser.getIdToken) instead of by the Firebase backend. Token listeners are told when a
 * user signs in or a token is refreshed, as with the real class.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    /** Called when the signed-in user or its ID token changes. */
    public interface IdTokenListener {
        void onIdTokenChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private final List<IdTokenListener> idTokenListeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    protected FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user, or null before any sign-in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in as an anonymous user (the current one, if already signed in). */
    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user = currentUser;
        if (user == null) {
            synchronized (this) {
                if (currentUser == null) {
                    currentUser = new FirebaseUser(this, UUID.randomUUID().toString().replace("-", ""));
                }
                user = currentUser;
            }
            notifyIdTokenChanged();
        }
        return Tasks.forResult(new AuthResult(user));
    }

    public void signOut() {
        currentUser = null;
        notifyIdTokenChanged();
    }

    public void addIdTokenListener(IdTokenListener listener) {
        idTokenListeners.add(listener);
        listener.onIdTokenChanged(this);
    }

    public void removeIdTokenListener(IdTokenListener listener) {
        idTokenListeners.remove(listener);
    }

    void notifyIdTokenChanged() {
        for (IdTokenListener listener : idTokenListeners) {
            listener.onIdTokenChanged(this);
        }
    }
}
