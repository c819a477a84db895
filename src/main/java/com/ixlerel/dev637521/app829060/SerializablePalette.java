/*
 * Makes a Palette serializable for Java object streams by writing its swatches and the identities
 * of its targets, then rebuilding an equivalent Palette on read. Each target is written as a
 * string key built from its ten tuning values. On read, the key is looked up in a static table of
 * the six standard and eight custom targets. A palette using any other target can be written, but
 * reading it back throws unless its values match a listed target.
 */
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
     * Filled once in the static block. If two listed targets had identical values, the later put
     * would win and both would read back as that one.
     */
    private static final Map<String, Target> targetByKey = new HashMap<>();

    static {
        targetByKey.put(targetKey(Target.VIBRANT), Target.VIBRANT);
        targetByKey.put(targetKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        targetByKey.put(targetKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        targetByKey.put(targetKey(Target.MUTED), Target.MUTED);
        targetByKey.put(targetKey(Target.DARK_MUTED), Target.DARK_MUTED);
        targetByKey.put(targetKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        targetByKey.put(targetKey(CustomPaletteTargets.FIRST), CustomPaletteTargets.FIRST);
        targetByKey.put(targetKey(CustomPaletteTargets.SECOND), CustomPaletteTargets.SECOND);
        targetByKey.put(targetKey(CustomPaletteTargets.THIRD), CustomPaletteTargets.THIRD);
        targetByKey.put(targetKey(CustomPaletteTargets.FOURTH), CustomPaletteTargets.FOURTH);
        targetByKey.put(targetKey(CustomPaletteTargets.FIFTH), CustomPaletteTargets.FIFTH);
        targetByKey.put(targetKey(CustomPaletteTargets.SIXTH), CustomPaletteTargets.SIXTH);
        targetByKey.put(targetKey(CustomPaletteTargets.SEVENTH), CustomPaletteTargets.SEVENTH);
        targetByKey.put(targetKey(CustomPaletteTargets.EIGHTH), CustomPaletteTargets.EIGHTH);
    }

    /**
     * Not final because readObject replaces it with the rebuilt palette, which
     * SerializedPaletteDecoder then takes out.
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
    private static String targetKey(final Target target) {
        return target.isExclusive() + "_" + target.getPopulationWeight() + "_" + target.getLightnessWeight() + "_" + target.getMinimumLightness() +
            "_" + target.getTargetLightness() + "_" + target.getMaximumLightness() + "_" + target.getSaturationWeight() + "_" +
            target.getMinimumSaturation() + "_" + target.getTargetSaturation() + "_" + target.getMaximumSaturation();
    }

    /**
     * Palette is not Serializable: its swatches (colour, population) are written, then its targets
     * by key, in the palette's order.
     */
    private void writeObject(final ObjectOutputStream out) throws IOException {
        final List<Palette.Swatch> swatches = palette.getSwatches();
        // Each list is prefixed with its count so readObject knows how many entries follow; the
        // read order must mirror this write order exactly.
        out.writeInt(swatches.size());
        for (final Palette.Swatch swatch : swatches) {
            // Only the colour and population are kept; the swatch's other values are derived from
            // them again on read.
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        final List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (final Target target : targets) {
            out.writeUTF(targetKey(target));
        }
    }

    /**
     * Rebuilds the palette from the stored swatches over the targets found by key, so each target
     * gets the same swatch as before.
     */
    private void readObject(final ObjectInputStream in) throws IOException {
        final List<Palette.Swatch> swatches = new ArrayList<>();
        // Counts down from the stored count, so a zero or negative count gives no swatches.
        for (int i = in.readInt(); i > 0; i--) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        // clearTargets drops the builder's default targets, so only the stored targets are added,
        // in their stored order.
        final Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; i--) {
            final String key = in.readUTF();
            // Stored data stays readable only while targetKey produces the same strings it did
            // when the data was written.
            final Target target = targetByKey.get(key);
            if (target == null) {
                throw new InvalidObjectException("Unknown palette target " + key);
            }
            builder.addTarget(target);
        }
        palette = builder.generate();
    }
}
