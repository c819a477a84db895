package com.ixlerel.dev637521.app829060;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {

    /**
     * Maps each built-in and custom target to a string of its field values. Targets with equal
     * values share one key, and the later put wins.
     */
    private static final Map<String, Target> paletteByKey = new HashMap<>();

    static {
        paletteByKey.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
        paletteByKey.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        paletteByKey.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        paletteByKey.put(swatchKey(Target.MUTED), Target.MUTED);
        paletteByKey.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
        paletteByKey.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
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
    Palette palette;

    public SerializablePalette(final Palette paletteIn) {
        this.palette = paletteIn;
    }

    /**
     * Joins ten values with "_" in this fixed order: exclusive, population weight, lightness weight,
     * lightness min/target/max, saturation weight, saturation min/target/max.
     * Reordering them changes every key.
     */
    private static String swatchKey(final Target swatch) {
        return swatch.isExclusive() + "_" + swatch.getPopulationWeight() + "_" + swatch.getLightnessWeight() + "_" + swatch.getMinimumLightness() +
            "_" + swatch.getTargetLightness() + "_" + swatch.getMaximumLightness() + "_" + swatch.getSaturationWeight() + "_" +
            swatch.getMinimumSaturation() + "_" + swatch.getTargetSaturation() + "_" + swatch.getMaximumSaturation();
    }

    /**
     * Palette is not Serializable: its swatches (colour, population) are written, then its targets
     * by key, in the palette's order.
     */
    private void writeObject(final ObjectOutputStream out) throws IOException {
        final List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (final Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        final List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (final Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Rebuilds the palette from the stored swatches over the targets found by key, so each target
     * gets the same swatch as before.
     */
    private void readObject(final ObjectInputStream in) throws IOException {
        final List<Palette.Swatch> swatches = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        final Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; i--) {
            final String key = in.readUTF();
            final Target target = paletteByKey.get(key);
            if (target == null) {
                throw new InvalidObjectException("Unknown palette target " + key);
            }
            builder.addTarget(target);
        }
        palette = builder.generate();
    }
}
