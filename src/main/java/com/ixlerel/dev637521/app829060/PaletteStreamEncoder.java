/*
 * Glide encoder that stores a Palette by writing a single 0 marker byte and then handing the
 * stream to the supplied palette encoder. PaletteStreamDecoder peeks at that byte to tell a stored
 * palette from image bytes. An IOException while writing the marker yields false instead of
 * propagating.
 */
package com.ixlerel.dev637521.app829060;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteStreamEncoder implements ResourceEncoder {

    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteStreamEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    @SuppressWarnings("resource")
    private final boolean encodePalette(Resource<Palette> source, OutputStream os) {
        try {
            // marker byte telling the decoder that a palette follows
            os.write(0);
            // The result is the inner encoder's own success flag.
            return paletteEncoder.encode(source, os);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String getId() {
        return PaletteStreamEncoder.class.getSimpleName();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean encode(Object data, OutputStream writer) {
        return encodePalette((Resource<Palette>)data, writer);
    }
}
