/*
 * Glide encoder that wraps the Palette in a SerializablePalette and writes it with Java
 * serialization. It returns false instead of throwing when writing raises an IOException.
 */
package com.ixlerel.dev637521.app829060;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder {

    private static boolean writePalette(
        Resource<Palette> source, OutputStream os
    ) {
        final SerializablePalette sp = new SerializablePalette(source.get());
        try {
            final ObjectOutputStream out = new ObjectOutputStream(os);
            out.writeObject(sp);
            // Flushing pushes the buffered object bytes into os. The stream is not closed, so os
            // stays open for whoever owns it.
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean encode(Object data, OutputStream writer) {
        return writePalette((Resource<Palette>)data, writer);
    }
}
