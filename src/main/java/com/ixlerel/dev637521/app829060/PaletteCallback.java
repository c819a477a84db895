package com.ixlerel.dev637521.app829060;

/**
 * Receives the palette that PaletteTarget gets when a load succeeds.
 */
public interface PaletteCallback {
    void onPalette(android.support.v7.graphics.Palette palette);
}
