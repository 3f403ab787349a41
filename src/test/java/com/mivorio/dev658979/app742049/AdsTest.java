/*
 * Robolectric tests of the ad plumbing. They cover the fallback chain's static index, when an
 * interstitial helper runs its pending action in each PendingActionMode, reloading after the
 * action runs, and how the audio receiver handles player-state broadcasts. Helper fixes the mode
 * and readiness for each case. runAt drives show, back and close in order and snapshots a shared
 * run counter after each step.
 */
package com.mivorio.dev658979.app742049;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/** An interstitial helper whose mode and readiness a test sets, counting loads. */
	static final class Helper extends InterstitialHelperBase {
		final int mode;
		final boolean ready;
		int loads;

		Helper(int mode, boolean ready) {
			this.mode = mode;
			this.ready = ready;
		}

		@Override protected int state() { return mode; }
		@Override protected boolean canShow(Activity activity) { return ready; }
		@Override protected boolean isReady() { return ready; }
		/**
		 * canLoad is always true, so every load request is counted in loads.
		 */
		@Override protected boolean canLoad() { return true; }
		@Override protected void load() { loads++; }
	}

	private int runs;
	private final Runnable action = new Runnable() {
		@Override
		public void run() {
			runs++;
		}
	};

	@After
	public void tearDown() {
		// awaitingAudio is static on the base helper, so it is reset after each test to keep one
		// test's value from leaking into the next.
		InterstitialHelperBase.awaitingAudio = false;
	}

	private static int fallbackIndex() throws Exception {
		// currentFallbackIndex is private and static on AdFallbackManager, so it is read by
		// reflection; getInt(null) works because the field is static.
		Field index = AdFallbackManager.class.getDeclaredField("currentFallbackIndex");
		index.setAccessible(true);
		return index.getInt(null);
	}

	@Test
	public void bannerRequestRestartsTheFallbackChainThatAdvancesPerCall() throws Exception {
		Activity index = LaunchApp.launch();
		// Launching creates the index screen, whose banner request reset the index to 0 and then
		// advanced it once.
		assertEquals("the screen's banner reset the index, then advanced it", 1, fallbackIndex());
		AdFallbackManager manager = new AdFallbackManager();
		// A null root view leaves the index where it was.
		manager.getNextFallbackNetwork(index, null);
		assertEquals("no root view, no advance", 1, fallbackIndex());
		View root = index.findViewById(R.id.contentAdLayout);
		manager.getNextFallbackNetwork(index, root);
		// Each call with a root view advances the index by one, from 1 to 2 to 3.
		manager.getNextFallbackNetwork(index, root);
		assertEquals(3, fallbackIndex());
		manager.resetFallbackIndex();
		assertEquals(0, fallbackIndex());
	}

	/** Shows with the helper and returns how often the action ran at show, back and close. */
	private int[] runAt(Helper helper) {
		int[] counts = new int[3];
		helper.show(action);
		counts[0] = runs;
		helper.handleBack();
		counts[1] = runs;
		helper.handleClose();
		counts[2] = runs;
		// runs is cleared so that the next runAt counts from zero.
		runs = 0;
		return counts;
	}

	private static void assertRuns(int show, int back, int close, int[] counts) {
		assertEquals(show, counts[0]);
		assertEquals(back, counts[1]);
		assertEquals(close, counts[2]);
	}

	@Test
	public void pendingActionRunsOnceWhenItsModeSays() {
		// Each row gives the counts after show, back and close. A count that stays at 1 shows the
		// action never runs twice. BEFORE_SHOW and AFTER_SHOW run it at show, while ON_BACK and
		// ON_CLOSE wait for back. A helper that is not ready runs it at show, whatever its mode.
		assertRuns(1, 1, 1, runAt(new Helper(PendingActionMode.BEFORE_SHOW, true)));
		assertRuns(1, 1, 1, runAt(new Helper(PendingActionMode.AFTER_SHOW, true)));
		assertRuns(0, 1, 1, runAt(new Helper(PendingActionMode.ON_BACK, true)));
		assertRuns(0, 1, 1, runAt(new Helper(PendingActionMode.ON_CLOSE, true)));
		assertRuns(1, 1, 1, runAt(new Helper(PendingActionMode.ON_CLOSE, false)));

		Helper onClose = new Helper(PendingActionMode.ON_CLOSE, true);
		onClose.show(action);
		// Closing without back runs an ON_CLOSE action. An ON_BACK action stays pending, so runs
		// remains 1 after its close.
		onClose.handleClose();
		assertEquals(1, runs);
		Helper onBack = new Helper(PendingActionMode.ON_BACK, true);
		onBack.show(action);
		onBack.handleClose();
		assertEquals("ON_BACK waits for back", 1, runs);
	}

	@Test
	public void interstitialsReloadAfterTheActionRuns() {
		Helper helper = new Helper(PendingActionMode.BEFORE_SHOW, true);
		ContentLauncher.interstitialHelper = helper;
		helper.show(action);
		// One load follows the action run at show, and back and close add one each, reaching 3.
		assertEquals(1, helper.loads);
		helper.handleBack();
		helper.handleClose();
		assertEquals(3, helper.loads);
	}

	private void sendPlayerState(String state) {
		// The broadcast is queued on the main looper; idling the looper delivers it to the
		// registered receiver before the assertions run.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("").putExtra("", state));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void audioReceiverRecordsTheItemOnlyForAnAwaitedPause() {
		AudioItem earlier = new AudioItem();
		InterstitialHelperBase.audioItem = earlier;
		// While awaitingAudio is false, a pause leaves audioItem as it was.
		sendPlayerState("Paused");
		assertSame("a pause not awaited is ignored", earlier, InterstitialHelperBase.audioItem);

		InterstitialHelperBase.awaitingAudio = true;
		// A state other than a pause keeps the helper waiting.
		sendPlayerState("Playing");
		assertTrue(InterstitialHelperBase.awaitingAudio);
		sendPlayerState("Paused");
		assertFalse(InterstitialHelperBase.awaitingAudio);
		assertNull("the broadcast carries no item", InterstitialHelperBase.audioItem);
	}
}
