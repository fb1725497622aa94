// Stand-in for Google Sign-In's GoogleSignInAccount (sign-in service, not rebuilt here): the
// signed-in account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    /** Null unless the sign-in options asked for an ID token. */
    public String getIdToken() {
        return idToken;
    }
}
