/*
 * Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin, play-services-auth), which
 * no registry serves: only the members the app calls are here. Makes the Intent that starts a
 * sign-in (action GoogleSignIn.ACTION_SIGN_IN); the screen answering it returns the account in
 * the result Intent's extras (see GoogleSignIn).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.requestEmail);
        return intent;
    }
}
