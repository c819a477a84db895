package com.ixlerel.dev637521.app829060;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Expects exactly one SerializablePalette object, as SerializedPaletteEncoder writes it.
 */
public class SerializedPaletteDecoder implements e {

    @SuppressWarnings("resource")
    private static                    l<android.support.v7.d.b> readPalette(
        InputStream is
    ) throws IOException {
        try {
            final ObjectInputStream in = new ObjectInputStream(is);
            final SerializablePalette pal = (SerializablePalette) in.readObject();
            return new c_2<>(pal.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final l a(Object source, int width, int height)
        throws IOException {
        return readPalette((InputStream)source);
    }

    @Override
    public final String a() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
