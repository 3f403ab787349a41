/*
 * Tells whether the system screens of the wallpaper flow exist, by resolving intents against the
 * package manager of the application instance. It also opens the system wallpaper chooser.
 */
package com.mivorio.dev658979.app742049;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Tells which system screens can take part in setting a wallpaper.
 */
final class WallpaperSupport
{
	/**
	 * True when an installed app takes a photo through the "Set as" (ACTION_ATTACH_DATA) action.
	 */
	static boolean isSetAsSupported()
	{
		return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	/**
	 * True when the system wallpaper chooser (ACTION_SET_WALLPAPER) is installed.
	 */
	static boolean hasWallpaperChooser()
	{
		return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	static void showWallpaperChooser(Activity activity)
	{
		// With no chooser installed, startActivity throws ActivityNotFoundException;
		// hasWallpaperChooser tells this in advance.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	private static boolean isHandled(Intent intent)
	{
		// MATCH_DEFAULT_ONLY counts only activities whose filter has CATEGORY_DEFAULT, which are
		// the ones an implicit startActivity can reach. This needs MivorioApplication.onCreate to
		// have run, or getInstance is null.
		return MivorioApplication.getInstance().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
	}
}
