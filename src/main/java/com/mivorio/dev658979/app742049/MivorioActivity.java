/*
 * Shared screen setup. Subclasses supply the layout, the analytics names, the flags and the parent
 * class names. onCreate applies an optional detail style, sets the content, installs the toolbar
 * with an Up arrow when a parent is reachable, logs a page view and passes the lifecycle to the ad
 * fallback manager. Up navigation picks the first listed parent class that loads and is not the
 * screen itself, then returns to it.
 */
package com.mivorio.dev658979.app742049;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: content view, toolbar, Up navigation, analytics and ad lifecycle.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
	/**
	 * Finds the parent screen named in an activity's parent class array.
	 */
	static class ParentActivityResolver
	{
		/**
		 * True when a class named in the activity's parent array exists and is not the activity
		 * itself.
		 */
		boolean isReachable(Activity activity, String variant)
		{
			return findParent(activity) != null;
		}

		static Class<?> findParent(Activity activity)
		{
			// The cast accepts only MivorioActivity screens; any other Activity throws
			// ClassCastException. Names are tried in array order, and a name whose class cannot be
			// loaded is skipped.
			for (String className : ((MivorioActivity)activity).getParentClassNamesArray())
			{
				try {
					Class<?> clazz = Class.forName(className);
					// A name for the screen's own class is skipped, so Up never opens a fresh copy
					// of the same screen. Example: on screen A with {"A", "B"}, B is returned.
					if (clazz != activity.getClass())
					{
						return clazz;
					}
				} catch (ClassNotFoundException ignore) {
				}
			}
			return null;
		}
	}

	public abstract String[] getParentClassNamesArray();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected abstract void setContentView();

	/**
	 * The style laid over the theme of a detail screen.
	 */
	protected int getDetailOverridesResId()
	{
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The style goes on before super.onCreate so that the theme is complete before any view is
		// inflated.
		if (isDetailActivity())
		{
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		super.onCreate(savedInstanceState);
		setContentView();
		if (isToolbarEnabled())
		{
			// The layout set just above must contain R.id.toolbar; once it is set,
			// getSupportActionBar is non-null.
			setSupportActionBar(findViewById(R.id.toolbar));
			getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
		}
		AnalyticsHelper.trackPageView(getActivityTypeForAnalytics());
		AdFallbackManager.dispatchCreate(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AdFallbackManager.dispatchResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		AdFallbackManager.dispatchPause(this);
	}

	protected void setToolbarTitle(int titleResId)
	{
		ActionBar actionBar = getSupportActionBar();
		// The bar is null when the toolbar is disabled, and the title is then dropped.
		if (actionBar != null)
		{
			actionBar.setTitle(titleResId);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			Class<?> parent = ParentActivityResolver.findParent(this);
			if (parent != null)
			{
				Intent intent = new Intent(this, parent);
				// CLEAR_TOP brings back the parent that is already on the stack and removes the
				// screens above it. finish removes this screen even when the parent was not there.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				return true;
			}
		}
		// Other items, and Up when no parent is found, get the default handling.
		return super.onOptionsItemSelected(item);
	}
}
