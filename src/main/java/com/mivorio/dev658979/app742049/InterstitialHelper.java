/*
 * Interstitial helper that the app installs at start-up. It registers the audio receiver with the
 * application context. It reports itself as never ready and never loadable, with ON_CLOSE as its
 * mode. Because canShow follows isReady, every show finds no interstitial, and the pending action
 * runs at once.
 */
package com.mivorio.dev658979.app742049;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

/**
 * The app's interstitial helper. No ad network is built into this app (ads are a service that is
 * not rebuilt here), so an interstitial is never loaded or ready and a pending action runs at once.
 */
final class InterstitialHelper extends InterstitialHelperBase {

	InterstitialHelper(Context context) {
		// The application context is kept so that the receiver stays registered beyond any one
		// screen and no activity is held.
		appContext = context.getApplicationContext();
		audioReceiver = new AudioServiceReceiver();
		appContext.registerReceiver(audioReceiver, new IntentFilter(""));
	}

	// The pending action waits for the interstitial to close.
	@Override
	protected int state() {
		return PendingActionMode.ON_CLOSE;
	}

	@Override
	protected boolean canShow(Activity activity) {
		return isReady();
	}

	@Override
	protected boolean isReady() {
		return false;
	}

	@Override
	protected boolean canLoad() {
		return false;
	}

	@Override
	protected void load() {
	}
}
