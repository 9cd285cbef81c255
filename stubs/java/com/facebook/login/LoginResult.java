// Stand-in for com.facebook.login.LoginResult (Facebook SDK; log-in is a host service not run here).
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    /**
     * Holds only the token, whereas the SDK's LoginResult also holds granted and denied
     * permissions.
     */
    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
