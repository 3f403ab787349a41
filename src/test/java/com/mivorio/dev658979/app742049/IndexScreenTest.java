/*
 * Robolectric tests of the launch screen's photo grid. They cover the title and Up arrow, the
 * column count and cell size for a given display, the thumbnails, tap and long-press actions, and
 * sharing through the file provider. They also cover the set-as-wallpaper flow: storage permission
 * and its rationale, naming of the copy, failure of the copy, and the three ways of applying the
 * wallpaper. Each test arranges permissions, files or package-manager entries before launching the
 * app through LaunchApp. The helpers reach grid cells through the layout manager and build their
 * long-press menus into a ContextMenuBuilder.
 */
package com.mivorio.dev658979.app742049;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	/**
	 * Asset path of the photo at grid position 1, which the share and wallpaper tests act on.
	 */
	private static final String PHOTO_2 = "Gallery127499/gallery_742049_658979_127499/photo_2.jpg";
	/**
	 * Expected ARGB of the three photos in grid order, compared channel by channel.
	 */
	private static final int[] COLOURS = { 0xFFD32F2F, 0xFF388E3C, 0xFF1976D2 };

	private Activity activity;
	private File wallpaperFolder;

	@Before
	public void setUp() {
		// The folder the wallpaper copy is written to. Tests put files here beforehand to force
		// another name or a failure.
		wallpaperFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Avatar Wallpaper");
	}

	private View cell(int position) {
		// findViewByPosition returns null for a cell that is not laid out, so the positions used
		// here must be on screen.
		return ((RecyclerView) activity.findViewById(R.id.recycler)).getLayoutManager().findViewByPosition(position);
	}

	private ContextMenuBuilder longPress(int position) {
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		// createContextMenu fills the builder through the cell's context-menu handling, as a long
		// press would, without needing a gesture.
		cell(position).createContextMenu(menu);
		return menu;
	}

	private Intent chosen(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser must wrap the real intent, which is returned for checking.
		return (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** Long-presses cell 1 and picks "set as wallpaper". */
	private void setCellOneAsWallpaper() {
		// Item 0 is the wallpaper entry, as the long-press test checks.
		activity.onContextItemSelected(longPress(1).getItem(0));
	}

	private void grantStorage() {
		// The permission is granted to the whole application, so it holds for any activity
		// launched afterwards.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
	}

	@Test
	public void launchShowsTitledGridOfEveryPhotoWithBannerArea() throws Exception {
		activity = LaunchApp.launch();
		assertEquals(Gallery127499.class, activity.getClass());
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		assertEquals(activity.getString(R.string.Gallery127499_activity_title), toolbar.getTitle());
		// setDisplayHomeAsUpEnabled(true) would give the toolbar a navigation icon, so a null icon
		// shows that no parent was reachable.
		assertNull("no Up arrow on the index", toolbar.getNavigationIcon());
		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		assertEquals(3, grid.getAdapter().getItemCount());
		assertEquals(1, grid.getItemDecorationCount());
		assertNotNull(activity.findViewById(R.id.contentAdLayout));
	}

	@Test
	public void gridColumnsAndCellSizeFollowTheDisplay() throws Exception {
		// Qualifiers are set before launch: 1000 dp at mdpi is 1000 px, split into 4 columns of
		// 250 px.
		RuntimeEnvironment.setQualifiers("w1000dp-h1800dp-mdpi");
		activity = LaunchApp.launch();
		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(250, cell(0).findViewById(R.id.thumbnail).getLayoutParams().width);

		// At 1080 dp the grid has 3 columns of 360 px. In both cases a cell is the display width
		// divided by the column count.
		RuntimeEnvironment.setQualifiers("w1080dp-h1920dp-mdpi");
		activity = LaunchApp.launch();
		grid = (RecyclerView) activity.findViewById(R.id.recycler);
		assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(360, cell(0).findViewById(R.id.thumbnail).getLayoutParams().width);
	}

	@Test
	public void thumbnailsGetTheirOwnPhotos() throws Exception {
		activity = LaunchApp.launch();
		LaunchApp.awaitBitmaps(LaunchApp.thumbnailsLoaded((RecyclerView) activity.findViewById(R.id.recycler)));
		for (int i = 0; i < 3; i++) {
			ImageView thumbnail = (ImageView) cell(i).findViewById(R.id.thumbnail);
			int pixel = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(5, 5);
			// Shifts 0, 8 and 16 compare blue, green and red, each within 4, since decoding may
			// shift colours slightly. Alpha is not compared.
			for (int shift = 0; shift < 24; shift += 8) {
				assertEquals(COLOURS[i] >> shift & 0xFF, pixel >> shift & 0xFF, 4);
			}
			// The tag is cleared once the photo is set, so null means the cell is no longer
			// waiting for a load.
			assertNull(thumbnail.getTag());
		}
	}

	@Test
	public void tapOpensTheViewerAtThatPhoto() throws Exception {
		activity = LaunchApp.launch();
		cell(2).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName(activity, Gallery127499_Content.class), started.getComponent());
		// The viewer opens at the tapped position, which is passed under index_position.
		assertEquals(2, started.getIntExtra("index_position", -1));
	}

	@Test
	public void longPressListsTitleWallpaperAndShare() throws Exception {
		activity = LaunchApp.launch();
		ContextMenuBuilder menu = longPress(1);
		assertEquals(activity.getString(R.string.photo_context_menu_title), menu.getHeaderTitle());
		assertEquals(2, menu.size());
		assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle());
		assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getItem(1).getTitle());
		// The share entry has item id 1.
		assertEquals(1, menu.getItem(1).getItemId());
	}

	@Test
	public void shareSendsThePhotoThroughTheProvider() throws Exception {
		activity = LaunchApp.launch();
		// onContextItemSelected returns true for an item it handles, and the share goes out
		// wrapped in a chooser.
		assertTrue(activity.onContextItemSelected(longPress(1).getItem(1)));
		Intent send = chosen(shadowOf(activity).getNextStartedActivity());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The stream URI is the provider's authority followed by the asset path.
		assertEquals("content://com.mivorio.dev658979.app742049.provider.FileAssetProvider/" + PHOTO_2,
				send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	@Test
	public void itemWithoutPositionGoesToTheSuperclass() throws Exception {
		activity = LaunchApp.launch();
		RoboMenuItem item = new RoboMenuItem(-1);
		item.setGroupId(3);
		// false means the activity passed the item on; nothing is started.
		assertFalse(activity.onContextItemSelected(item));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void wallpaperWithPermissionCopiesThePhotoAndOffersSetAs() throws Exception {
		grantStorage();
		activity = LaunchApp.launch();
		setCellOneAsWallpaper();
		File copy = new File(wallpaperFolder, "wallpaper.jpg");
		assertTrue(copy.exists());
		// The copy must be as long as the asset.
		assertEquals(copy.length(), activity.getAssets().open(PHOTO_2).available());
		// With the plain name free, no numbered name is used.
		assertFalse(new File(wallpaperFolder, "wallpaper1.jpg").exists());
		// The copy is first announced to the media scanner, and the set-as chooser then opens on
		// its media-store URI.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		Intent setAs = chosen(shadowOf(activity).getNextStartedActivity());
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
		assertEquals("image/*", setAs.getType());
		assertTrue(setAs.getData().toString().startsWith("content://media/external/images/media/"));
	}

	@Test
	public void secondWallpaperCopyGetsAFreshName() throws Exception {
		grantStorage();
		// An existing empty wallpaper.jpg takes up the plain name.
		wallpaperFolder.mkdirs();
		assertTrue(new File(wallpaperFolder, "wallpaper.jpg").createNewFile());
		activity = LaunchApp.launch();
		setCellOneAsWallpaper();
		assertTrue(new File(wallpaperFolder, "wallpaper1.jpg").length() > 0);
		// The existing file is not overwritten: it stays empty, and the copy goes to the next free
		// name.
		assertEquals(0, new File(wallpaperFolder, "wallpaper.jpg").length());
	}

	@Test
	public void wallpaperCopyThatFailsIsToastedAndNotOffered() throws Exception {
		grantStorage();
		wallpaperFolder.getParentFile().mkdirs();
		// A plain file at the folder's path keeps the folder from being created.
		assertTrue("a file where the folder goes makes the copy fail", wallpaperFolder.createNewFile());
		activity = LaunchApp.launch();
		setCellOneAsWallpaper();
		// After a failed copy no chooser is offered, and a toast reports the failure instead.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wallpaperAsksForStorageAndGoesOnOnceGranted() throws Exception {
		activity = LaunchApp.launch();
		setCellOneAsWallpaper();
		// Without the permission, the wallpaper entry asks for it and copies nothing yet.
		assertEquals(WRITE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertFalse(new File(wallpaperFolder, "wallpaper.jpg").exists());

		// A denial copies nothing.
		activity.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
		assertFalse(new File(wallpaperFolder, "wallpaper.jpg").exists());

		grantStorage();
		// Once the permission is granted, the waiting wallpaper request goes on without another
		// long press.
		activity.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertTrue(new File(wallpaperFolder, "wallpaper.jpg").exists());
		assertEquals(Intent.ACTION_ATTACH_DATA, chosen(shadowOf(activity).getNextStartedActivity()).getAction());
	}

	@Test
	public void rationaleDialogRequestsOnItsPositiveButton() throws Exception {
		// When a rationale is due, a dialog comes first, and nothing is requested until its
		// positive button is pressed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		activity = LaunchApp.launch();
		setCellOneAsWallpaper();
		assertNull(shadowOf(activity).getLastRequestedPermission());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click's result arrives through the main looper, so the looper is idled before
		// checking.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(WRITE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
	}

	@Test
	public void withoutSetAsTheSystemWallpaperChooserOpens() throws Exception {
		grantStorage();
		// A system chooser is registered with a default-category filter so that resolveActivity
		// with MATCH_DEFAULT_ONLY finds it. Nothing handles ATTACH_DATA, so set-as is not offered.
		ComponentName chooser = new ComponentName("com.android.wallpaper", "com.android.wallpaper.Chooser");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chooser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addIntentFilterForActivity(chooser, filter);
		// With checkActivities on, starting an intent that no activity handles fails, as it would
		// on a device.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity = LaunchApp.launch();
		setCellOneAsWallpaper();
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void withNoChooserAtAllTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
		grantStorage();
		// Here there is neither a chooser nor a set-as handler, so the screen sets the wallpaper
		// through WallpaperManager itself.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity = LaunchApp.launch();
		Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
		// A change broadcast sent before this screen set anything must not show a toast.
		activity.sendBroadcast(changed);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("no toast for a change made elsewhere", 0, ShadowToast.shownToastCount());

		setCellOneAsWallpaper();
		assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		activity.sendBroadcast(changed);
		// Two change broadcasts after the set still produce only one success toast.
		activity.sendBroadcast(changed);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}
}
