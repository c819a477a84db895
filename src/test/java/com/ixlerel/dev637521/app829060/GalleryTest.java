/*
 * Robolectric tests that drive the gallery screen through its real lifecycle. They check paging,
 * caption toggling, the wallpaper flow with its permission and fallback branches, and sharing.
 * Shared helpers open the activity, reach a page's view through the adapter's fragment cache, and
 * wait for the background photo load by idling the main looper. Others read the source asset bytes
 * for comparison and replace the media provider, so that wallpaper exports can be recorded. Tests
 * that save files must call grantStorage before the action, because the save needs both the
 * permission and a provider that accepts the row.
 */
package com.ixlerel.dev637521.app829060;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * setup() runs create, start, resume and visible, so the pager and its first pages exist when
     * this returns.
     */
    static Photogallery_1594520778_3a58e9c8bb_Content open(Intent intent) {
        return Robolectric.buildActivity(Photogallery_1594520778_3a58e9c8bb_Content.class, intent).setup().get();
    }

    /**
     * Reads the cached fragment's view, so the adapter must already have made that page.
     * ViewPager's default offscreen limit makes the current page and its neighbours.
     */
    static View page(Photogallery_1594520778_3a58e9c8bb_Content activity, int index) {
        return activity.pagerAdapter.fragmentCache.get(index).get().getView();
    }

    /**
     * The current page's view, once its photo has been loaded into it.
     */
    static View currentPage(Photogallery_1594520778_3a58e9c8bb_Content activity) throws InterruptedException {
        final View page = page(activity, activity.pager.getCurrentItem());
        final ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // the loader's onPostExecute can run. If the photo never arrives, the page is returned
        // anyway and the caller's assertions fail.
        for (int i = 0; i < 500 && photo.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    private static byte[] asset(String name) throws IOException {
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        return Files.readAllBytes(Paths.get("src/main/assets/Photogallery_1594520778_3a58e9c8bb/gallery_0", name));
    }

    /**
     * Grants the storage permission and stands in for the media provider, whose Robolectric fake
     * refuses the DATA column that the screen's MediaStore row names; rows inserted land in rows.
     */
    private static void grantStorage(Activity activity, final List<ContentValues> rows) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered under MediaStore's authority, so the screen's inserts reach this provider
        // instead of Robolectric's fake.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            // Queries return null, so any lookup the screen makes finds no rows.
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) {
                rows.add(values);
                // Row ids count from 1 in insert order, so the first export is row 1 and the
                // second is row 2.
                return ContentUris.withAppendedId(uri, rows.size());
            }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
    }

    private static Menu contextMenu(Photogallery_1594520778_3a58e9c8bb_Content activity) {
        final View photo = page(activity, activity.pager.getCurrentItem()).findViewById(R.id.photo);
        // Builds the menu as a long press would, by calling the listener that
        // registerForContextMenu installed on the photo; the menu info passed is null.
        final ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        shadowOf(photo).getOnCreateContextMenuListener().onCreateContextMenu(menu, photo, null);
        return menu;
    }

    private static View captionPanel(Photogallery_1594520778_3a58e9c8bb_Content activity, int index) {
        return page(activity, index).findViewById(R.id.caption_panel);
    }

    @Test
    public void opensOnTheAskedPhotoOrTheFirst() throws Exception {
        // Index 1 opens on the second of the three photos.
        final Photogallery_1594520778_3a58e9c8bb_Content activity = open(new Intent().putExtra("index_position", 1));
        assertEquals(3, activity.pagerAdapter.getCount());
        assertEquals(1, activity.pager.getCurrentItem());
        final View page = currentPage(activity);
        assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());
        assertEquals("Green circle", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A green circle on grey.", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        assertEquals("Best Skateboard Wallpaper", activity.getSupportActionBar().getTitle().toString());
        // No ad network: the content slot stays empty.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());

        // A missing extra and a negative index both fall back to the first photo.
        assertEquals(0, open(new Intent()).pager.getCurrentItem());
        assertEquals(0, open(new Intent().putExtra("index_position", -1)).pager.getCurrentItem());
    }

    @Test
    public void screenFrameHasPinnedThemeAndUpNavigation() {
        final Photogallery_1594520778_3a58e9c8bb_Content activity = open(new Intent());
        // The screen overrides the manifest theme with its own style, and it turns ads off.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, activity.getStyleResId());
        final ActionBar actionBar = activity.getSupportActionBar();
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertFalse(activity.shouldShowAds());

        // Selecting home while navigation is enabled goes through onBackPressed, which finishes
        // the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageSelectionAppliesTheCaptionState() {
        final Photogallery_1594520778_3a58e9c8bb_Content activity = open(new Intent());
        // Seeds pageState and shows captions on page 1 without animation, so the page selection
        // must undo both.
        activity.pager.pageState = new Object();
        ((PhotoViewerFragment) activity.pagerAdapter.fragmentCache.get(1).get()).setCaptionsVisible(true, false);

        // Selecting page 1 clears pageState and reapplies the screen's caption state, which is off
        // at start, so page 1's panel is hidden again.
        activity.pager.setCurrentItem(1, false);
        assertNull(activity.pager.pageState);
        assertEquals(View.GONE, captionPanel(activity, 1).getVisibility());
    }

    @Test
    public void captionsToggleAnimatesTheCurrentPageAndSurviveRecreation() {
        final ActivityController<Photogallery_1594520778_3a58e9c8bb_Content> controller =
                Robolectric.buildActivity(Photogallery_1594520778_3a58e9c8bb_Content.class, new Intent()).setup();
        Photogallery_1594520778_3a58e9c8bb_Content activity = controller.get();
        // Captions start hidden.
        assertEquals(View.GONE, captionPanel(activity, 0).getVisibility());

        // The first toggle shows captions on every made page but fades in only the current one, as
        // the next four checks show.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, captionPanel(activity, 0).getVisibility());
        assertNotNull(captionPanel(activity, 0).getAnimation());
        assertEquals(View.VISIBLE, captionPanel(activity, 1).getVisibility());
        assertNull(captionPanel(activity, 1).getAnimation());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        // The fade-out keeps the panel visible until the animation ends.
        final Animation fadeOut = captionPanel(activity, 0).getAnimation();
        assertEquals(View.VISIBLE, captionPanel(activity, 0).getVisibility());
        // Drives the animation clock by hand: the first call starts it at time 0, and the second,
        // at 1000 ms, is past the 300 ms duration, so the fade ends and the panel is hidden.
        fadeOut.getTransformation(0, new Transformation());
        fadeOut.getTransformation(1000, new Transformation());
        assertEquals(View.GONE, captionPanel(activity, 0).getVisibility());
        // The page that is not current is hidden at once, without a fade.
        assertEquals(View.GONE, captionPanel(activity, 1).getVisibility());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        // The shown state from the third toggle survives recreation.
        activity = controller.recreate().get();
        assertEquals(View.VISIBLE, captionPanel(activity, 0).getVisibility());
    }

    @Test
    public void wallpaperIsExportedAndOfferedFromMenuAndContextMenu() throws Exception {
        final Photogallery_1594520778_3a58e9c8bb_Content activity = open(new Intent());
        final List<ContentValues> rows = new ArrayList<>();
        grantStorage(activity, rows);
        // Exports go into a folder named after the screen title, under the public Pictures
        // directory.
        final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Best Skateboard Wallpaper");

        // With the permission and the stub provider in place, the menu action copies the current
        // photo, inserts its media row and offers it through a chooser wrapping
        // ACTION_ATTACH_DATA.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data is row 1, the first insert that grantStorage's provider recorded.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), attach.getData());
        final File wallpaper = new File(folder, "wallpaper.jpg");
        assertEquals(wallpaper.getAbsolutePath(), rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
        // The exported file is a byte-for-byte copy of the first photo's asset.
        assertArrayEquals(asset("photo1.jpg"), Files.readAllBytes(wallpaper.toPath()));

        final Menu menu = contextMenu(activity);
        // The context menu has two items: wallpaper first, then share.
        assertEquals(2, menu.size());
        activity.onContextItemSelected(menu.getItem(0));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // A second export does not overwrite wallpaper.jpg; it takes the next name,
        // wallpaper1.jpg.
        assertEquals(new File(folder, "wallpaper1.jpg").getAbsolutePath(), rows.get(1).getAsString(MediaStore.MediaColumns.DATA));
    }

    @Test
    public void wallpaperAsksForStoragePermissionFirst() {
        final Photogallery_1594520778_3a58e9c8bb_Content activity = open(new Intent());
        // Without the storage permission, the action requests it with request code 2 instead of
        // exporting.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Clears anything started so far, so the null check below sees only what the result
        // handler starts.
        shadowOf(activity).clearNextStartedActivities();

        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial starts nothing.
        activity.onRequestPermissionsResult(2, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The provider must be in place before the grant, because the grant goes on to the export.
        grantStorage(activity, new ArrayList<ContentValues>());
        activity.onRequestPermissionsResult(2, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rationaleDialogLeadsToThePermissionRequest() {
        final Photogallery_1594520778_3a58e9c8bb_Content activity = open(new Intent());
        // When a rationale is due, a dialog is shown first and no permission is requested yet.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The button click reaches its listener through the main looper, so the looper is idled
        // before the request is checked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void wallpaperFallsBackToThePickerWithoutAChooser() {
        final Photogallery_1594520778_3a58e9c8bb_Content activity = open(new Intent());
        grantStorage(activity, new ArrayList<ContentValues>());
        // With activity checking on, startActivity fails for intents that have no registered
        // resolver. Only ACTION_SET_WALLPAPER gets one, so the action must end at the picker.
        shadowOf(activity.getApplication()).checkActivities(true);
        final ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "wallpaper.picker";
        picker.activityInfo.name = "Picker";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperSetDirectlyShowsTheSuccessToastOnce() {
        final Photogallery_1594520778_3a58e9c8bb_Content activity = open(new Intent());
        grantStorage(activity, new ArrayList<ContentValues>());
        final int sdk = Build.VERSION.SDK_INT;
        // Forcing SDK_INT to FROYO sends the action down the path that sets the wallpaper
        // directly; the finally restores it, so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.FROYO);
        try {
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The direct path starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Two change broadcasts still give a single toast, so the success message is shown once.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsACopyThroughTheFileProvider() throws Exception {
        // Index 2 opens the third photo, whose asset is photo3.jpg.
        final Photogallery_1594520778_3a58e9c8bb_Content activity = open(new Intent().putExtra("index_position", 2));
        final Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        final MenuItem share = menu.findItem(R.id.share);
        assertNotNull(share.getIcon());
        // The options menu offers share with an icon, but no captions item.
        assertNull(menu.findItem(R.id.captions));

        activity.onOptionsItemSelected(share);
        // The started intent is a chooser wrapping the ACTION_SEND.
        final Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The read grant lets the receiving app open the FileProvider URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        final Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ixlerel.dev637521.app829060.provider", uri.getAuthority());
        // The URI's last segment names the copy made in the app's files folder.
        final File copy = new File(activity.getFilesDir(), uri.getLastPathSegment());
        assertArrayEquals(asset("photo3.jpg"), Files.readAllBytes(copy.toPath()));

        // The context menu's second item shares too.
        activity.onContextItemSelected(contextMenu(activity).getItem(1));
        final Intent fromContextMenu = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, fromContextMenu.getAction());

        // A file where the files folder should be makes the copy fail: nothing is offered.
        final File files = activity.getFilesDir();
        // delete only removes plain files or empty folders, so this expects the files folder to
        // hold no subfolders.
        for (File file : files.listFiles()) {
            assertTrue(file.delete());
        }
        // Replacing the folder with a plain file of the same name makes the next copy fail.
        assertTrue(files.delete() && files.createNewFile());
        // The item is still handled and returns true, yet nothing is started.
        assertTrue(activity.onOptionsItemSelected(share));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
