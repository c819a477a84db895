/*
 * RecyclerView decoration that gives every item the same spacing on all sides, including at the
 * list edges.
 */
package com.ixlerel.dev637521.app829060;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int padding;

    public SpacingItemDecoration(Context context, float dp) {
        // Half the spacing goes on each side so neighbours add up to the full gap: 8 dp gives 4 dp
        // per side and 8 dp between two items.
        this.padding = DisplayUtils.dpToPx(context, dp / 2f);
    }

    @Override
    public final void getItemOffsets(final Rect rect,
                               final View view,
                               final RecyclerView parent,
                               final RecyclerView.State state) {

        // Padding the parent by the same half makes the edge gaps match the inner ones. Checking
        // only the left padding skips setPadding on later calls. Turning clipping off lets items
        // scroll through the padded edge.
        if (parent.getPaddingLeft() != padding) {
            parent.setPadding(padding, padding, padding, padding);
            parent.setClipToPadding(false);
        }
        rect.top = padding;
        rect.bottom = padding;
        rect.left = padding;
        rect.right = padding;
    }
}
