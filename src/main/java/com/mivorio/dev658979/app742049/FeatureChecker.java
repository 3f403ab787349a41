/*
 * Fixes the build-flavour flags as compile-time constants and builds store links. extractAppId
 * reads the id query parameter of a link. getAlternateStoreUrl appends that id to the alternate
 * store's base string, or gives "" when either part is empty. openLink tries a primary link first
 * and falls back to a second link when no activity handles the first.
 */
package com.mivorio.dev658979.app742049;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Build-flavour flags and the store-link helpers that depend on them.
 */
final class FeatureChecker
{
	// This is the Google Play build: neither the Amazon nor the alternate store flavour is set.
	private static final boolean amazonBuild = false;
	private static final boolean alternateStoreBuild = false;
	// Setting a photo as wallpaper is offered in this build.
	private static final boolean wallpaperDisabled = false;

	static boolean isAmazonBuild()
	{
		return amazonBuild;
	}

	static boolean isAlternateStoreBuild()
	{
		return alternateStoreBuild;
	}

	static boolean isWallpaperDisabled()
	{
		return wallpaperDisabled;
	}

	/**
	 * Returns the id= value of a store link such as "details?id=com.example", or "" when it has
	 * none.
	 */
	static String extractAppId(String link)
	{
		// A missing parameter gives null, which becomes "". An opaque link such as mailto:x makes
		// getQueryParameter throw UnsupportedOperationException, which reaches the caller.
		String appId = Uri.parse(link).getQueryParameter("id");
		return (appId != null) ? appId : "";
	}

	/**
	 * Returns the alternate store's page for the link's app id, or "" when this build names no
	 * alternate store or the link has no id.
	 */
	static String getAlternateStoreUrl(Context context, String link)
	{
		String storeUrl = context.getString(R.string.alternate_store_url);
		String appId = extractAppId(link);
		// Both parts are needed: with an empty base string, or with a link that has no id, there
		// is no usable page.
		if (storeUrl.length() == 0 || appId.length() == 0)
		{
			return "";
		}
		// The id is appended with no separator, so the resource string must already end with
		// whatever the store expects before the id.
		return storeUrl + appId;
	}

	/**
	 * Views the primary link, or the fallback link when no activity handles the primary one.
	 */
	static void openLink(Context context, String primary, String fallback)
	{
		try {
			context.startActivity(viewIntent(primary));
		} catch (ActivityNotFoundException e) {
			// If the fallback link has no handler either, this second ActivityNotFoundException is
			// not caught and reaches the caller.
			context.startActivity(viewIntent(fallback));
		}
	}

	// The link opens in its own task, which also lets a context that is not an activity start it.
	private static Intent viewIntent(String link)
	{
		return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
