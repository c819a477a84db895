package com.ixlerel.dev637521.app829060;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The current page's view, once its photo has been loaded into it.
     */
    static View currentPage(Photogallery_1594520778_3a58e9c8bb_Content activity) throws InterruptedException {
        final View page = activity.pagerAdapter.fragmentCache.get(activity.pager.getCurrentItem()).get().getView();
        final ImageView photo = (ImageView) page.findViewById(R.id.photo);
        for (int i = 0; i < 500 && photo.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    static Photogallery_1594520778_3a58e9c8bb_Content open(Intent intent) {
        return Robolectric.buildActivity(Photogallery_1594520778_3a58e9c8bb_Content.class, intent).setup().get();
    }

    @Test
    public void opensOnTheAskedPhoto() throws Exception {
        final Photogallery_1594520778_3a58e9c8bb_Content activity = open(new Intent().putExtra("index_position", 1));
        assertEquals(1, activity.pager.getCurrentItem());
        assertNotNull(((ImageView) currentPage(activity).findViewById(R.id.photo)).getDrawable());
    }
}
