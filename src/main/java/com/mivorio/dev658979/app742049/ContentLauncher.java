/*
 * Starts a content screen through the shared interstitial helper. The start is wrapped in a
 * runnable, and the helper runs it when its mode allows.
 */
package com.mivorio.dev658979.app742049;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a content screen behind the app's interstitial.
 */
final class ContentLauncher
{
	// Created with the application (MivorioApplication.onCreate).
	static InterstitialHelperBase interstitialHelper;

	/**
	 * Hands the start of the screen to the interstitial helper as its pending action; the helper
	 * runs it as its PendingActionMode says, at once when no interstitial is ready.
	 */
	static void launch(final Activity activity, final Intent intent)
	{
		// interstitialHelper must already be set; a launch before MivorioApplication.onCreate
		// would throw NullPointerException here.
		interstitialHelper.show(new Runnable() {
			@Override
			public final void run() {
				activity.startActivity(intent);
			}
		});
	}
}
