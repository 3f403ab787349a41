package com.mivorio.dev658979.app742049;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Class that consolidates common functionality of interstitial helpers
public abstract class InterstitialHelperBase {

	// Set while waiting for the audio service to report a paused state
	static boolean awaitingAudio = false;

	// BroadcastReceiver for events from the audio service
	static AudioServiceReceiver audioReceiver;

	/**
	 * These static fields are shared by every helper instance.
	 */
	static Context appContext;

	// Audio item details
	static AudioItem audioItem;

	// Is the helper enabled
	boolean enabled = true;

	private Runnable pendingAction;

	protected abstract int state();
	
	protected abstract boolean canShow(Activity activity);
	
	/**
	 * Each action runs at most once, because runPendingAction clears it. With BEFORE_SHOW it runs
	 * first, and the second call finds null. When no ad is ready, the action runs immediately
	 * whatever the mode.
	 */
	public final boolean show(Runnable pendingAction) {
		this.pendingAction = pendingAction;
		// Run the pending action before showing the interstitial
		if (state() == PendingActionMode.BEFORE_SHOW) {
			runPendingAction();
			AdBannerLoader.reloadInterstitials();
		}
		boolean result = isReady();
		// Run the pending action now if nothing is shown or it is not deferred
		if (!result || (state() == PendingActionMode.AFTER_SHOW)) {
			runPendingAction();
			AdBannerLoader.reloadInterstitials();
		}
		return result;
	}
	
	protected abstract boolean isReady();
	
	protected abstract boolean canLoad();
	
	protected abstract void load();

	/**
	 * Handle notification for the hide of the interstitial
	 */
	protected void onHidden() {
		// Override if any further action is needed
	}

	// Run the pending action on back.
	protected final void handleBack() {
		// ON_CLOSE actions also run on back, since back dismisses the interstitial as well.
		if ((state() == PendingActionMode.ON_BACK) || (state() == PendingActionMode.ON_CLOSE)) {
			runPendingAction();
		}
		AdBannerLoader.reloadInterstitials();
	}

	protected final void handleClose() {
		// Run the pending action once the interstitial is closed
		if (state() == PendingActionMode.ON_CLOSE) {
			runPendingAction();
		}
		AdBannerLoader.reloadInterstitials();
	}

	/**
	 * Run the pending action (activity or audio playback)
	 * Once completed set the pendingAction to null
	 */
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	/**
	 * BroadcastReceiver for events from the audio service
	 */
	public static class AudioServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				// Player state is only examined for matching actions, and only while a pause is
				// awaited.
				if ("".equals(action)) {
					String playerString = intent.getStringExtra("");
					switch (PlayerStates.PlayerState.valueOf(playerString)) {
					case Paused:
						if (awaitingAudio) {
							audioItem = intent.getParcelableExtra("");
							awaitingAudio = false;
						}
						break;
					default:
						// Ignore
						break;
					}
				}
			}
		}

	}
	
}
