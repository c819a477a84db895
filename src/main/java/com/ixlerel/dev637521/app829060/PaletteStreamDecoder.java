package com.ixlerel.dev637521.app829060;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Reads either image data, from which a palette is computed, or a 0 marker byte followed by a
 * stored palette, as PaletteStreamEncoder writes it.
 */
public class PaletteStreamDecoder implements e {

    private final e<InputStream, Bitmap> bitmapDecoder;
    private final e<InputStream, android.support.v7.d.b> paletteDecoder;

    public PaletteStreamDecoder(
        e<InputStream, android.support.v7.d.b> paletteDecoder,
        e<InputStream, Bitmap>                 bitmapDecoder
    ) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @SuppressWarnings("resource")
    private                  l<android.support.v7.d.b> decodePalette(
        InputStream source,
        int width,
        int height
    ) throws IOException {
        // Peeking the first byte needs mark/reset, and BufferedInputStream provides it.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A leading 0 byte marks a stored palette, anything else is image data.
        source.mark(1);
        // An empty stream reads -1, which is not 0, so it takes the image path.
        final boolean palette = (source.read()) != 0;
        // Rewinds the peeked byte, so the image decoder sees the stream from its first byte.
        source.reset();

        if (palette) {
            final l<Bitmap> bitmap = bitmapDecoder.a(source, width, height);
            try {
                android.support.v7.d.b pal = new android.support.v7.d.b.a(bitmap.a()).a().a(CustomPaletteTargets.FIRST)
                                                                                     .a(CustomPaletteTargets.SECOND).a(CustomPaletteTargets.THIRD).a(
                        CustomPaletteTargets.FOURTH).a(CustomPaletteTargets.FIFTH).a(CustomPaletteTargets.SIXTH).a(CustomPaletteTargets.SEVENTH).a(CustomPaletteTargets.EIGHTH).b();

                // A non-empty result is returned as built; otherwise the palette is built again
                // below.
                if (!Collections.unmodifiableList(pal.a)
                                .isEmpty()) {
                    return new c_2<>(pal);
                }

                // nothing found: build again with the builder's list cleared
                final android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmap.a()).a().a(CustomPaletteTargets.FIRST).a(CustomPaletteTargets.SECOND).a(
                    CustomPaletteTargets.THIRD).a(CustomPaletteTargets.FOURTH).a(CustomPaletteTargets.FIFTH).a(CustomPaletteTargets.SIXTH).a(CustomPaletteTargets.SEVENTH).a(CustomPaletteTargets.EIGHTH);
                builder.a.clear();

                return new c_2<>(builder.b());
            } finally {
                // Runs on both returns, so bitmap.c() is called whichever palette is returned.
                bitmap.c();
            }
        } else if ((source.read()) == 0) {
            // The read above consumed the 0 marker, so the delegate starts at the stored palette
            // itself.
            return paletteDecoder.a(source, width, height);
        } else {
            throw new IOException("Cannot read palette magic.");
        }
    }

    /**
     * Any source that is not an InputStream fails here with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final l a(Object source, int width, int height)
        throws IOException {
        return decodePalette((InputStream)source, width, height);
    }

    @Override
    public final String a() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
