/*
 * Opens a store listing for the link held in a string resource, picking the link form by the build
 * type that FeatureChecker reports.
 */
package com.mivorio.dev658979.app742049;

import android.content.Context;
import android.widget.Toast;

public class Market215770 {

	public void runIntent(final Context context) {
		final String link = context.getApplicationContext().getResources().getString(R.string.Market215770_sublink);
		if (FeatureChecker.isAmazonBuild()) {
			// On this build type only the app id is used, opening a store-specific scheme with a
			// web page as fallback; an empty id shows a toast instead.
			final String appId = FeatureChecker.extractAppId(link);
			if (appId.length() > 0) {
				final String primary = "amzn://apps/" + appId;
				final String fallback = "http://www.amazon.com/gp/mas/dl/" + appId;
				FeatureChecker.openLink(context, primary, fallback);
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else if (FeatureChecker.isAlternateStoreBuild()){
			// Here the same URL serves as both primary and fallback, and a null or empty URL opens
			// nothing.
			String url = FeatureChecker.getAlternateStoreUrl(context, link);
			if (url != null && !url.equals("")) {
				FeatureChecker.openLink(context, url, url);
			}
		} else {
			String fallback = "";
			if (link.startsWith("details?") || link.startsWith("developer?")) {
				fallback = "http://play.google.com/store/apps/" + link;
			} else if (link.startsWith("dev?")) {
				fallback = "https://play.google.com/store/apps/" + link;
			} else {
				fallback = "http://play.google.com/store/" + link;
			}
			FeatureChecker.openLink(context, "market://" + link, fallback);
		}
	}

}
