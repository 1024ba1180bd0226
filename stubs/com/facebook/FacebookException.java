/*
 * Stand-in for the Facebook SDK (com.facebook): the app's login goes through this plain stand-in,
 * and only the members the app calls are here. An error of a Facebook login.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
