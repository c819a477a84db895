/*
 * Stand-in for PhotoView 2 (com.github.chrisbanes.photoview), which no served package holds: a
 * plain ImageView with the constructors that layout inflation needs. Zoom gestures are not
 * rebuilt.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The library's PhotoView also has a constructor taking a default style attribute, and methods
 * such as setScale and setOnPhotoTapListener; this stub lacks them all.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
