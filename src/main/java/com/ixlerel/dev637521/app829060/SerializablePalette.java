package com.ixlerel.dev637521.app829060;

import android.support.v7.d.c;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class SerializablePalette implements Serializable {

    /**
     * Maps each built-in and custom target to a string of its field values. Targets with equal
     * values share one key, and the later put wins.
     */
    private static final Map<String, c> paletteByKey = new HashMap<>();

    static {
        paletteByKey.put(swatchKey(c.b), c.b);
        paletteByKey.put(swatchKey(c.a), c.a);
        paletteByKey.put(swatchKey(c.c), c.c);
        paletteByKey.put(swatchKey(c.e), c.e);
        paletteByKey.put(swatchKey(c.f), c.f);
        paletteByKey.put(swatchKey(c.d), c.d);
        paletteByKey.put(swatchKey(CustomPaletteTargets.FIRST), CustomPaletteTargets.FIRST);
        paletteByKey.put(swatchKey(CustomPaletteTargets.SECOND), CustomPaletteTargets.SECOND);
        paletteByKey.put(swatchKey(CustomPaletteTargets.THIRD), CustomPaletteTargets.THIRD);
        paletteByKey.put(swatchKey(CustomPaletteTargets.FOURTH), CustomPaletteTargets.FOURTH);
        paletteByKey.put(swatchKey(CustomPaletteTargets.FIFTH), CustomPaletteTargets.FIFTH);
        paletteByKey.put(swatchKey(CustomPaletteTargets.SIXTH), CustomPaletteTargets.SIXTH);
        paletteByKey.put(swatchKey(CustomPaletteTargets.SEVENTH), CustomPaletteTargets.SEVENTH);
        paletteByKey.put(swatchKey(CustomPaletteTargets.EIGHTH), CustomPaletteTargets.EIGHTH);
    }

    /**
     * Package-private so SerializedPaletteDecoder can read it after deserializing.
     */
    android.support.v7.d.b palette;

    public SerializablePalette(final android.support.v7.d.b paletteIn) {
        this.palette = paletteIn;
    }

    /**
     * Joins ten values with "_" in this fixed order: j, i[2], i[1], h[0..2], i[0], g[0..2].
     * Reordering them changes every key.
     */
    private static String swatchKey(final c swatch) {
        return swatch.j + "_" + swatch.i[2] + "_" + swatch.i[1] + "_" + swatch.h[0] +
            "_" + swatch.h[1] + "_" + swatch.h[2] + "_" + swatch.i[0] + "_" +
            swatch.g[0] + "_" + swatch.g[1] + "_" + swatch.g[2];
    }
}
