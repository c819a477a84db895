/*
 * Callback handed a Palette, as PaletteTarget does when a load completes.
 */
package com.ixlerel.dev637521.app829060;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {
    void onPalette(Palette palette);
}
