// Stand-in for com.google.android.gms.wallet.AutoResolvableResult (Google Pay, not served; a host service not run here).
package com.google.android.gms.wallet;

import android.content.Intent;

/** A result AutoResolveHelper hands to the activity inside the result Intent. */
public interface AutoResolvableResult {

    void putIntoIntent(Intent data);
}
