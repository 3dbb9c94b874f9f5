/*
 * Test helper: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its
 * methods, and android-all for SDK 35 lacks it, so WallpaperManager could not load at all. An
 * empty class of that name lets the shadow load; nothing on SDK 35 uses it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
