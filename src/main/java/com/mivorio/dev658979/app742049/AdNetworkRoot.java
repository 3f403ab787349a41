/*
 * Base of the fallback chain's ad networks. Each subclass fixes its network id through the
 * constructor, while the fallback listener and the displayed flag are package fields that the code
 * driving the chain can read and set. start always leaves isDisplayed false, and the create,
 * resume and pause hooks do nothing.
 */
package com.mivorio.dev658979.app742049;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in base of the ad networks: ads are a service that is not rebuilt here, so a network
 * never has an ad to show and its lifecycle calls do nothing.
 */
abstract class AdNetworkRoot {
    FallbackListener fallbackListener;
    boolean isDisplayed;
    private final int networkId;

    AdNetworkRoot(int networkId) {
        this.networkId = networkId;
    }

    final int getNetworkId() {
        return networkId;
    }

    /**
     * Starts the network in its container; with no ad to show, nothing is displayed.
     */
    void start(Activity activity, View container) {
        isDisplayed = false;
    }

    void onCreate(Activity activity) {
    }

    void onResume(Activity activity) {
    }

    void onPause(Activity activity) {
    }
}
