/*
 * Always returns false, so callers that check it keep the wallpaper actions on.
 */
package com.ixlerel.dev637521.app829060;

/**
 * Whether this build offers the wallpaper actions.
 */
public final class WallpaperSupport {

    public static boolean isDisabled() {
        return false;
    }
}
