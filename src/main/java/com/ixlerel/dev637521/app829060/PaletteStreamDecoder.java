/*
 * Glide decoder that turns a stream into a Palette, either by reading a palette stored earlier or
 * by decoding the bytes as an image and computing a palette from it. It peeks at the first byte to
 * choose the path. PaletteStreamEncoder writes a 0 byte before a stored palette, and any other
 * first byte sends the stream to the bitmap decoder. Both inner decoders are supplied by the
 * caller. A computed palette always uses the eight custom targets.
 */
package com.ixlerel.dev637521.app829060;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements ResourceDecoder {

    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;

    public PaletteStreamDecoder(
        ResourceDecoder<InputStream, Palette> paletteDecoder,
        ResourceDecoder<InputStream, Bitmap> bitmapDecoder
    ) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @SuppressWarnings("resource")
    private Resource<Palette> decodePalette(
        InputStream source,
        int width,
        int height
    ) throws IOException {
        // Peeking needs mark and reset, and wrapping in a BufferedInputStream adds that support to
        // streams that lack it.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A leading 0 byte marks a stored palette, anything else is image data.
        source.mark(1);
        // The one-byte mark lets this read be undone by reset, so the bitmap decoder sees the
        // stream from its first byte. An empty stream reads -1 and is treated as image data.
        final boolean isImage = source.read() != 0;
        source.reset();

        if (isImage) {
            final Resource<Bitmap> bitmap = bitmapDecoder.decode(source, width, height);
            try {
                // Targets are cleared first so the palette holds only the eight custom targets,
                // which SerializablePalette can map back by key when it is stored.
                Palette pal = new Palette.Builder(bitmap.get()).clearTargets().addTarget(CustomPaletteTargets.FIRST)
                    .addTarget(CustomPaletteTargets.SECOND).addTarget(CustomPaletteTargets.THIRD).addTarget(
                        CustomPaletteTargets.FOURTH).addTarget(CustomPaletteTargets.FIFTH).addTarget(CustomPaletteTargets.SIXTH).addTarget(CustomPaletteTargets.SEVENTH).addTarget(CustomPaletteTargets.EIGHTH).generate();

                // Swatches are empty when no colour got past the builder's default filters.
                if (!pal.getSwatches().isEmpty()) {
                    return new SimpleResource<>(pal);
                }

                // nothing found: build again with the builder's filters cleared
                final Palette.Builder builder = new Palette.Builder(bitmap.get()).clearTargets().addTarget(CustomPaletteTargets.FIRST).addTarget(CustomPaletteTargets.SECOND).addTarget(
                    CustomPaletteTargets.THIRD).addTarget(CustomPaletteTargets.FOURTH).addTarget(CustomPaletteTargets.FIFTH).addTarget(CustomPaletteTargets.SIXTH).addTarget(CustomPaletteTargets.SEVENTH).addTarget(CustomPaletteTargets.EIGHTH);
                builder.clearFilters();

                return new SimpleResource<>(builder.generate());
            } finally {
                // Runs on both returns, so bitmap.recycle() is called whichever palette is returned.
                bitmap.recycle();
            }
        } else if (source.read() == 0) {
            // The read above consumed the 0 marker, so the palette decoder starts at the data
            // written after it.
            return paletteDecoder.decode(source, width, height);
        } else {
            throw new IOException("Cannot read palette magic.");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Resource decode(Object source, int width, int height)
        throws IOException {
        // The cast assumes Glide passes an InputStream; width and height only reach the bitmap
        // decoder.
        return decodePalette((InputStream)source, width, height);
    }

    @Override
    public final String getId() {
        // The id is the simple class name, so renaming the class changes it.
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
