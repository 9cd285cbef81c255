/*
 * Lazily builds a single Picasso that downloads through an OkHttp3Downloader wrapping a new
 * OkHttpClient. getInstance is synchronized, so even concurrent first callers share one instance.
 */
package it.dorberia.utility;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

/**
 * One Picasso with its own HTTP client, which checks server certificates and host names against
 * the platform defaults.
 */
public class PicassoTrustAll {

    private static Picasso instance;

    public static synchronized Picasso getInstance(Context context) {
        if (instance == null) {
            // Built on the application context, so the static instance does not keep the passed
            // activity or other context alive.
            instance = new Picasso.Builder(context.getApplicationContext())
                    .downloader(new OkHttp3Downloader(new OkHttpClient()))
                    .build();
        }
        return instance;
    }
}
