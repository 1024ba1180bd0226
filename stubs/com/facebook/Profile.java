/*
 * Stand-in for the Facebook SDK (com.facebook): the app's login goes through this plain stand-in,
 * and only the members the app calls are here. The logged-in user's public profile. As in the
 * SDK, the current profile is fetched for the current access token asynchronously (posted to the
 * main thread), and ProfileTrackers are told when it changes. The stand-in's answer to that fetch
 * is the profile LoginManager recorded for the token from the login result.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

public class Profile {

    private static Profile currentProfile;
    private static final Map<AccessToken, Profile> PROFILE_INFORMATION = new WeakHashMap<>();

    private final String id;
    private final String firstName;
    private final String lastName;

    public Profile(String id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    /**
     * Makes profile the current one and tells the trackers, when it differs from the current one.
     */
    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = currentProfile;
        currentProfile = profile;
        if (!same(oldProfile, profile)) {
            ProfileTracker.notifyCurrentProfileChanged(oldProfile, profile);
        }
    }

    /**
     * Records what a profile fetch answers for the token.
     */
    public static void putProfileInformation(AccessToken accessToken, Profile profile) {
        PROFILE_INFORMATION.put(accessToken, profile);
    }

    /**
     * Without a current token the current profile is cleared at once; otherwise the token's
     * profile becomes current on the main thread, after the caller's code has run.
     */
    public static void fetchProfileForCurrentAccessToken() {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            setCurrentProfile(null);
            return;
        }
        final Profile profile = PROFILE_INFORMATION.get(accessToken);
        if (profile == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A token replaced in the meantime wins.
                if (AccessToken.getCurrentAccessToken() == accessToken) {
                    setCurrentProfile(profile);
                }
            }
        });
    }

    private static boolean same(Profile a, Profile b) {
        if (a == null || b == null) {
            return a == b;
        }
        return equal(a.id, b.id) && equal(a.firstName, b.firstName) && equal(a.lastName, b.lastName);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
