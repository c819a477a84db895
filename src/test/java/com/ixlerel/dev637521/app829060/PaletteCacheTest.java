/*
 * Checks the palette pipeline from image bytes to a callback. Test images are built as PNG stripes
 * and run through PaletteStreamDecoder, which pairs SerializedPaletteDecoder with Glide's
 * StreamBitmapDecoder. A palette written by PaletteStreamEncoder is fed back through that same
 * decoder and must come out equal. PaletteTarget must ask Glide for the original size and pass the
 * decoded palette on unchanged.
 */
package com.ixlerel.dev637521.app829060;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.request.target.SizeReadyCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PaletteCacheTest {

    /**
     * One decoder per test instance, since JUnit makes a new instance for each test;
     * BitmapPoolAdapter pools nothing, so each decode gets fresh bitmaps.
     */
    private final PaletteStreamDecoder decoder =
            new PaletteStreamDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(new BitmapPoolAdapter()));

    /**
     * A PNG of stripes, one per colour.
     */
    private static InputStream image(int... colors) {
        // Each stripe is 40 pixels wide and 10 high, so three colours give a 40×30 image.
        final Bitmap bitmap = Bitmap.createBitmap(40, 10 * colors.length, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < colors.length; i++) {
            for (int y = 10 * i; y < 10 * i + 10; y++) {
                for (int x = 0; x < 40; x++) {
                    bitmap.setPixel(x, y, colors[i]);
                }
            }
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the decoder sees exactly the stripe colours; the quality argument
        // has no effect for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    private Palette decode(InputStream source) throws Exception {
        // Asks for 40×40, then unwraps the returned Glide resource and casts it to Palette.
        return (Palette) decoder.decode(source, 40, 40).get();
    }

    @Test
    public void imageGivesAPaletteOverTheEightTargets() throws Exception {
        final Palette palette = decode(image(Color.rgb(200, 30, 30), Color.rgb(30, 30, 200), Color.rgb(240, 240, 200)));
        // A decoded palette must expose exactly the eight custom targets in this order, not
        // Palette's default targets.
        assertEquals(Arrays.asList(CustomPaletteTargets.FIRST, CustomPaletteTargets.SECOND, CustomPaletteTargets.THIRD,
                CustomPaletteTargets.FOURTH, CustomPaletteTargets.FIFTH, CustomPaletteTargets.SIXTH,
                CustomPaletteTargets.SEVENTH, CustomPaletteTargets.EIGHTH), palette.getTargets());
        // Three well-separated stripe colours must give three swatches, one per stripe.
        assertEquals(3, palette.getSwatches().size());

        // The default filters drop black; the retry without them keeps it.
        final Palette black = decode(image(Color.BLACK));
        // A single black stripe must still give a black swatch, and that swatch must be the one
        // chosen for FIRST.
        assertEquals(Color.BLACK, black.getSwatches().get(0).getRgb());
        assertEquals(Color.BLACK, black.getSwatchForTarget(CustomPaletteTargets.FIRST).getRgb());
    }

    @Test
    public void storedPaletteReadsBackTheSame() throws Exception {
        final Palette palette = decode(image(Color.rgb(200, 30, 30), Color.rgb(30, 120, 30), Color.rgb(20, 20, 90)));
        final ByteArrayOutputStream stored = new ByteArrayOutputStream();
        assertTrue(new PaletteStreamEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), stored));
        // The stored form must begin with 0, a byte no PNG starts with, because the PNG signature
        // begins with 0x89.
        assertEquals(0, stored.toByteArray()[0]);

        // The stored bytes go through the same decoder that reads images.
        final Palette read = decode(new ByteArrayInputStream(stored.toByteArray()));
        assertEquals(palette.getSwatches(), read.getSwatches());
        assertEquals(palette.getTargets(), read.getTargets());
        // Equal swatch lists are not enough; each target must also pick the same swatch after the
        // round trip.
        for (Target target : palette.getTargets()) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
    }

    @Test
    public void paletteTargetAsksForTheOriginalSizeAndHandsOnThePalette() throws Exception {
        // One-element arrays carry values out of the anonymous callbacks, because captured locals
        // must be effectively final.
        final Palette[] received = new Palette[1];
        final PaletteTarget target = new PaletteTarget(new PaletteCallback() {
            @Override
            public void onPalette(Palette palette) {
                received[0] = palette;
            }
        });
        final int[] size = new int[2];
        target.getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                size[0] = width;
                size[1] = height;
            }
        });
        // SIZE_ORIGINAL in both dimensions means Glide decodes without scaling the source.
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);

        final Palette palette = decode(image(Color.RED));
        // The transition argument is null, so the palette alone must reach the callback.
        target.onResourceReady(palette, null);
        assertSame(palette, received[0]);
        assertFalse(palette.getSwatches().isEmpty());
    }
}
