/*
 * A test-runner entry that opens the gallery as the launcher would and reports what it shows. It
 * builds the launch intent, optionally adds an index extra, and waits for the current page's
 * photo. It then prints the title, page count, position, photo title and options menu, and saves a
 * drawing of the window. The wait reuses GalleryTest.currentPage, so it shares that helper's limit
 * of about five seconds.
 */
package com.ixlerel.dev637521.app829060;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the gallery screen under Robolectric, the Android host here, as the launcher would, and
 * shows what it shows: prints the title, the pages and the options menu, and writes a PNG of the
 * window to target/gallery.png. Run as the README says; -Dindex=N opens photo N.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryLauncher {

    @Test
    public void start() throws Exception {
        final Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Read from the JVM system properties; a value that is not an integer makes parseInt throw
        // and the run fail.
        final String index = System.getProperty("index");
        if (index != null) {
            intent.putExtra("index_position", Integer.parseInt(index));
        }
        // setup() takes the activity through create, start, resume and becoming visible, so the
        // window is laid out before it is drawn.
        final Photogallery_1594520778_3a58e9c8bb_Content activity =
                Robolectric.buildActivity(Photogallery_1594520778_3a58e9c8bb_Content.class, intent).setup().get();
        final View page = GalleryTest.currentPage(activity);

        // The options menu is filled by calling onCreateOptionsMenu directly on a RoboMenu.
        final Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        final StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            items.append(i > 0 ? ", " : "").append(menu.getItem(i).getTitle());
        }
        System.out.println("Title:   " + activity.getSupportActionBar().getTitle());
        // The pager position is zero-based, hence the + 1 for display.
        System.out.println("Pages:   " + activity.pagerAdapter.getCount()
                + ", showing " + (activity.pager.getCurrentItem() + 1));
        System.out.println("Photo:   " + ((TextView) page.findViewById(R.id.photo_title)).getText());
        System.out.println("Menu:    " + items);

        final View window = activity.getWindow().getDecorView();
        // Uses the decor view's size after setup; createBitmap throws if either side is zero.
        final Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Under the native graphics mode set on the class, this draw produces real pixels.
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the target folder must already exist, or
        // FileOutputStream throws.
        final File png = new File("target/gallery.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen:  " + png.getAbsolutePath());
    }
}
