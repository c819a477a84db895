/*
 * Banner helper that never shows anything. It reports ads as disabled, returns false from
 * attaching and loading, and gives an ad height of 0.
 */
package com.ixlerel.dev637521.app829060;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpBannerAdHelper extends AdHelperBase {

    @Override
    protected final boolean isAdsEnabled() {
        return false;
    }

    @Override
    public final boolean attachTo     (Activity activity, ViewGroup root      , int paddingBottom) {
        return false;
    }

    @Override
    protected final boolean loadAd(Activity activity, View                  adLayout) {
        return false;
    }

    @Override
    protected final int getAdHeight() {
        return 0;
    }
}
