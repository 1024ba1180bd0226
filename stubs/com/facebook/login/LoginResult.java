/*
 * Stand-in for the Facebook SDK (com.facebook.login): the app's login goes through this plain
 * stand-in, and only the members the app calls are here. The outcome of a successful login.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
