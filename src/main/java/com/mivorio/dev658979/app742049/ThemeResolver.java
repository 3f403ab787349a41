/*
 * Looks up the theme that the manifest gives an activity, through the PackageManager.
 */
package com.mivorio.dev658979.app742049;

import android.app.Activity;
import android.content.pm.PackageManager;

final class ThemeResolver
{
	/**
	 * Returns the theme that the manifest gives the activity (its own, else the application's),
	 * or -1 when the activity is not in the manifest.
	 */
	static int resolveTheme(Activity activity)
	{
		try {
			return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			// -1 tells the caller the lookup failed, as distinct from a resolved theme.
			return -1;
		}
	}
}
