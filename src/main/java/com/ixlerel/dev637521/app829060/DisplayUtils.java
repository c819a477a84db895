/*
 * A static conversion from density-independent units to whole pixels.
 */
package com.ixlerel.dev637521.app829060;

import android.content.Context;
import android.util.TypedValue;

public final class DisplayUtils {

    /**
     * Density-independent pixels to pixels at the display's density, e.g. 4dp is 8px at 2.0.
     */
    public static int dpToPx(Context context, float dp) {
        // The cast truncates, so 1.5dp at density 1.5 (2.25px) gives 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
