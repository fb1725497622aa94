// Stand-in for Google Sign-In's GoogleSignInClient (sign-in service, not rebuilt here). No Google
// account or server is here, so signing in picks a local test account at once: the sign-in intent
// carries it, with an ID token when the options ask for one, and whatever hands that intent back as
// the activity result (on Robolectric, the test) gives the app the account through
// GoogleSignIn.getSignedInAccountFromIntent. The app's own code then logs in with the token.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";
    static final String EXTRA_ID = "googleSignInAccountId";
    static final String EXTRA_ID_TOKEN = "googleSignInIdToken";
    static final String TEST_ACCOUNT_ID = "local-google-user";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra(EXTRA_ID, TEST_ACCOUNT_ID);
        if (options.serverClientId != null) {
            intent.putExtra(EXTRA_ID_TOKEN, "local-google-token");
        }
        return intent;
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Task.succeeded(null);
    }

    public Task<Void> revokeAccess() {
        GoogleSignIn.lastAccount = null;
        return Task.succeeded(null);
    }
}
