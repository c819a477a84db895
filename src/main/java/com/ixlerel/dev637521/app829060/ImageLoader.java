/*
 * Decodes images from the APK's assets on AsyncTask's thread pool and posts each result to a
 * listener on the main thread. Images are shrunk by powers of two when a GL texture limit is
 * known. A read or decode failure ends the load with no callback, so the listener only ever
 * receives a drawable.
 */
package com.ixlerel.dev637521.app829060;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads asset images off the main thread and hands each drawable to its listener on the main
 * thread. A load ends later than its request, so the listener must check that it is still wanted.
 */
public final class ImageLoader {

    public interface ImageLoadListener {
        void onImageLoaded(BitmapDrawable drawable);
    }

    /**
     * A photo that cannot be read is not delivered.
     */
    public static void loadAsset(final Context context, final String path, final ImageLoadListener listener) {
        // The task uses only the application context, so the passed context, often an activity, is
        // not held while decoding.
        final Context appContext = context.getApplicationContext();
        // Runs on the thread pool rather than the serial default executor, so several loads can
        // overlap and finish out of order.
        new AsyncTask<Void, Void, BitmapDrawable>() {
            @Override
            protected BitmapDrawable doInBackground(Void... params) {
                try {
                    final Bitmap bitmap = decodeAsset(appContext.getAssets(), path);
                    // decodeStream returns null for data it cannot decode; that null is passed on
                    // rather than wrapped.
                    return (bitmap != null) ? new BitmapDrawable(appContext.getResources(), bitmap) : null;
                } catch (IOException e) {
                    return null;
                }
            }

            // onPostExecute runs on the main thread, so the listener may touch views directly.
            @Override
            protected void onPostExecute(BitmapDrawable drawable) {
                if (drawable != null) {
                    listener.onImageLoaded(drawable);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Where the GL texture limit is known, the image is halved until both sides fit it, so the
     * view can draw it.
     */
    private static Bitmap decodeAsset(final AssetManager assets, final String path) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        final int maxSize = MaxTextureSize.queryMaxTextureSize();
        // A non-positive limit skips the bounds pass and decodes at full size.
        if (maxSize > 0) {
            // The bounds pass fills outWidth and outHeight without allocating pixels. decode
            // reopens the asset each time, because each pass consumes its own stream.
            options.inJustDecodeBounds = true;
            decode(assets, path, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Uses integer division. For a 5000x3000 image and a limit of 2048: 5000 > 2048 gives
            // 2, 2500 > 2048 gives 4, and 1250 fits, so the bitmap is 1250x750. If the bounds pass
            // fails, outWidth is -1 and the loop never runs.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
                options.inSampleSize *= 2;
            }
        }
        return decode(assets, path, options);
    }

    private static Bitmap decode(final AssetManager assets, final String path, final BitmapFactory.Options options) throws IOException {
        // The stream is closed in finally, so a decode that throws still releases it.
        final InputStream in = assets.open(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
