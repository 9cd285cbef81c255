/*
 * Sets up app-wide state once per process in onCreate. It stores the application context in a
 * static field, configures Prefs over the default shared preferences and enqueues the periodic
 * BackgroundWork. Classes without a Context of their own then use the static getters. The version
 * getters read the PackageManager through appContext, so onCreate must have run before they are
 * called. currentContext is a separate slot that each Activity overwrites when it resumes.
 */
package it.dorberia;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.pixplicity.easyprefs.library.Prefs;

import it.dorberia.service.BackgroundWork;

import java.util.concurrent.TimeUnit;

/**
 * Holds the application context, the Activity in front (each Activity sets itself in onResume)
 * and the app's version as the PackageManager reports it.
 */
public class App extends Application {

    /**
     * Application context, assigned in onCreate and null before then; getPackageInfo dereferences
     * it.
     */
    private static Context appContext;
    /**
     * Overwritten by every setCurrentContext call; nothing in this class clears it.
     */
    private static Context currentContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // EasyPrefs: the screens read and write the shared preferences through Prefs
        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        // The background coupon check: one periodic work, kept across starts
        PeriodicWorkRequest work = new PeriodicWorkRequest.Builder(BackgroundWork.class, 15, TimeUnit.MINUTES).build();
        // Under KEEP, a work already scheduled under the same unique name is left as it is, so
        // restarting the app does not reset its timing. Fifteen minutes is also the shortest
        // period WorkManager accepts for periodic work.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(BackgroundWork.TAG, ExistingPeriodicWorkPolicy.KEEP, work);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getCurrentContext() {
        return currentContext;
    }

    public static void setCurrentContext(Context context) {
        currentContext = context;
    }

    /**
     * Returns null when the package cannot be read.
     */
    public static String getVersionName() {
        // Both version getters call getPackageInfo again, so each call queries the PackageManager
        // anew.
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionName : null;
    }

    /**
     * Returns 0 when the package cannot be read.
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Flags 0 asks for the basic PackageInfo, which already carries versionName and
            // versionCode; looking up the app's own package name normally succeeds, and the catch
            // turns a failure into null.
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
