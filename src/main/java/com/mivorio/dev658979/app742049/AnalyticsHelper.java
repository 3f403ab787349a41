package com.mivorio.dev658979.app742049;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends analytics events only while analytics is enabled.
 */
public final class AnalyticsHelper {
    /**
     * Tracks a page view.
     *
     * @param viewName activity type to report; skipped when null or empty
     */
    public static void trackPageView(String viewName) {
        // Nothing is built or sent unless a.a() returns true.
        if (a.a()) {
            Map<String, String> params = new HashMap<String, String>();
            // Every event from this class carries the same package_name value.
            params.put("package_name", "com.mivorio.dev658979.app742049");
            // A null or empty view name leaves activity_type out instead of sending a blank value.
            if (viewName != null && !viewName.equals("")) {
                params.put("activity_type", viewName);
            }

            a.a("page_view", params);
        }
    }

    /**
     * Returns whether analytics is enabled or disabled.
     *
     * @return true if analytics is enabled, false otherwise
     */
    public static boolean isEnabled() {
        return a.a();
    }

    /**
     * Ends the analytics session; does nothing while analytics is disabled.
     */
    public static void stopSession() {
        if (a.a()) {
            a.b();
        }
    }

    /**
     * Tracks a banner ad request.
     */
    public static void trackBannerAd() {
        if (a.a()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev658979.app742049");
            a.a("banner_ad", params);
        }
    }
}
