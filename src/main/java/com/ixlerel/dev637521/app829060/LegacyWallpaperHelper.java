/*
 * Gives fixed answers for the wallpaper fallback: the chooser check always fails, a picker is
 * always reported, and opening it starts ACTION_SET_WALLPAPER.
 */
package com.ixlerel.dev637521.app829060;

import android.app.Activity;
import android.content.Intent;

/**
 * What the wallpaper flow falls back on where the "set as" chooser is not reached.
 */
public final class LegacyWallpaperHelper {

    /**
     * Before GINGERBREAD the chooser is not used: the photo goes straight to WallpaperManager.
     */
    public static boolean canUseChooser() {
        return false;
    }

    /**
     * The system's wallpaper picker answers ACTION_SET_WALLPAPER.
     */
    public static boolean hasFallbackPicker() {
        return true;
    }

    public static void openFallbackPicker(Activity activity) {
        // startActivity throws ActivityNotFoundException when nothing handles the intent.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
