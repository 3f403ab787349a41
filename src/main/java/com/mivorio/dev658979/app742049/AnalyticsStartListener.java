/*
 * When its callback a() runs, it passes the package name to a.a as a key and value, then passes
 * app_launch to a.a with a map holding only that package name.
 */
package com.mivorio.dev658979.app742049;

import com.flurry.android.a;
import com.flurry.android.b;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsStartListener implements b {
    @Override
    public final void a() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("package_name", "com.mivorio.dev658979.app742049");

        a.a("package_name", "com.mivorio.dev658979.app742049");
        a.a("app_launch", params);
    }
}
