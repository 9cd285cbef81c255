// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Play services sign-in, a host service not run here).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    /** Action of the sign-in intent; a run answers it with GoogleSignIn's result extras. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Sign-in intent extra: the GoogleSignInOptions asked for. */
    public static final String EXTRA_OPTIONS = "options";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        // Nothing on the device answers this action, whereas the SDK's intent opens its own
        // sign-in activity.
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_OPTIONS, options);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signOut();
        return Tasks.forResult(null);
    }
}
