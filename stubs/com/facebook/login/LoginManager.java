/*
 * Stand-in for the Facebook SDK (com.facebook.login): the app's login goes through this plain
 * stand-in, and only the members the app calls are here. logInWithReadPermissions starts, for a
 * result, an Intent with the action ACTION_LOGIN (the permissions under EXTRA_PERMISSIONS). The
 * screen answering it returns RESULT_OK with the account under EXTRA_USER_ID (required),
 * EXTRA_FIRST_NAME and EXTRA_LAST_NAME (optionally EXTRA_ACCESS_TOKEN and EXTRA_EXPIRES_AT, epoch
 * milliseconds), or EXTRA_ERROR with a message, or RESULT_CANCELED. The CallbackManager passed to
 * registerCallback delivers that result here; as in the SDK, a success sets the current
 * AccessToken, starts fetching the Profile (which reaches ProfileTrackers a moment later, on the
 * main thread) and then calls onSuccess.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.UUID;

public class LoginManager {

    /** Action of the login Intent. */
    public static final String ACTION_LOGIN = "stubs.facebook.LOGIN";
    /** In the login Intent: the requested permissions (ArrayList of String). */
    public static final String EXTRA_PERMISSIONS = "stubs.facebook.PERMISSIONS";
    /** In the result Intent: the user id (String, required for a success). */
    public static final String EXTRA_USER_ID = "stubs.facebook.USER_ID";
    /** In the result Intent: the first name (String). */
    public static final String EXTRA_FIRST_NAME = "stubs.facebook.FIRST_NAME";
    /** In the result Intent: the last name (String). */
    public static final String EXTRA_LAST_NAME = "stubs.facebook.LAST_NAME";
    /** In the result Intent: the access token (String, optional). */
    public static final String EXTRA_ACCESS_TOKEN = "stubs.facebook.ACCESS_TOKEN";
    /** In the result Intent: the token's expiry in epoch milliseconds (long, optional). */
    public static final String EXTRA_EXPIRES_AT = "stubs.facebook.EXPIRES_AT";
    /** In the result Intent: an error message, making the login fail. */
    public static final String EXTRA_ERROR = "stubs.facebook.ERROR";
    /** Request code of the login screen, as the SDK numbers it. */
    public static final int REQUEST_CODE = 0xface;

    /** Lifetime of a token when the result gives no expiry (the SDK's 60 days). */
    private static final long DEFAULT_TOKEN_LIFETIME = 60L * 24 * 60 * 60 * 1000;

    private static LoginManager instance;

    /** The last callback registered, told when the login screen cannot be started. */
    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                finishLogin(resultCode, data, callback);
                return true;
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(new FacebookException("Log in attempt failed: no login screen answers " + ACTION_LOGIN));
            }
        }
    }

    private void finishLogin(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED && (data == null || data.getStringExtra(EXTRA_ERROR) == null)) {
            callback.onCancel();
            return;
        }
        if (data == null) {
            callback.onError(new FacebookException("Unexpected login result: no data"));
            return;
        }
        String error = data.getStringExtra(EXTRA_ERROR);
        if (error != null) {
            callback.onError(new FacebookException(error));
            return;
        }
        String userId = data.getStringExtra(EXTRA_USER_ID);
        if (resultCode != Activity.RESULT_OK || userId == null || userId.isEmpty()) {
            callback.onError(new FacebookException("Unexpected login result: no account"));
            return;
        }

        String token = data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        long expiresAt = data.getLongExtra(EXTRA_EXPIRES_AT, System.currentTimeMillis() + DEFAULT_TOKEN_LIFETIME);
        AccessToken accessToken = new AccessToken(token, userId, new Date(expiresAt));

        Profile.putProfileInformation(accessToken, new Profile(userId,
                data.getStringExtra(EXTRA_FIRST_NAME), data.getStringExtra(EXTRA_LAST_NAME)));
        AccessToken.setCurrentAccessToken(accessToken);
        Profile.fetchProfileForCurrentAccessToken();
        callback.onSuccess(new LoginResult(accessToken));
    }
}
