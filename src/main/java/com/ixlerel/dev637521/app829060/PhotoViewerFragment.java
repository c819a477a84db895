/*
 * Builds one gallery page from its arguments bundle. newInstance stores the asset path, the texts
 * and the caption flag; onCreateView reads them to start the photo load and fill the panel;
 * setCaptionsVisible writes the flag back before touching the view. Because the flag lives in the
 * arguments, it is the page's lasting state and outlives both the view and activity recreation.
 * captionPanel, by contrast, is held only between onCreateView and onDestroyView.
 */
package com.ixlerel.dev637521.app829060;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the gallery: the asset photo, with its title and caption in a panel that can be
 * shown or hidden.
 */
public class PhotoViewerFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, onCreateView and setCaptionsVisible.
     */
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    /**
     * Non-null only while the view exists; setCaptionsVisible uses this to tell whether there is a
     * view to change.
     */
    private View captionPanel;

    /**
     * The pages show no ads while ads are off, so adHelper is not kept.
     */
    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, AdHelper adHelper) {
        final Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.photo_viewer, container, false);
        // The arguments are read unchecked, so the fragment must be created through newInstance.
        final Bundle args = getArguments();
        final String path = args.getString(ARG_PATH);

        final PhotoView photo = (PhotoView) view.findViewById(R.id.photo);
        // The tag lets the callback drop a load that ends after the view has moved on.
        photo.setTag(path);
        // The activity is only passed to the loader, which keeps its application context instead.
        ImageLoader.loadAsset(getActivity(), path, new TaggedDrawableCallback(photo, path));
        // A long press opens the screen's context menu: set as wallpaper, share.
        getActivity().registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setBackgroundDrawable(GradientDrawableCache.getBackgroundDrawable());
        // Applies the stored flag, so a page made after a toggle, or after recreation, starts in
        // the current state.
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference keeps setCaptionsVisible from changing a detached view; the flag
        // is still saved for the next view.
        captionPanel = null;
    }

    /**
     * The state is kept in the arguments, so a page whose view is not made yet shows it once it is.
     * Hiding with animation fades the panel out and VisibilityAnimationListener removes it at the end.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionPanel == null) {
            return;
        }
        // Cancels any fade still running, so a quick second toggle does not leave an old fade
        // playing over the new state.
        captionPanel.clearAnimation();
        if (visible) {
            // The panel is made visible before it fades in, because a gone view would not show the
            // animation.
            captionPanel.setVisibility(View.VISIBLE);
            if (animate) {
                captionPanel.startAnimation(fade(0f, 1f));
            }
        } else if (animate) {
            // During the fade-out the panel stays VISIBLE; only the listener hides it, once the
            // fade ends.
            final Animation fadeOut = fade(1f, 0f);
            fadeOut.setAnimationListener(new VisibilityAnimationListener(captionPanel));
            captionPanel.startAnimation(fadeOut);
        } else {
            captionPanel.setVisibility(View.GONE);
        }
    }

    private static Animation fade(float from, float to) {
        final Animation animation = new AlphaAnimation(from, to);
        // Both fades last 300 ms.
        animation.setDuration(300);
        return animation;
    }
}
