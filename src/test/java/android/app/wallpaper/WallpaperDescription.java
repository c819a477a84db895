/*
 * Test-only shim: Robolectric 4.18.1's WallpaperManager shadow names this class, which came with
 * Android 16, so WallpaperManager cannot load on SDK 35 without it. Nothing calls it.
 */
package android.app.wallpaper;

/**
 * Has no members, because only the class name needs to resolve.
 */
public final class WallpaperDescription {
}
