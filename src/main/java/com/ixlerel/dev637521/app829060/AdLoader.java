/*
 * A static entry point that routes an ad slot to the shared AdHelper's content helper.
 */
package com.ixlerel.dev637521.app829060;

import android.app.Activity;
import android.view.ViewGroup;

public final class AdLoader {

    /**
     * Hands the slot to the ad helper of its placement; CONTENT, the only one, takes a native ad.
     * Returns whether an ad was attached.
     */
    public static boolean loadAd(Activity activity, ViewGroup adLayout, AdConfig.Placement placement) {
        // placement is not read and no bottom padding is passed, so every slot gets this same call
        // and result.
        return AdHelper.getInstance(activity).contentHelper.attachTo(activity, adLayout, 0);
    }
}
