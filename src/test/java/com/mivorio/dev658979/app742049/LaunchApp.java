/*
 * Starts the app's launcher activity under Robolectric, waits for the grid's thumbnails to load
 * and prints the screen's class, its toolbar title and the state of each cell. The other tests in
 * this package call launch() and awaitBitmaps() too. So launch() must keep returning an activity
 * that is already laid out, and awaitBitmaps() must keep running the main looper while it waits.
 */
package com.mivorio.dev658979.app742049;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher would, under Robolectric, and prints what the first screen
 * shows. Not named like a test, so the suite leaves it out; the README runs it on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	/**
	 * Starts the manifest's MAIN/LAUNCHER activity and lays its window out.
	 */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Takes the launcher intent from the manifest, so whichever activity is marked
		// MAIN/LAUNCHER is started without being named here.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		// Measuring and laying out give the decor view a 1080 by 1920 frame. Without a frame the
		// RecyclerView has no height and lays out no children, so the grid would report no cells.
		activity.getWindow().getDecorView().measure(0, 0);
		activity.getWindow().getDecorView().layout(0, 0, 1080, 1920);
		return activity;
	}

	/**
	 * Runs the main thread's queue, where the bitmap loader's worker hands its bitmaps on, until
	 * they have arrived (10 seconds at most).
	 */
	static void awaitBitmaps(BooleanSupplier arrived) throws InterruptedException {
		// The supplier is checked before each pass, so a condition that is already true returns at
		// once. Each pass sleeps 20 ms and then idles the looper, so 500 passes make the 10-second
		// cap. Running out of passes ends the loop quietly, and the caller must check the result
		// itself.
		for (int i = 0; i < 500 && !arrived.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static BooleanSupplier thumbnailsLoaded(final RecyclerView grid) {
		// True only when every laid-out cell's thumbnail has a drawable. With no cells laid out,
		// it is true at once.
		return () -> {
			for (int i = 0; i < grid.getChildCount(); i++) {
				if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
					return false;
				}
			}
			return true;
		};
	}

	/**
	 * Because awaitBitmaps never fails, the cell report shows whatever arrived within the cap.
	 */
	@Test
	public void run() throws Exception {
		Activity activity = launch();
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		awaitBitmaps(thumbnailsLoaded(grid));
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		System.out.println("Toolbar title: " + toolbar.getTitle());
		// The adapter count covers every item, while the child count covers only the cells that
		// fit the 1920-pixel frame.
		System.out.println("Grid cells: " + grid.getAdapter().getItemCount() + " (" + grid.getChildCount() + " laid out)");
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
			System.out.println("Cell " + i + ": " + (thumbnail.getDrawable() != null ? "bitmap loaded" : "empty"));
		}
	}
}
