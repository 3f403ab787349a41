/*
 * ViewPager for the photo viewer. It only adds a field naming the view that the current gesture
 * acts on.
 */
package com.mivorio.dev658979.app742049;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager
{
	// The view that the current gesture acts on; dropped when another page is selected.
	View activeTarget;

	/**
	 * The two-argument constructor is the one that layout inflation calls.
	 */
	public PhotoViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
