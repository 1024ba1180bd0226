/*
 * Stand-in for Google Play services' ApiException (com.google.android.gms.common.api), which no
 * registry serves: only the members the app calls are here. A failed call, with a status code
 * and message; getMessage() reads "<code>: <message>".
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    private final String statusMessage;

    public ApiException(int statusCode, String statusMessage) {
        super(statusCode + ": " + statusMessage);
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
