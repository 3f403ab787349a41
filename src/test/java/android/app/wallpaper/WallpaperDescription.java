package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class,
 * which the SDK 35 framework jar lacks, so WallpaperManager cannot load without it. Nothing on
 * SDK 35 uses it.
 */
public final class WallpaperDescription {
}
