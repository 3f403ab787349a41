/*
 * Exercises the app's services through public entry points: the asset provider through a
 * ContentResolver, the Market215770 store link, FeatureChecker.extractAppId, AnalyticsHelper over
 * the in-memory analytics stub, and the Glide module declared in the manifest. The analytics test
 * reads the stub's static event list by position from the end. It clears the list before each step
 * whose events it counts.
 */
package com.mivorio.dev658979.app742049;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.flurry.android.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private static final String PHOTO = "Gallery127499/gallery_742049_658979_127499/photo_1.jpg";
	/**
	 * Authority of the asset provider. The asset path follows it, after the slash.
	 */
	private static final String BASE = "content://com.mivorio.dev658979.app742049.provider.FileAssetProvider/";

	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = app.getContentResolver();

	@Test
	public void providerServesThePhotoBytesAndItsDetails() throws Exception {
		// available() on the opened asset gives the expected length. Both descriptors, and the
		// _size column, must match it.
		long length = app.getAssets().open(PHOTO).available();
		Uri uri = Uri.parse(BASE + PHOTO);
		try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(uri, "r")) {
			assertEquals(length, file.getLength());
		}
		try (AssetFileDescriptor file = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
			assertEquals(length, file.getLength());
		}
		assertEquals("image/jpeg", resolver.getType(uri));
		Cursor row = resolver.query(uri, null, null, null, null);
		// A found asset gives four columns with _size second. The display name is the last segment
		// of the path.
		assertArrayEquals(new String[] {"_display_name", "_size", "mime_type", "_data"}, row.getColumnNames());
		assertTrue(row.moveToFirst());
		assertEquals("photo_1.jpg", row.getString(0));
		assertEquals(length, row.getLong(1));
		assertEquals("image/jpeg", row.getString(2));
		row.close();
	}

	@Test
	public void providerReportsAMissingAsset() {
		Uri missing = Uri.parse(BASE + "Gallery127499/none.jpg");
		Cursor row = resolver.query(missing, null, null, null, null);
		// A missing asset still yields a cursor, but one without the _size column.
		assertArrayEquals(new String[] {"_display_name", "mime_type", "_data"}, row.getColumnNames());
		row.close();
		try {
			resolver.openAssetFileDescriptor(missing, "r");
			fail();
		} catch (FileNotFoundException e) {
			// The message is the unable_to_open_file string filled in with the URI.
			assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
		}
	}

	/** A context whose store link is the given one, as another build's resources would give it. */
	private Context withLink(final String link) {
		final Resources resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()) {
			@Override
			public String getString(int id) {
				// Only the Market215770_sublink id is replaced; every other id falls through to
				// the real resources.
				return (id == R.string.Market215770_sublink) ? link : super.getString(id);
			}
		};
		// Only getApplicationContext() hands out the replaced resources. The wrapper keeps app
		// underneath, so the activities it starts are recorded by shadowOf(app).
		return new ContextWrapper(app) {
			@Override
			public Context getApplicationContext() {
				return new ContextWrapper(app) {
					@Override
					public Resources getResources() {
						return resources;
					}
				};
			}
		};
	}

	@Test
	public void storeLinkOpensTheMarket() {
		new Market215770().runIntent(app);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.mivorio.dev658979.app742049", view.getDataString());
	}

	@Test
	public void withoutAMarketEachLinkKindFallsBackToItsWebPage() {
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		web.addDataScheme("https");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
		// With activity checks on, the only handler is this browser for http and https. So each
		// market link has to fall back to its web page.
		shadowOf(app).checkActivities(true);
		// Each pair is a link and its expected page: details and developer go under /store/apps
		// over http, dev goes over https, and search goes under /store.
		String[][] kinds = {
			{"details?id=x", "http://play.google.com/store/apps/details?id=x"},
			{"developer?id=Y", "http://play.google.com/store/apps/developer?id=Y"},
			{"dev?id=7", "https://play.google.com/store/apps/dev?id=7"},
			{"search?q=z", "http://play.google.com/store/search?q=z"},
		};
		for (String[] kind : kinds) {
			new Market215770().runIntent(withLink(kind[0]));
			assertEquals(kind[1], shadowOf(app).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void appIdIsTheIdParameter() {
		// The value runs from id= to the next &. A link with no id parameter gives the empty
		// string.
		assertEquals("com.x", FeatureChecker.extractAppId("details?id=com.x&hl=en"));
		assertEquals("", FeatureChecker.extractAppId("search?q=com.x"));
	}

	/**
	 * fromEnd 1 is the newest event and 2 is the one before it.
	 */
	private static Map.Entry<String, Object> event(int fromEnd) {
		return a.events.get(a.events.size() - fromEnd);
	}

	@Test
	public void analyticsFollowTheSessionFromLaunchToStop() throws Exception {
		// The app's startup has already started a session and logged package_name and then
		// app_launch as its last two events.
		assertTrue(AnalyticsHelper.isEnabled());
		assertEquals("package_name", event(2).getKey());
		assertEquals("com.mivorio.dev658979.app742049", event(2).getValue());
		assertEquals("app_launch", event(1).getKey());

		a.events.clear();
		// Launching the index logs exactly two events: a page_view whose activity_type is Photo
		// Index, then a banner_ad.
		LaunchApp.launch();
		assertEquals("page_view", a.events.get(0).getKey());
		assertEquals("Photo Index", ((Map<?, ?>) a.events.get(0).getValue()).get("activity_type"));
		assertEquals("banner_ad", a.events.get(1).getKey());
		assertEquals(2, a.events.size());

		// An empty page name leaves activity_type out of the parameters.
		AnalyticsHelper.trackPageView("");
		assertFalse(((Map<?, ?>) event(1).getValue()).containsKey("activity_type"));

		// Once the session stops, neither tracking call logs anything.
		AnalyticsHelper.stopSession();
		assertFalse(AnalyticsHelper.isEnabled());
		a.events.clear();
		AnalyticsHelper.trackPageView("Photo");
		AnalyticsHelper.trackBannerAd();
		assertTrue(a.events.isEmpty());
	}

	@Test
	public void glideModuleFromTheManifestPrefersArgb8888() {
		final DecodeFormat[] chosen = new DecodeFormat[1];
		// The subclass captures the format a module passes, then hands it on to the real setter.
		GlideBuilder builder = new GlideBuilder(app) {
			@Override
			public GlideBuilder setDecodeFormat(DecodeFormat decodeFormat) {
				chosen[0] = decodeFormat;
				return super.setDecodeFormat(decodeFormat);
			}
		};
		// Applies every GlideModule listed in the manifest's meta-data, so the check fails if the
		// module is not declared there.
		for (GlideModule module : new ManifestParser(app).parse()) {
			module.applyOptions(app, builder);
		}
		assertEquals(DecodeFormat.PREFER_ARGB_8888, chosen[0]);
	}
}
