/*
 * Shows a swipeable gallery of photos bundled as assets and lets the user toggle captions, share
 * the current photo or set it as wallpaper. Photo file names come from a string-array resource.
 * The pager adapter builds one fragment per entry and records live fragments in a weak-reference
 * map, so a caption toggle can reach pages that were already created. Setting a wallpaper passes
 * through a storage-permission check, copies the asset into public Pictures storage, registers it
 * with the media store and offers a "set as" chooser, with direct WallpaperManager calls as
 * fallbacks. Sharing copies the asset into private app storage and exposes it through a
 * FileProvider URI, and a receiver registered in onCreate and unregistered in onDestroy confirms
 * wallpaper changes.
 */
package com.ixlerel.dev637521.app829060;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1594520778_3a58e9c8bb_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
	// helper to extract settings
	private static AndromoActivity.ThemeSettings helper = new AndromoActivity.ThemeSettings();

	/**
	 * The adapter that provides a fragment for each photo.
	 */
	PhotoPagerAdapter pagerAdapter;
	
	/**
	 * The {@link ViewPager} that will host the section contents.
	 */
	PhotoViewPager pager;
	int pendingIndex = -1;
	/**
	 * Gates the jump in onCreate to the page index passed in the launching intent.
	 */
	private boolean applyIntentIndex = true;
	
	/**
	 * Evaluated once per instance, and it controls the wallpaper context-menu entry, the
	 * options-menu item and both wallpaper paths.
	 */
	private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
	private boolean shareEnabled = true;
	/**
	 * While false, the captions menu item is removed and a fresh start shows no captions; a
	 * restored state can still turn them on.
	 */
	private boolean captionsAvailable = false;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set to true just before a direct WallpaperManager.setStream call and cleared on failure or
	 * after the toast, so the receiver reacts only to changes this screen started.
	 */
	private boolean wallpaperSetPending = false;

	/**
	 * Holds only the field's initial value; onCreate overwrites it from saved state or
	 * captionsAvailable, and it is then handed to each new fragment.
	 */
	private boolean captionState = captionsAvailable;
	
	private AdHelper adHelper = null;
	/**
	 * Set to 2 in checkStoragePermission, while onRequestPermissionsResult compares against the
	 * literal 2, so the two values must agree.
	 */
	private int storagePermissionRequestCode;

	final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Any ACTION_WALLPAPER_CHANGED broadcast that arrives while nothing is pending is
			// ignored.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	private Uri exportPhotoToStorage(int index, boolean isWallpaper)
	{
		Uri exportUri = null;
		final String path = getPhotoPath(index);
		if (path != "") {
			Uri uri = Uri.parse(path);
			if (uri != null) {
				File outFile = null;

				String filename = uri.getLastPathSegment();
				// The extension is taken from the last dot, so "beach.png" gives ".png".
				String extension = filename.substring(filename.lastIndexOf("."));

				// Wallpaper exports keep the extension but replace the base name, so "beach.png"
				// becomes "wallpaper.png", then "wallpaper1.png" on the next export.
				if (isWallpaper) {
					if (filename == null || "".equals(filename)) {
						filename = "wallpaper";
						extension = ".jpg";
					}
					else {
						extension = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					}
				}
				else {
					if (filename == null || "".equals(filename)) {
						filename = "image";
						extension = ".jpg";
					}
				}

				final File outFolder;
				// API 8 and above use the public Pictures directory call; older devices build the
				// same location from the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					outFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
										 File.separator + "Best Skateboard Wallpaper");
				}
				else {
					outFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
										 + File.separator + "Best Skateboard Wallpaper");
				}
				if (!outFolder.exists()) {
					outFolder.mkdirs();
				}
				String absPath = outFolder.getAbsolutePath();
				if (absPath != null) {
					final String filepath = buildUniqueFileUri(absPath, filename, extension);
					if (filepath != null) {
						exportUri = Uri.parse(filepath);
						if (exportUri != null) {
							final File file = new File(exportUri.getPath());
							if (file != null) {
								outFile = file;
							}
						}
					}
				}


				if (outFile != null) {
					try {
						// openFd needs the asset stored uncompressed in the package; otherwise it
						// throws an IOException, which is caught below.
						copyAssetToFile(getResources().getAssets().openFd(path), outFile);

						// The scan broadcast makes the copied file visible to gallery apps and
						// lets getMediaStoreUri find a media-store row for it.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri);
						sendBroadcast(mediaScanIntent);
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return exportUri;
	}

	/**
	 * Looks up the image row whose DATA column equals the file's absolute path and returns
	 * EXTERNAL_CONTENT_URI with that _ID appended, for example ".../images/media/42" for id 42. If
	 * there is no row but the file exists, it inserts a row holding only DATA and returns the new
	 * URI. It returns null when the file is missing.
	 */
	private static Uri getMediaStoreUri(final Context context, final File file)
	{
		final String absPath = file.getAbsolutePath();
		final Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.MediaColumns._ID},
				MediaStore.MediaColumns.DATA + "=? ",
				new String[] {absPath}, null);
		// The cursor is closed on both the found and not-found branches before any return.
		if (cursor != null && cursor.moveToFirst()) {
			final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		else if (cursor != null) {
			cursor.close();
		}
		// sendBroadcast is asynchronous, so the scan may not have indexed the file yet; inserting
		// directly covers that case.
		if (file.exists()) {
			final ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, absPath);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		else {
			return null;
		}
	}

	/**
	 * Probes names until one does not exist. With base "image" and ext ".jpg", if image.jpg and
	 * image1.jpg exist, the result ends in image2.jpg.
	 */
	private static String buildUniqueFileUri(final String basePath, final String filename, final String ext)
	{
		String base = filename;
		String uniq = base + ext;
		File f = new File(basePath, uniq);
		int i = 0;
		while (f.exists()) {
			uniq = base + (++i) + ext;
			f = new File(basePath, uniq);
		}
		return "file://" + basePath + File.separator + uniq;
	}
	
	/**
	 * Update captions for photo in the pagerAdapter for the specified index.
	 */
	private void updateFragmentCaptions(final int index, final boolean captionsOn, final boolean withAnimation)
	{
		// instantiateItem returns the fragment the adapter already holds for that position, or
		// creates one through getItem.
		if ((index >= 0) && (index < pagerAdapter.getCount())) {
			final PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
			if (fragment != null) {
				fragment.setCaptionsVisible(captionsOn, withAnimation);
			}
		}
	}
	
	/**
	 * A {@link PagerAdapter} that returns a fragment representing
	 * an object in the collection.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		public PhotoPagerAdapter(final FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(final int position)
		{
			final Resources res = getResources();
			if (res != null) {
				// The three arrays are indexed in parallel, so position must be valid in each of
				// them; getCount uses only the files array.
				String _photoFiles[] = res.getStringArray(R.array.Photogallery_1594520778_3a58e9c8bb_photo_files);
				String _photoTitles[] = res.getStringArray(R.array.Photogallery_1594520778_3a58e9c8bb_photo_titles);
				String _photoCaptions[] = res.getStringArray(R.array.Photogallery_1594520778_3a58e9c8bb_photo_captions);
				if (_photoFiles == null || _photoTitles == null || _photoCaptions == null) return null;
				
				// The asset prefix matches getPhotoPath, and the current captionState is passed so
				// that new pages open with the current toggle.
				return PhotoViewerFragment.newInstance("Photogallery_1594520778_3a58e9c8bb/gallery_0/" + _photoFiles[position],
											 _photoTitles[position], _photoCaptions[position], captionState, adHelper);
			}
			else {
				return null;
			}
		}
		
		@Override
		public final Object instantiateItem(final ViewGroup container, final int position)
		{
			// Each fragment is recorded so the caption toggle in onOptionsItemSelected can reach
			// pages outside the adapter's own bookkeeping, and any older reference for the same
			// position is cleared first.
			final Object ret = super.instantiateItem(container, position);
			if (ret != null) {
				final PhotoViewerFragment fragment = (PhotoViewerFragment) ret;
				
				WeakReference<Fragment> fr = fragmentCache.get(position);
				if (fr != null) {
					fr.clear();
				}
		        fragmentCache.put(position, new WeakReference<>(fragment));
			}
			return ret;
		}
		
		@Override
		public final void destroyItem(final ViewGroup container, final int position, final Object object) {
			super.destroyItem(container, position, object);
	        // The map entry stays, but its cleared reference then yields null, so the caption loop
	        // skips that position.
	        WeakReference<Fragment> weakReference = fragmentCache.get(position);
	        if (weakReference != null) {
	            weakReference.clear();
	        }
	    }

		@Override
		public final int getCount()
		{
			return getResources().getStringArray(R.array.Photogallery_1594520778_3a58e9c8bb_photo_files).length;
		}
		
		/**
		 * Maps pager position to fragment; weak references keep the map from holding destroyed
		 * fragments alive.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();
	}

	/**
	 * Copy from (assets) src to dest. File.
	 *
	 * @param src Source asset file descriptor
	 * @param dest Destination file
	 * @throws IOException
	 */
	private static void copyAssetToFile(AssetFileDescriptor src, File dest) throws IOException
	{
		// Streams the asset in 8 KB chunks; exceptions from the copy or from closing are printed
		// and rethrown to the caller.
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(src.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dest));

			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			}
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Shows an alert dialog with the specified message and buttons
	 * that use the specified onclick listener.
	 */
	private void showMessageDialog(final String message, final DialogInterface.OnClickListener listener)
	{
		// One listener serves both buttons, so callers tell OK from Cancel by the which argument.
		new android.support.v7.app.AlertDialog.Builder(this)
		.setMessage(message)
		.setPositiveButton(android.R.string.ok, listener)
		.setNegativeButton(android.R.string.cancel, listener)
		.create().show();
	}
	
	/**
	 * Copies the asset into the app's private files directory under a millisecond timestamp name
	 * with the original extension, such as "<millis>.jpg". It returns an ACTION_SEND intent whose
	 * stream is a FileProvider URI with a read grant. The result is null when sharing is off, the
	 * path is "", or any exception occurs.
	 */
	private Intent createShareIntent(int photoIndex)
	{
		if (shareEnabled) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");

			final String path = getPhotoPath(photoIndex);
			if (path != "") {
				// Keep the original extension
				String extension = path.substring(path.lastIndexOf("."));
				String filename = System.currentTimeMillis() + extension;
				File file = new File(getFilesDir(), filename);

				try {
					InputStream inputStream = getAssets().open(path);
					byte[] buffer = new byte[1024];
					FileOutputStream outputStream = new FileOutputStream(file);

					int length;
					// Copies 1 KB at a time until read returns -1 at end of stream.
					while ((length = inputStream.read(buffer, 0, 1024)) > 0) {
						outputStream.write(buffer, 0, length);
					}

					outputStream.close();
					inputStream.close();

					// The authority is the package name plus ".provider". getUriForFile throws
					// IllegalArgumentException when the file lies outside the provider's
					// configured paths, and the catch below turns that into a null result.
					Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);

					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					return intent;
				} catch (Exception e) {
					return null;
				}
			}
		}
		return null;
	}
	
	/**
	 * Wraps the share intent in a titled chooser; a null intent yields null, and callers skip
	 * startActivity.
	 */
	private Intent createShareChooser(int photoIndex)
	{
		if (shareEnabled) {
			Intent intent = createShareIntent(photoIndex);
			if (intent != null) {
				return Intent.createChooser(intent, getString(R.string.share_using));
			}
		}
		return null;
	}
	
	/**
	 * Returns the asset-relative path for a valid index, for example the prefix plus "a.jpg" for
	 * an entry "a.jpg", and "" for an index outside the array.
	 */
	private String getPhotoPath(int photoIndex)
	{ 
		final String _photoFiles[] = getResources().getStringArray(R.array.Photogallery_1594520778_3a58e9c8bb_photo_files);
		if (0 <= photoIndex && photoIndex < _photoFiles.length) {
			if (_photoFiles[photoIndex] != "") {
				return "Photogallery_1594520778_3a58e9c8bb/gallery_0/" + _photoFiles[photoIndex];
			}
		}
		return "";
	}
	
	/**
	 * Uses the export-and-chooser path on API 9 and above, or when the legacy helper reports a
	 * usable chooser; otherwise it streams the asset straight into WallpaperManager.
	 */
	private void applyWallpaper(int photoIndex)
	{
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || LegacyWallpaperHelper.canUseChooser()) {
				setImageAsWallpaper(photoIndex);
			}
			else {
				final String path = getPhotoPath(photoIndex);
				if (path != "") {
					try {
						// Set before setStream so that the wallpaper-changed broadcast the call
						// triggers produces the success toast.
						wallpaperSetPending = true;
						InputStream stream = getResources().getAssets().open(path);
						WallpaperManager.getInstance(Photogallery_1594520778_3a58e9c8bb_Content.this).setStream(stream);
						stream.close();
					}
					catch (IOException e) {
					    wallpaperSetPending = false;
					    Toast.makeText(Photogallery_1594520778_3a58e9c8bb_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}
	
	/**
	 * Exports the photo, resolves a media-store content URI for it and starts an
	 * ACTION_ATTACH_DATA chooser so another app can apply it. If no activity handles the chooser,
	 * it tries the legacy fallback picker, then a direct WallpaperManager.setStream.
	 */
	private void setImageAsWallpaper(int photoIndex)
	{
		if (wallpaperEnabled) {
			final String path = getPhotoPath(photoIndex);
			if (path != "") {
				// Inside the wallpaperEnabled guard this argument is true, so the exported file
				// gets the "wallpaper" base name.
				final Uri exportUri = exportPhotoToStorage(photoIndex, wallpaperEnabled);
				final Context context = this;
				final File file = new File(exportUri.getPath());
				final Uri uri = getMediaStoreUri(context, file);
				if (uri != null) {
					final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The grants let the chosen app read and write the content URI without its own
					// storage permission.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(chooserIntent);
					}
					catch (ActivityNotFoundException e) {
						if (LegacyWallpaperHelper.hasFallbackPicker()) {
							LegacyWallpaperHelper.openFallbackPicker(this);
						}
						else {
							try {
								if (path != "") {
									try {
										wallpaperSetPending = true;
										InputStream stream = getResources().getAssets().open(path);
										WallpaperManager.getInstance(Photogallery_1594520778_3a58e9c8bb_Content.this).setStream(stream);
										stream.close();
									}
									catch (IOException ee) {
										wallpaperSetPending = false;
									    Toast.makeText(Photogallery_1594520778_3a58e9c8bb_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							}
							catch (NullPointerException ne) {
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * WRITE_EXTERNAL_STORAGE is needed because the export writes into public storage. When the
	 * permission is already granted, the wallpaper is applied at once. Otherwise it is requested,
	 * after a rationale dialog if the system asks for one, and onRequestPermissionsResult applies
	 * the wallpaper for the current page. Cancelling the rationale dialog does nothing.
	 */
	private void checkStoragePermission()
	{
		// Android M permission check
		storagePermissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this,
												   Manifest.permission.WRITE_EXTERNAL_STORAGE)
			!= PackageManager.PERMISSION_GRANTED) {

			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
			                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showMessageDialog(getString(R.string.file_save_permission_request),
				                  new DialogInterface.OnClickListener() {
					                  @Override
					                  public final void onClick(DialogInterface dialog, int which) {
						                  if (which == DialogInterface.BUTTON_POSITIVE) {
							                  ActivityCompat.requestPermissions(
								                  Photogallery_1594520778_3a58e9c8bb_Content.this,
								                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								                  storagePermissionRequestCode
							                                                   );
						                  }
					                  }
				                  });
			} else {
				ActivityCompat.requestPermissions(this,
						new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
						storagePermissionRequestCode);
			}
		} else {
			applyWallpaper(pager.getCurrentItem());
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			// The group ids (1 for wallpaper, 3 for share) are what onContextItemSelected switches
			// on, so the two methods must stay in step.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		final int currentItem = pager.getCurrentItem();
		if (currentItem != -1) {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					checkStoragePermission();
				}
				return true;
			// Group 2 is never added to the menu here, but it is consumed if it arrives.
			case 2:
				return true;
			case 3:
				if (shareEnabled) {
					Intent shareIntent = createShareChooser(currentItem);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				return true;
			default:
				return super.onContextItemSelected(item);
			}
		}
		return super.onContextItemSelected(item);
	}
	
	/**
	 * On create
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    // Set activity title
	    applyActivityTitle(R.string.Photogallery_1594520778_3a58e9c8bb_activity_title);
	    
	    // A restored state without the key falls back to true, while a fresh start uses
	    // captionsAvailable.
	    captionState = (savedInstanceState != null) ? 
	    		savedInstanceState.getBoolean("CaptionState", true) 
	    		: captionsAvailable;
	    
	    adHelper = AdHelper.getInstance(this);
	    
	    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// This registration is paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, filter);
	    
	    // Create the adapter that will return a fragment for each photo.
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		
		// Set up the ViewPager with the photo adapter.
		pager = (PhotoViewPager) findViewById(R.id.pager);
		final int pageMargin =  DisplayUtils.dpToPx(this, 16); // in dips 
		pager.setPageMargin(pageMargin);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		
		// Jump to the photo index passed in the intent extras.
		if (applyIntentIndex) {
			final Bundle extras = getIntent().getExtras();
			// A missing extra and the default -1 both mean that no initial page is requested.
			int index = (extras != null) ? extras.getInt("index_position", -1) : -1;
			if (index != -1) {
				// false jumps straight to the page without the scroll animation.
				pager.setCurrentItem(index, false);
			}
		}

		// Load the content ad.
		LinearLayout adParentLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		// The same ad placement is loaded again in loadContentAd.
		AdLoader.loadAd(this, adParentLayout, AdConfig.Placement.CONTENT);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    // Inflate the menu; this adds items to the action bar if it is present.
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.photo_viewer_options_menu, menu);
	    
	    if (menu != null) {
	    	if (!captionsAvailable) {
	    		menu.removeItem(R.id.captions);
	    	}
	    	if (!wallpaperEnabled) {
	    		menu.removeItem(R.id.set_as_wallpaper);
	    	}
	    }
	    
	    if (shareEnabled) {
		    // The share item is added in code under R.id.share and shown as an action, and
		    // onOptionsItemSelected handles it by that id.
		    MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
		    if (item != null) {
		    	item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		    	item.setIcon(R.drawable.ic_share_black_24dp);
	        }
	    }
	    
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{		
		switch (item.getItemId()) {
		// The current page animates the switch. Other cached live fragments update without
		// animation, and pages created later pick up captionState through getItem.
		case R.id.captions:
			// Invert the caption state
			captionState = !captionState;

			// Update the fragment for current photo (with animation)
			int currentItem = pager.getCurrentItem();
			updateFragmentCaptions(currentItem, captionState, true);

			// Update all other cached fragments, but don't animate the state switch.
			final int count = pagerAdapter.getCount();
			for (int i = 0; i < count; i++) {
				Fragment cached = null;
				// A null or cleared reference leaves cached null, so that position is skipped.
				WeakReference<Fragment> reference = pagerAdapter.fragmentCache.get(i);
				if (reference != null) {
					cached = reference.get();
				}
				PhotoViewerFragment other = (PhotoViewerFragment) cached;
				if (i != currentItem && other != null) {
					other.setCaptionsVisible(captionState, false);
				}
			}

			return true;
		case R.id.set_as_wallpaper:
			checkStoragePermission();
			return true;
		case R.id.share:
			Intent shareIntent = createShareChooser(pager.getCurrentItem());
			if (shareIntent != null) {
				startActivity(shareIntent);
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Only request code 2 belongs to the storage request; others go to the superclass.
		if (requestCode != 2) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		// A denied or empty result does nothing, and no message is shown.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			applyWallpaper(pager.getCurrentItem());
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
	    // Always call the superclass so it can restore the view hierarchy
	    if (savedInstanceState != null) {
	    	// Falls back to true when the key is absent, the same default onCreate uses.
	    	captionState = savedInstanceState.getBoolean("CaptionState", true);
	    }
	    super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
	    // Save the current caption state
	    super.onSaveInstanceState(savedInstanceState);
	    if (savedInstanceState != null) {
	    	// The "CaptionState" key is read back in both onCreate and onRestoreInstanceState.
	    	savedInstanceState.putBoolean("CaptionState", captionState);
	    }
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// This undoes the registration made in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getScreenTitle() {
		return "Photo";
	}
	
	@Override
	protected String getActivityTitle() {
		return getString(R.string.Photogallery_1594520778_3a58e9c8bb_activity_title);
	}

	@Override
	protected boolean shouldShowAds() {
		return helper.isEnabled(this, "none");
	}

	@Override
	protected boolean isNavigationEnabled() {
		return true;
	}

	@Override
	protected int getStyleResId() 
	{
		// Maps the two unpinned detail styles to their pinned counterparts; any other style passes
		// through unchanged.
		int resId = super.getStyleResId();
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
			resId = R.style.DetailOverrides_PinnedNoImage;
		}
		return resId;
	}
	
	@Override
	protected void setIndexLayout() {
		// The layout must contain the pager and contentAdLayout ids that are looked up with
		// findViewById.
		setContentView(R.layout.photo_main);
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}
	
	@Override
	public void loadContentAd() 
	{
		// Call super
		super.loadContentAd();
		
		// Load content ad
		LinearLayout adParentLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adParentLayout, AdConfig.Placement.CONTENT);
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	{
		// During a swipe both the current page and the next one can be visible, so both get the
		// caption state without animation.
		updateFragmentCaptions(position, captionState, false);
		updateFragmentCaptions(position+1, captionState, false);
	}

	@Override
	public void onPageSelected(int position) 
	{
		pager.pageState = null;
		// The newly selected page is synced without animation in case it was created before the
		// last toggle.
		updateFragmentCaptions(position, captionState, false);
	}

}
