/*
 * Image-load listener that puts the loaded drawable into a PhotoView only if the view still
 * carries the expected string tag. After setting the drawable, it clears the tag.
 */
package com.ixlerel.dev637521.app829060;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class TaggedDrawableCallback implements ImageLoader.ImageLoadListener {

    private final SoftReference<PhotoView> viewRef;
    private final String expectedTag;


    public TaggedDrawableCallback(
            final PhotoView view,
            final String expectedTag
    ) {
        // A soft reference lets the view be reclaimed while a load is pending; a cleared reference
        // just skips the update.
        this.viewRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable) {
        final PhotoView view = this.viewRef.get();
        if (view != null) {
            final Object tag = view.getTag();
            if (tag instanceof String) {
                final String taggedValue = (String) tag;
                // Case is ignored, and a null expectedTag never matches. Clearing the tag
                // afterwards makes later results for the same tag leave this view alone.
                if (taggedValue.equalsIgnoreCase(expectedTag)) {
                    view.setImageDrawable(drawable);
                    view.setTag(null);
                }
            }
        }
    }
}
