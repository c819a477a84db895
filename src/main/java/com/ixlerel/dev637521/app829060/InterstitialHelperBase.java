/*
 * Abstract hooks that an interstitial helper fills in: showing the ad, the enabled, auto-show and
 * reload switches, a request code and a close callback. None of them has a body here.
 */
package com.ixlerel.dev637521.app829060;

import android.app.Activity;

/**
 * What an interstitial ad helper offers. The app has no ad network: NoOpInterstitialHelper is the
 * helper.
 */
public abstract class InterstitialHelperBase {

    protected abstract boolean showInterstitial(Activity activity);

    protected abstract boolean isInterstitialEnabled();

    protected abstract int getAdRequestCode();

    protected abstract boolean isAutoShow();

    protected abstract boolean isReloadEnabled();

    protected abstract void onClosed();
}
