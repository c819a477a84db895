package com.ixlerel.dev637521.app829060;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.f.b.a {

    private final int         width;
    private final int         height;
    /**
     * Not final, so it can be replaced or cleared later. A null callback silently drops the
     * result.
     */
    PaletteCallback callback;

    public PaletteTarget(final PaletteCallback callback) {
        this.callback = callback;
        // original size
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    /**
     * Reports the fixed size at once. The message lists the accepted values: both sides above 0,
     * or the original-size marker.
     */
    @Override
    public final void a(final com.bumptech.glide.f.b.g sizeReadyCallback) {
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException(
                "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" +
                " width: " +
                width +
                " and height: " +
                height +
                ", either provide dimensions in the constructor or call override()"
            );
        }

        sizeReadyCallback.a(width, height);
    }

    @Override
    public final void a(final Exception e, final Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void a(final Object resource, final com.bumptech.glide.f.a.c animation) {
        // The cast means this target only fits loads that produce a palette.
        final android.support.v7.d.b pal = (android.support.v7.d.b) resource;
        if (callback != null) {
            callback.onPalette(pal);
        }
    }

    @Override
    public final void b(final Drawable placeholder) {
        super.b(placeholder);
    }
}
