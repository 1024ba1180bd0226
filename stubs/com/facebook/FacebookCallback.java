/*
 * Stand-in for the Facebook SDK (com.facebook): the app's login goes through this plain stand-in,
 * and only the members the app calls are here. Receives the outcome of a login.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
