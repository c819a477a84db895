/*
 * Holds the Placement enum that AdLoader.loadAd receives for an ad slot.
 */
package com.ixlerel.dev637521.app829060;

public final class AdConfig {

    /**
     * Where on a screen an ad goes.
     */
    public enum Placement {
        CONTENT
    }
}
