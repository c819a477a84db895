/*
 * A process-wide singleton whose only state is the content slot's helper, which AdLoader reads
 * directly through the package-visible field.
 */
package com.ixlerel.dev637521.app829060;

import android.content.Context;

/**
 * The app's ad helpers. Ads are off: the content slot's helper is the first commit's
 * NoOpNativeAdHelper, and no ad network is called.
 */
public final class AdHelper {

    private static AdHelper instance;

    final AdHelperBase contentHelper = new NoOpNativeAdHelper();

    /**
     * Made on the first call. It is synchronized so that concurrent first calls share one
     * instance, and the context is never read.
     */
    public static synchronized AdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }
}
