/*
 * A constant holder with no behaviour; it only shares one request code value.
 */
package com.ixlerel.dev637521.app829060;

public final class AdConstants {

    /**
     * Request code of the activity that an interstitial ad starts.
     */
    public static final int AD_REQUEST_CODE = 1001;
}
