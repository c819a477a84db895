/*
 * Glide decoder that reads one Java-serialized SerializablePalette from the stream and returns the
 * Palette inside it. Any failure, including a wrong class or an unknown target key, comes out as
 * an IOException wrapping the cause. The requested size is ignored.
 */
package com.ixlerel.dev637521.app829060;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder {

    @SuppressWarnings("resource")
    private static Resource<Palette> readPalette(
        InputStream is
    ) throws IOException {
        try {
            // ObjectInputStream reads the stream header in its constructor, so a stream not
            // written by ObjectOutputStream already fails here.
            final ObjectInputStream in = new ObjectInputStream(is);
            final SerializablePalette pal = (SerializablePalette) in.readObject();
            return new SimpleResource<>(pal.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Resource decode(Object source, int width, int height)
        throws IOException {
        return readPalette((InputStream)source);
    }

    @Override
    public final String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
