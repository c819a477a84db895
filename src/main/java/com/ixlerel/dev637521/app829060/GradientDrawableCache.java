/*
 * Builds a rectangle drawable filled with a vertical gradient that fades from fully transparent at
 * the top to a near-opaque black at the bottom, and keeps it in a small LRU cache. The colour
 * stops are computed up front into an array that the shader factory captures. The shader itself is
 * made only when the drawable is given a size. While the entry stays cached, later calls return
 * that same Drawable instance.
 */
package com.ixlerel.dev637521.app829060;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawableCache {

    /**
     * Holds up to ten entries, but this class only ever uses one key, so it keeps at most one
     * drawable.
     */
    private final static LruCache<Integer, Drawable> cache = new LruCache<>(10);

    public static Drawable getBackgroundDrawable() {
        final int key = 0xa50001c4;
        final Drawable cached = cache.get(key);
        if (cached != null) {
            return cached;
        }

        final int samples = 2;
        // max(12, 2) gives twelve colour stops.
        final int steps   = Math.max(12, samples);
        final PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());
        final int[] colors = new int[steps];
        final int   color  = 0xe5000000;
        final int   red    = Color.red(color);
        final int   green  = Color.green(color);
        final int   blue   = Color.blue(color);
        final int   alpha  = Color.alpha(color);

        // alpha grows cubically from transparent to the base color's alpha
        for (int i = 0; i < steps; i++) {
            // Cubing keeps the top mostly clear. With 12 steps and a base alpha of 229 (0xe5), i =
            // 6 gives (6/11)^3 ≈ 0.162 and alpha 37, while i = 11 gives the full 229.
            final float boundedRatio =
                Math.max(0f, Math.min(1f, (float) Math.pow(i * 1f / (steps - 1), 3.0)));
            colors[i] = Color.argb((int) (alpha * boundedRatio), red, green, blue);
        }

        drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            final float startX = 0f;
            final float startY = 0f;
            final float endX = 0f; // top-to-bottom gradient
            final float endY = 1f;

            @Override
            public final Shader resize(final int width, final int height) {
                // A null positions array spaces the twelve stops evenly, and CLAMP extends the end
                // colours beyond the gradient line.
                return new LinearGradient(
                    startX * width,
                    startY * height,
                    endX   * width,
                    endY   * height,
                    colors,
                    null,
                    Shader.TileMode.CLAMP
                );
            }
        });
        cache.put(key, drawable);
        return drawable;
    }

}
