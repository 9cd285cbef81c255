// Stand-in for com.facebook.login.LoginManager (Facebook SDK; log-in is a host service not run here):
// log-in succeeds with what a test hands in, otherwise it is cancelled.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultRegistryOwner;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

public class LoginManager {

    private static LoginManager instance;
    private static LoginResult nextResultForTests;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();

    public static synchronized LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();
        return instance;
    }

    /** Test hook: the next log-in succeeds with this result, once. */
    public static void setNextLoginResultForTests(LoginResult result) {
        nextResultForTests = result;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    /** The callback registered with callbackManager hears the outcome on the main thread. */
    public void logInWithReadPermissions(ActivityResultRegistryOwner activityResultRegistryOwner,
                                         CallbackManager callbackManager, Collection<String> permissions) {
        // No log-in screen opens, and the owner and permissions are ignored: the outcome is the
        // result set for tests, or a cancel when none is set.
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        LoginResult result = nextResultForTests;
        nextResultForTests = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null)
                AccessToken.setCurrentAccessToken(result.getAccessToken());
            if (callback == null)
                return;
            if (result != null)
                callback.onSuccess(result);
            else
                callback.onCancel();
        });
    }

    public void logOut() {
        // Clears only the token, while the SDK's logOut also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }
}
