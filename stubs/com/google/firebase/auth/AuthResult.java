/*
 * Stands in for com.google.firebase.auth.AuthResult (firebase-auth), which no registry serves:
 * the outcome of a sign-in, holding the signed-in user.
 */
package com.google.firebase.auth;

public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
