// Stand-in for com.facebook.AccessToken (Facebook SDK; log-in is a host service not run here).
package com.facebook;

/** A user's access token; the current one is set by log-in and cleared by log-out. */
public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // Only sets the field, while the SDK's version also caches the token and notifies token
        // trackers.
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
