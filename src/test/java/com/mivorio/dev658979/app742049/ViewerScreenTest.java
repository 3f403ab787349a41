/*
 * Drives the photo viewer, Gallery127499_Content, as a tap on the index starts it. It checks the
 * pager, captions, share and wallpaper actions, up navigation and the caption animation.
 * openFromIndex launches the index, clicks a grid cell and builds the viewer from the intent that
 * click started. It stores the controller and activity in fields that every helper reads. Pages
 * are read through the adapter's fragments list, so the helpers can only reach pages that have
 * been created.
 */
package com.mivorio.dev658979.app742049;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ViewerScreenTest {
	private ActivityController<Gallery127499_Content> controller;
	private Gallery127499_Content viewer;

	/** Taps cell N of the index and starts the viewer with the intent that the tap sent. */
	private void openFromIndex(int position) throws Exception {
		Activity index = LaunchApp.launch();
		((RecyclerView) index.findViewById(R.id.recycler)).getLayoutManager().findViewByPosition(position).performClick();
		start(shadowOf(index).getNextStartedActivity());
	}

	private void start(Intent intent) {
		// setup() takes the viewer through create, start, resume and visible.
		controller = Robolectric.buildActivity(Gallery127499_Content.class, intent).setup();
		viewer = controller.get();
	}

	private View page(int position) {
		return viewer.adapter.fragments.get(position).get().getView();
	}

	private String text(int position, int id) {
		return ((TextView) page(position).findViewById(id)).getText().toString();
	}

	private View captionPanel(int position) {
		return page(position).findViewById(R.id.caption_panel);
	}

	private int captionVisibility(int position) {
		return captionPanel(position).getVisibility();
	}

	private void select(int itemId) {
		viewer.onOptionsItemSelected(new RoboMenuItem(itemId));
	}

	private String sharedPath(Intent chooser) {
		// The chooser wraps the share intent in EXTRA_INTENT, and that intent's EXTRA_STREAM holds
		// the shared URI.
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM).toString();
	}

	@Test
	public void pagerOpensOnTheTappedPhotoWithItsTitleCaptionAndImage() throws Exception {
		// The tapped cell's position travels in the intent, so the pager opens on the second of
		// three photos.
		openFromIndex(1);
		assertEquals(1, viewer.viewPager.getCurrentItem());
		assertEquals(3, viewer.adapter.getCount());
		assertEquals("Green", text(1, R.id.title));
		assertEquals("A plain green placeholder photo.", text(1, R.id.caption));
		final ImageView photo = (ImageView) page(1).findViewById(R.id.photo);
		// The photo comes from the bitmap loader's worker, so the looper is run until a drawable
		// arrives.
		LaunchApp.awaitBitmaps(() -> photo.getDrawable() != null);
		assertNotNull(photo.getDrawable());

		viewer.viewPager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Blue", text(2, R.id.title));
	}

	@Test
	public void withoutIndexPositionThePagerOpensOnTheFirstPhoto() {
		// An intent with no index position opens the first page.
		start(new Intent(RuntimeEnvironment.getApplication(), Gallery127499_Content.class));
		assertEquals(0, viewer.viewPager.getCurrentItem());
		assertEquals("Red", text(0, R.id.title));
	}

	@Test
	public void captionsToggleOnEveryLivePageAndSurviveRecreation() throws Exception {
		openFromIndex(1);
		// A single toggle hides the caption panel on all three live pages, not just the current
		// one.
		select(R.id.captions);
		for (int i = 0; i < 3; i++) {
			assertEquals(View.GONE, captionVisibility(i));
		}

		// recreate() builds a new activity, so the field is read again. The hidden state must
		// carry over.
		controller.recreate();
		viewer = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, captionVisibility(1));
		assertEquals(View.GONE, captionVisibility(0));

		// Showing captions again fades in only the current page's panel. Page 2 becomes visible
		// with no animation.
		select(R.id.captions);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, captionVisibility(1));
		assertTrue("the current page fades in", shadowOf(captionPanel(1)).getAnimations().get(0) instanceof AlphaAnimation);
		assertEquals(View.VISIBLE, captionVisibility(2));
		assertTrue(shadowOf(captionPanel(2)).getAnimations().isEmpty());
	}

	@Test
	public void pageChangeAtTheLastPageLeavesItsMissingNextAlone() throws Exception {
		openFromIndex(2);
		// Page 2 is the last page, so these callbacks find no next page. They must leave page 2's
		// caption visible and not fail.
		viewer.onPageScrolled(2, 0.0F, 0);
		viewer.onPageSelected(2);
		assertEquals(View.VISIBLE, captionVisibility(2));
	}

	@Test
	public void shareAndWallpaperActOnTheCurrentPage() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		openFromIndex(2);
		String photo3 = "content://com.mivorio.dev658979.app742049.provider.FileAssetProvider/Gallery127499/gallery_742049_658979_127499/photo_3.jpg";
		select(R.id.share);
		assertEquals(photo3, sharedPath(shadowOf(viewer).getNextStartedActivity()));

		// The photo's context menu has two items. Item 0 sets the photo as wallpaper and item 1
		// shares it, both acting on page 2.
		ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
		page(2).findViewById(R.id.photo).createContextMenu(menu);
		assertEquals(2, menu.size());
		viewer.onContextItemSelected(menu.getItem(1));
		assertEquals(photo3, sharedPath(shadowOf(viewer).getNextStartedActivity()));

		viewer.onContextItemSelected(menu.getItem(0));
		// The wallpaper action sends a chooser whose wrapped intent is ACTION_ATTACH_DATA.
		Intent setAs = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
	}

	@Test
	public void wallpaperCopyThatFailsIsToastedAndNotOffered() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// A plain file named Avatar Wallpaper inside Pictures takes the place of the folder the
		// copy goes into, so the copy fails.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Avatar Wallpaper");
		folder.getParentFile().mkdirs();
		assertTrue("a file where the folder goes makes the copy fail", folder.createNewFile());
		openFromIndex(0);
		select(R.id.set_as_wallpaper);
		// A failed copy starts no activity and shows the failed_to_set_wallpaper toast instead.
		assertNull(shadowOf(viewer).getNextStartedActivity());
		assertEquals(viewer.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void upReturnsToTheIndex() throws Exception {
		openFromIndex(0);
		assertNotNull(((Toolbar) viewer.findViewById(R.id.toolbar)).getNavigationIcon());
		// Up starts the index by explicit component and finishes the viewer.
		select(android.R.id.home);
		Intent up = shadowOf(viewer).getNextStartedActivity();
		assertEquals(new ComponentName(viewer, Gallery127499.class), up.getComponent());
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void detailStyleIsThePinnedOne() throws Exception {
		openFromIndex(0);
		assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getDetailOverridesResId());
	}

	@Test
	public void animationIsSkippedForAGoneView() {
		View view = new View(RuntimeEnvironment.getApplication());
		view.setVisibility(View.GONE);
		// AnimationStarter skips only a GONE view; an INVISIBLE view still gets the animation.
		new AnimationStarter(view, new AlphaAnimation(0.0F, 1.0F)).run();
		assertNull(view.getAnimation());
		view.setVisibility(View.INVISIBLE);
		new AnimationStarter(view, new AlphaAnimation(0.0F, 1.0F)).run();
		assertNotNull(view.getAnimation());
	}
}
