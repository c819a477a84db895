package com.ixlerel.dev637521.app829060;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a 0 marker byte before the palette, which is what sends PaletteStreamDecoder down its
 * stored-palette path.
 */
public class PaletteStreamEncoder implements f {

    private final f<android.support.v7.d.b> paletteEncoder;

    public PaletteStreamEncoder(f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    @SuppressWarnings("resource")
    private final boolean encodePalette(l<android.support.v7.d.b> source, OutputStream os) {
        try {
            // marker byte telling the decoder that a palette follows
            os.write(0);
            // An IOException from the marker or the delegate is reported as false, not thrown.
            return paletteEncoder.a(source, os);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String a() {
        return PaletteStreamEncoder.class.getSimpleName();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean a(Object data, OutputStream writer) {
        return encodePalette((l<android.support.v7.d.b>)data, writer);
    }
}
