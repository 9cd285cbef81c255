// Stand-in for com.facebook.FacebookCallback (Facebook SDK; log-in is a host service not run here).
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
