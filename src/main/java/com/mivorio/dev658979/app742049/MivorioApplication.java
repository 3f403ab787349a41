/*
 * Application entry point. It stores itself in a static field for code that has no context, starts
 * the analytics session with its launch listener, and creates the shared interstitial helper.
 */
package com.mivorio.dev658979.app742049;

import android.app.Application;

import com.flurry.android.a;

public class MivorioApplication extends Application
{
	private static MivorioApplication instance;

	public static MivorioApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set first, so getInstance works for the rest of the process; it returns null before
		// onCreate.
		instance = this;
		// The analytics session starts with the app; the listener logs the launch.
		a.setListener(new AnalyticsStartListener());
		a.startSession();
		// The interstitial helper registers the audio receiver with the app.
		ContentLauncher.interstitialHelper = new InterstitialHelper(this);
	}
}
