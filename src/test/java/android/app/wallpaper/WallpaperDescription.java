/* Empty: Robolectric 4.18.1's wallpaper shadow names this class, which SDK 35 lacks. */
package android.app.wallpaper;

/**
 * The package and class name must match what the shadow refers to.
 */
public class WallpaperDescription {
}
