/*
 * Abstract contract for banner and native ad helpers. attachTo is the only public entry point,
 * while the enabled check, the load and the ad height are protected hooks that subclasses fill in
 * and call among themselves.
 */
package com.ixlerel.dev637521.app829060;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * What a banner or native ad helper offers. The app has no ad network: NoOpBannerAdHelper and
 * NoOpNativeAdHelper are the helpers.
 */
public abstract class AdHelperBase {

    protected abstract boolean isAdsEnabled();

    /**
     * Puts an ad into root, leaving paddingBottom below it; false when no ad was attached.
     */
    public abstract boolean attachTo(Activity activity, ViewGroup root, int paddingBottom);

    protected abstract boolean loadAd(Activity activity, View adLayout);

    protected abstract int getAdHeight();
}
