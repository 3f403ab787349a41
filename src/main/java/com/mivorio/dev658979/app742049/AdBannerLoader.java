/*
 * Starts banner requests through the ad fallback chain and asks the shared interstitial helper to
 * reload. load places the content banner. loadBanner records the request in analytics, then resets
 * a new fallback manager and asks it for the next network under the layout.
 */
package com.mivorio.dev658979.app742049;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Requests the screens' banners and reloads the interstitials.
 */
final class AdBannerLoader {
    static void load(Activity activity, LinearLayout layout) {
        loadBanner(activity, layout, ViewResolver.AdPlacement.CONTENT);
    }

    /**
     * Counts the banner request, then starts the fallback chain from its beginning, since no ad
     * network of this app fills the banner area itself.
     */
    static void loadBanner(Activity activity, LinearLayout layout, ViewResolver.AdPlacement placement) {
        AnalyticsHelper.trackBannerAd();
        FallbackListener fallbackManager = new AdFallbackManager();
        fallbackManager.resetFallbackIndex();
        fallbackManager.getNextFallbackNetwork(activity, layout);
    }

    static void reloadInterstitials() {
        InterstitialHelperBase helper = ContentLauncher.interstitialHelper;
        // The helper is null until MivorioApplication.onCreate has created it. The app's
        // InterstitialHelper reports canLoad as false, so with it nothing loads here.
        if (helper != null && helper.canLoad()) {
            helper.load();
        }
    }
}
