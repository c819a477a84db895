package com.ixlerel.dev637521.app829060;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Wraps the palette in SerializablePalette and writes it with Java serialization.
 */
public class SerializedPaletteEncoder implements f {

    private static            boolean writePalette(
        l<android.support.v7.d.b> source, OutputStream os
    ) {
        final SerializablePalette sp = new SerializablePalette(source.a());
        try {
            final ObjectOutputStream out = new ObjectOutputStream(os);
            out.writeObject(sp);
            // Flushed, not closed, so the data reaches os while os stays open for the caller.
            out.flush();
            return true;
        } catch (IOException e) {
            // Write failures are reported as false, never thrown.
            return false;
        }
    }

    @Override
    public final String a() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean a(Object data, OutputStream writer) {
        return writePalette((l<android.support.v7.d.b>)data, writer);
    }
}
