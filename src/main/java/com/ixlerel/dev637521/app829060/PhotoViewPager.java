/*
 * A ViewPager that adds one package-visible slot, pageState, for the screen to set and clear.
 */
package com.ixlerel.dev637521.app829060;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of photo_main.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * State of the page being shown; cleared when another page is selected.
     */
    Object pageState;

    public PhotoViewPager(Context context) {
        super(context);
    }

    /**
     * This is the constructor that layout inflation calls.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
