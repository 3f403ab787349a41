package com.mivorio.dev658979.app742049;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {
	@Test
	public void launchShowsTitledGridOfEveryPhotoWithBannerArea() throws Exception {
		Activity activity = LaunchApp.launch();
		assertEquals(Gallery127499.class, activity.getClass());
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		assertEquals(activity.getString(R.string.Gallery127499_activity_title), toolbar.getTitle());
		assertNull("no Up arrow on the index", toolbar.getNavigationIcon());
		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		assertEquals(3, grid.getAdapter().getItemCount());
		// Robolectric's default screen is 320x470 px: 106 px a third, rounded up to 4 columns of 80.
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(80, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
		assertEquals(1, grid.getItemDecorationCount());
		assertNotNull(activity.findViewById(R.id.contentAdLayout));
	}
}
