// Stand-in for com.google.firebase.crashlytics.internal.common.CommonUtils (the served Crashlytics lacks isRooted(Context)).
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

public class CommonUtils {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"};

    private static final String[] ROOT_APPS = {
            "eu.chainfire.supersu", "com.noshufou.android.su", "com.koushikdutta.superuser", "com.topjohnwu.magisk"};

    /** True on a build signed with test keys, with an su binary in a usual place or a root manager app installed. */
    public static boolean isRooted(Context context) {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys"))
            return true;
        for (String path : SU_PATHS)
            if (new File(path).exists())
                return true;
        PackageManager packageManager = context.getPackageManager();
        for (String app : ROOT_APPS) {
            try {
                packageManager.getPackageInfo(app, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
