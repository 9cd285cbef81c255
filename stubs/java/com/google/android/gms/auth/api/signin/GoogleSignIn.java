// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Play services sign-in, a host service not run here):
// the account comes from the result Intent a run hands back to the sign-in intent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;

public final class GoogleSignIn {

    /** Result Intent extra: the signed-in GoogleSignInAccount. */
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    /** Result Intent extra: the Status of a failed sign-in. */
    public static final String EXTRA_STATUS = "googleSignInStatus";

    private static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // The activity is ignored here.
        return new GoogleSignInClient(options);
    }

    /** The account of the last sign-in, until sign-out; null when none was handed in. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Kept in memory only, while the SDK's version reads the account stored on the device, so
        // there it survives a restart of the process.
        return lastAccount;
    }

    /** Fails with the Intent's status, or as cancelled (12501) when it holds no account. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra(EXTRA_ACCOUNT);
        if (account != null) {
            lastAccount = account;
            return Tasks.forResult(account);
        }
        Status status = data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
        return Tasks.forException(new ApiException(status != null ? status : new Status(SIGN_IN_CANCELLED)));
    }

    /** Test hook: the result Intent of a sign-in as the given user, valid for an hour. */
    public static Intent resultIntentForTests(String id, String idToken, String email, String displayName,
                                              String givenName, String familyName) {
        GoogleSignInAccount account = GoogleSignInAccount.zab(id, idToken, email, displayName, givenName, familyName,
                null, System.currentTimeMillis() / 1000 + 3600, id, new HashSet<>());
        return new Intent().putExtra(EXTRA_ACCOUNT, account);
    }

    static void signOut() {
        lastAccount = null;
    }
}
