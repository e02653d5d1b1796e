package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its method
 * signatures; Android 15's classes lack it, so WallpaperManager cannot load without this empty
 * stand-in. Test class path only.
 */
public final class WallpaperDescription
{
}
