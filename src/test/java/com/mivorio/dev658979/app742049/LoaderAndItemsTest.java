/*
 * Checks how BitmapLoader loads and caches bitmaps, and how ItemArray handles bounds, size and
 * equality. In the loader test, each callback made by record() appends the path it was made for to
 * the shared list. LaunchApp.awaitBitmaps runs the main looper until that list fills, and only
 * then do the assertions run.
 */
package com.mivorio.dev658979.app742049;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoaderAndItemsTest {
	/**
	 * Paths of the callbacks that fired, in firing order. JUnit makes a new instance for each
	 * test, so every test starts with an empty list.
	 */
	private final List<String> loaded = new ArrayList<String>();

	private BitmapLoader.LoadCallback record(final String path) {
		return new BitmapLoader.LoadCallback() {
			@Override
			public void onBitmapLoaded(BitmapDrawable drawable) {
				assertNotNull(drawable.getBitmap());
				loaded.add(path);
			}
		};
	}

	@Test
	public void loaderAnswersOnTheMainThreadThenFromItsCacheAndDropsMissingAssets() throws Exception {
		BitmapLoader loader = BitmapLoader.create(RuntimeEnvironment.getApplication());
		String photo = "Gallery127499/gallery_742049_658979_127499/photo_3.jpg";
		// load returns null when nothing is cached. The missing asset never calls back, so only
		// the photo's path can reach the list.
		assertNull(loader.load("Gallery127499/missing.jpg", record("missing")));
		assertNull(loader.load(photo, record(photo)));
		LaunchApp.awaitBitmaps(() -> !loaded.isEmpty());
		assertEquals("only the photo that exists is answered", List.of(photo), loaded);

		// A second load of the same path returns the cached drawable directly, with a bitmap 64
		// pixels wide.
		BitmapDrawable cached = loader.load(photo, record("again"));
		assertEquals(64, cached.getBitmap().getWidth());
		// Idling first makes sure any queued callback would have run before the count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("a cache hit makes no callback", 1, loaded.size());
	}

	@Test
	public void itemArrayKeepsToItsCapacityAndHighestSetIndex() {
		ItemArray items = new ItemArray(3);
		ListItem item = new ListItem();
		// With capacity 3, indexes -1 and 3 are both out of range and ignored, so toString shows
		// no slots.
		items.set(-1, item);
		items.set(3, item);
		assertEquals("com.mivorio.dev658979.app742049.ItemArray{}", items.toString());

		// Setting index 1 makes the size 2. Slot 0 then reads null, and slot 2 reads null because
		// it is past the size, though within capacity.
		items.set(1, item);
		assertSame(item, items.get(1));
		assertNull(items.get(0));
		assertNull("beyond the size", items.get(2));
		items.set(1, null);
		assertEquals("setting null keeps the size", "com.mivorio.dev658979.app742049.ItemArray{0:null, 1:null}", items.toString());
		assertNull(items.get(-1));
	}

	@Test
	public void itemArraysAreEqualByTheirSlots() {
		// Two arrays with nothing set are equal and hash alike, whatever their capacity.
		assertEquals(new ItemArray(), new ItemArray(4));
		assertEquals(new ItemArray().hashCode(), new ItemArray(4).hashCode());

		ItemArray allocated = new ItemArray();
		// Even setting a null slot makes the size 1, so the array no longer equals an untouched
		// one.
		allocated.set(0, null);
		assertNotEquals("never allocated differs from allocated", new ItemArray(), allocated);

		ListItem item = new ListItem();
		ItemArray first = new ItemArray(2);
		ItemArray second = new ItemArray(2);
		first.set(1, item);
		second.set(1, item);
		assertEquals(first, second);
		assertEquals(first.hashCode(), second.hashCode());
		// Filling slot 0 in only one of the arrays makes them unequal.
		second.set(0, new ListItem());
		assertNotEquals(first, second);
		assertNotEquals(first, new Object());
	}
}
