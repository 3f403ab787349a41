package com.mivorio.dev658979.app742049;

/**
 * When an interstitial helper runs its pending action.
 */
final class PendingActionMode
{
	// Before the interstitial is shown
	static final int BEFORE_SHOW = 0;
	// Right after the interstitial is shown
	static final int AFTER_SHOW = 1;
	// When back dismisses the interstitial
	static final int ON_BACK = 2;
	// When the interstitial is closed (or dismissed by back)
	static final int ON_CLOSE = 3;
}
