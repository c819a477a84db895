/*
 * Animation listener that sets a view to GONE when the animation ends; start and repeat events are
 * ignored.
 */
package com.ixlerel.dev637521.app829060;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityAnimationListener implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    final int visibilityOnEnd;

    public VisibilityAnimationListener(View view) {
        // The weak reference keeps the listener from holding the view alive. If the view has been
        // collected by the end, nothing happens.
        viewRef = new WeakReference<>(view);
        // Always GONE, so the view also stops taking layout space.
        visibilityOnEnd = View.GONE;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
        final View view = viewRef.get();
        if (view != null) {
            view.setVisibility(visibilityOnEnd);
        }
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
