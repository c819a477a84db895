/*
 * Glide target that asks for the image at its original size and passes the resulting Palette to a
 * PaletteCallback. It holds no view, so nothing is drawn. Failure and clearing only reach
 * BaseTarget, and the callback is not told about them.
 */
package com.ixlerel.dev637521.app829060;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {

    private final int         width;
    private final int         height;
    /**
     * Package-private and not final, so other code can replace it. A null callback makes
     * onResourceReady drop the result silently.
     */
    PaletteCallback callback;

    public PaletteTarget(final PaletteCallback callback) {
        this.callback = callback;
        // original size
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void getSize(final SizeReadyCallback sizeReadyCallback) {
        // Integer.MIN_VALUE is the value the error text calls SIZE_ORIGINAL, accepted here along
        // with positive sizes.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException(
                "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" +
                " width: " +
                width +
                " and height: " +
                height +
                ", either provide dimensions in the constructor or call override()"
            );
        }

        sizeReadyCallback.onSizeReady(width, height);
    }

    @Override
    public final void onLoadFailed(final Exception e, final Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(final Object resource, final GlideAnimation animation) {
        // The cast assumes the load produced a Palette, as the palette decoders here return.
        final Palette pal = (Palette) resource;
        if (callback != null) {
            callback.onPalette(pal);
        }
    }

    @Override
    public final void onLoadCleared(final Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }
}
