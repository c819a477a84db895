/*
 * Builds eight palette targets when the class loads. Each covers a lightness band of width 1/8,
 * with its target lightness in the middle of the band.
 */
package com.ixlerel.dev637521.app829060;

import android.support.v7.graphics.Target;

/**
 * Eight exclusive targets, one per eighth of the lightness range from dark to light, that
 * PaletteStreamDecoder builds its palettes over and SerializablePalette keys.
 */
final class CustomPaletteTargets {

    static final Target FIRST   = lightnessBand(0);
    static final Target SECOND  = lightnessBand(1);
    static final Target THIRD   = lightnessBand(2);
    static final Target FOURTH  = lightnessBand(3);
    static final Target FIFTH   = lightnessBand(4);
    static final Target SIXTH   = lightnessBand(5);
    static final Target SEVENTH = lightnessBand(6);
    static final Target EIGHTH  = lightnessBand(7);

    /**
     * The weights sum to exactly 1, so Palette's normalization leaves them, and with them the
     * SerializablePalette keys, unchanged.
     */
    private static Target lightnessBand(final int band) {
        // For band 2 this gives a minimum of 0.25, a target of 0.3125 and a maximum of 0.375.
        // Neighbouring bands share their edge value, and lightness is weighted twice as much as
        // saturation or population.
        return new Target.Builder()
            .setMinimumLightness(band / 8f)
            .setTargetLightness((band + 0.5f) / 8f)
            .setMaximumLightness((band + 1) / 8f)
            .setSaturationWeight(0.25f)
            .setLightnessWeight(0.5f)
            .setPopulationWeight(0.25f)
            .build();
    }
}
