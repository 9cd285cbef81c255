// Stand-in for com.facebook.FacebookException (Facebook SDK; log-in is a host service not run here).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
