/*
 * Exercises small helpers one at a time under Robolectric: the cached background gradient, the GL
 * texture limit, request-code persistence in default preferences, list spacing, activity
 * launching, the empty-string check and tag-checked image delivery. Each test builds its own views
 * or values except the request-code test, which shares the application's preferences.
 */
package com.ixlerel.dev637521.app829060;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * NATIVE graphics mode makes Robolectric really rasterise the drawable, so pixel alpha can be
     * read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backgroundIsOneCachedTopToBottomGradient() {
        final Drawable drawable = GradientDrawableCache.getBackgroundDrawable();
        assertSame(drawable, GradientDrawableCache.getBackgroundDrawable());

        final Bitmap bitmap = Bitmap.createBitmap(1, 100, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 1, 100);
        drawable.draw(new Canvas(bitmap));
        // The gradient must be fully transparent at the top and mostly opaque at the bottom. Under
        // 40 at the midpoint rules out a straight two-stop ramp, which would give about 128 there.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertTrue(Color.alpha(bitmap.getPixel(0, 50)) < 40);
        assertTrue(Color.alpha(bitmap.getPixel(0, 99)) > 200);
        assertEquals(0, Color.red(bitmap.getPixel(0, 99)));
    }

    @Test
    public void maxTextureSizeIsZeroWithoutGl() {
        // Robolectric provides no GL context, so the query must fall back to 0.
        assertEquals(0, MaxTextureSize.queryMaxTextureSize());
    }

    @Test
    public void requestCodeIsSeededOnceAndSaved() {
        // With nothing stored, loading must seed from the clock: the saved value must fall between
        // the truncated millisecond readings taken before and after.
        final long before = System.currentTimeMillis();
        RequestCodeGenerator.loadRequestCode(context);
        RequestCodeGenerator.saveRequestCode(context);
        final int saved = PreferenceManager.getDefaultSharedPreferences(context).getInt("last_request_code", 0);
        assertTrue(saved >= (int) before && saved <= (int) System.currentTimeMillis());

        // An existing stored value (7) must survive a load and save unchanged, so seeding happens
        // only when the key is absent.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("last_request_code", 7).apply();
        RequestCodeGenerator.loadRequestCode(context);
        RequestCodeGenerator.saveRequestCode(context);
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(context).getInt("last_request_code", 0));
    }

    @Test
    public void spacingGivesItemsAndListHalfTheGap() {
        final RecyclerView list = new RecyclerView(context);
        final Rect rect = new Rect();
        new SpacingItemDecoration(context, 8).getItemOffsets(rect, new View(context), list, new RecyclerView.State());
        // A gap of 8 is split as 4 on every side of each item, plus 4 of list padding. Items then
        // sit 8 apart (4+4) and 8 from the list edges (4+4). clipToPadding off lets items scroll
        // under that padding.
        assertEquals(new Rect(4, 4, 4, 4), rect);
        assertEquals(4, list.getPaddingLeft());
        assertEquals(4, list.getPaddingBottom());
        assertFalse(list.getClipToPadding());
    }

    @Test
    public void startActivityRunnableStartsItsIntent() {
        // NEW_TASK is required when starting an activity from an Application context rather than
        // an Activity.
        final Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new StartActivityRunnable(context, intent).run();
        assertSame(intent, shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void emptyMeansNullOrNoCharacters() {
        assertTrue(StringUtils.isNullOrEmpty(null));
        assertTrue(StringUtils.isNullOrEmpty(""));
        // Whitespace counts as content, not as empty.
        assertFalse(StringUtils.isNullOrEmpty(" "));
    }

    @Test
    public void loadedPhotoGoesOnlyToTheViewStillTaggedForIt() {
        final PhotoView view = new PhotoView(context);
        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        // The view is tagged for photo2, so a callback for photo1 must not set its drawable.
        view.setTag("gallery/photo2.jpg");
        new TaggedDrawableCallback(view, "gallery/photo1.jpg").onImageLoaded(drawable);
        assertNull(view.getDrawable());

        // The match ignores case; on a match the drawable is set and the tag is cleared.
        new TaggedDrawableCallback(view, "GALLERY/PHOTO2.JPG").onImageLoaded(drawable);
        assertSame(drawable, view.getDrawable());
        assertNull(view.getTag());
    }
}
