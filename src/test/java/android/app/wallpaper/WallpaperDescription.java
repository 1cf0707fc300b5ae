// Stand-in: Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its methods, and
// the SDK 35 jar lacks it, so WallpaperManager could not load under the tests without it.
package android.app.wallpaper;

/**
 * Empty final class that supplies only the fully qualified name, with no fields or methods.
 */
public final class WallpaperDescription {
}
