/*
 * Interstitial helper in which every boolean method returns false and onClosed does nothing, so
 * nothing is shown, auto-shown or reloaded. The one real value is the request code, taken from the
 * shared AdConstants constant.
 */
package com.ixlerel.dev637521.app829060;

import android.app.Activity;

public final class NoOpInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected final boolean showInterstitial(Activity activity                                                              ) {
        return false;
    }

    @Override
    protected final boolean isInterstitialEnabled() {
        return false;
    }

    @Override
    protected final int getAdRequestCode(          ) {
        return AdConstants.AD_REQUEST_CODE;
    }

    @Override
    protected final boolean isAutoShow() {
        return false;
    }

    @Override
    protected final boolean isReloadEnabled() {
        return false;
    }

    @Override
    protected final void onClosed() {
    }
}
