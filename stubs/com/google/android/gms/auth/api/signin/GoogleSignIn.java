/*
 * Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin, play-services-auth), which
 * no registry serves: only the members the app calls are here. The sign-in Intent has the action
 * ACTION_SIGN_IN; the screen answering it puts the account into the result Intent under the
 * EXTRA_* keys below (EXTRA_ID is required), and getSignedInAccountFromIntent reads it back.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    /** Action of the Intent returned by GoogleSignInClient.getSignInIntent(). */
    public static final String ACTION_SIGN_IN = "stubs.google.SIGN_IN";
    /** In the sign-in Intent: boolean, whether the e-mail address was requested. */
    public static final String EXTRA_REQUEST_EMAIL = "stubs.google.REQUEST_EMAIL";
    /** In the result Intent: the account id (String, required). */
    public static final String EXTRA_ID = "stubs.google.ID";
    /** In the result Intent: the given (first) name (String). */
    public static final String EXTRA_GIVEN_NAME = "stubs.google.GIVEN_NAME";
    /** In the result Intent: the family (last) name (String). */
    public static final String EXTRA_FAMILY_NAME = "stubs.google.FAMILY_NAME";
    /** In the result Intent: the e-mail address (String). */
    public static final String EXTRA_EMAIL = "stubs.google.EMAIL";

    /** Status codes of the failures, as Google Sign-In numbers them. */
    private static final int SIGN_IN_FAILED = 12500;
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * Returns a completed task: the account held by the result Intent, or an ApiException when
     * there is no result (sign-in cancelled) or it holds no account.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED, "Sign-in cancelled"));
        }
        String id = data.getStringExtra(EXTRA_ID);
        if (id == null || id.isEmpty()) {
            return Task.forException(new ApiException(SIGN_IN_FAILED, "No account in the sign-in result"));
        }
        return Task.forResult(new GoogleSignInAccount(id,
                data.getStringExtra(EXTRA_GIVEN_NAME),
                data.getStringExtra(EXTRA_FAMILY_NAME),
                data.getStringExtra(EXTRA_EMAIL)));
    }
}
