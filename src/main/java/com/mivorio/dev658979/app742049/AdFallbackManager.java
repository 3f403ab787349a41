/*
 * Keeps up to eleven ad network instances in static fields and forwards activity lifecycle calls
 * to each one that is set. The dispatch methods call the networks in a fixed order, from
 * primaryNetwork to undenaryNetwork, and skip null fields. As a FallbackListener, it steps through
 * fallback positions with the static currentFallbackIndex, which resetFallbackIndex sets back to
 * zero. For a chosen network, it sets this manager as the network's listener, marks the network as
 * displayed, looks up the target view by the network's id and then starts the network there. All
 * state is static, so every instance shares the same networks and the same index.
 */
package com.mivorio.dev658979.app742049;

import android.app.Activity;
import android.view.View;

public final class AdFallbackManager implements FallbackListener {
    static void resumeNoop() {
    }

    static void pauseNoop() {
    }

    static void destroyNoop() {
    }

    /**
     * A compile-time false; maxFallbackIndex is computed from it, and the selection check in
     * getNextFallbackNetwork requires it to be true.
     */
    private final static boolean fallbackEnabled = false;
    private static int firstSlot = -1;
    private static int secondSlot = -1;
    private static int thirdSlot = -1;
    private static int fourthSlot = -1;
    private static int fifthSlot = -1;
    private static int sixthSlot = 0;
    private static int seventhSlot = -1;
    private static int eighthSlot = -1;
    private static int ninthSlot = -1;
    private static int tenthSlot = -1;
    private static int eleventhSlot = -1;
    private static int twelfthSlot = -1;
    private static int thirteenthSlot = -1;
    private static int fourteenthSlot = -1;
    private static int fifteenthSlot = -1;
    private static int sixteenthSlot = -1;
    private static int seventeenthSlot = -1;
    private static int eighteenthSlot = -1;
    private static int nineteenthSlot = -1;
    private static int twentiethSlot = -1;
    private static int twentyFirstSlot = -1;
    private static int twentySecondSlot = -1;

    /**
     * Each network field starts as null, and every dispatch method checks for null before calling
     * it; senaryNetwork is created on demand in getNextFallbackNetwork.
     */
    private static AdNetworkBase primaryNetwork;
    private static AdNetworkOne secondaryNetwork;
    private static AdNetworkTwo tertiaryNetwork;
    private static AdNetworkThree quaternaryNetwork;
    private static AdNetworkFour quinaryNetwork;
    private static FallbackAdNetwork senaryNetwork;
    private static AdNetworkSeven septenaryNetwork;
    private static AdNetworkEight octonaryNetwork;
    private static AdNetworkNine nonaryNetwork;
    private static AdNetworkTen denaryNetwork;
    private static AdNetworkEleven undenaryNetwork;


    /**
     * Shared by all instances; getNextFallbackNetwork pre-increments it, so after a reset the next
     * scan starts at position 1.
     */
    private static int currentFallbackIndex = 0;

    private final static boolean debugEnabled = false;

    /**
     * Evaluates to 9 either way: Math.max(0, 9) while fallbackEnabled is false, and Math.max(1, 9)
     * if it were true.
     */
    private final static int maxFallbackIndex = Math.max(fallbackEnabled ? 1 : 0, 9);
    private static boolean spareFlag;

    /**
     * Forwards onCreate in declaration order; onResume and onPause below use the same order.
     */
    static void dispatchCreate(Activity activity) {
        if (primaryNetwork != null) primaryNetwork.onCreate(activity);
        if (secondaryNetwork != null) secondaryNetwork.onCreate(activity);
        if (tertiaryNetwork != null) tertiaryNetwork.onCreate(activity);
        if (quaternaryNetwork != null) quaternaryNetwork.onCreate(activity);
        if (quinaryNetwork != null) quinaryNetwork.onCreate(activity);
        if (senaryNetwork != null) senaryNetwork.onCreate(activity);
        if (septenaryNetwork != null) septenaryNetwork.onCreate(activity);
        if (octonaryNetwork != null) octonaryNetwork.onCreate(activity);
        if (nonaryNetwork != null) nonaryNetwork.onCreate(activity);
        if (denaryNetwork != null) denaryNetwork.onCreate(activity);
        if (undenaryNetwork != null) undenaryNetwork.onCreate(activity);
    }

    static void dispatchResume(Activity activity) {
        if (primaryNetwork != null) primaryNetwork.onResume(activity);
        if (secondaryNetwork != null) secondaryNetwork.onResume(activity);
        if (tertiaryNetwork != null) tertiaryNetwork.onResume(activity);
        if (quaternaryNetwork != null) quaternaryNetwork.onResume(activity);
        if (quinaryNetwork != null) quinaryNetwork.onResume(activity);
        if (senaryNetwork != null) senaryNetwork.onResume(activity);
        if (septenaryNetwork != null) septenaryNetwork.onResume(activity);
        if (octonaryNetwork != null) octonaryNetwork.onResume(activity);
        if (nonaryNetwork != null) nonaryNetwork.onResume(activity);
        if (denaryNetwork != null) denaryNetwork.onResume(activity);
        if (undenaryNetwork != null) undenaryNetwork.onResume(activity);
    }

    static void dispatchPause(Activity activity) {
        if (primaryNetwork != null) primaryNetwork.onPause(activity);
        if (secondaryNetwork != null) secondaryNetwork.onPause(activity);
        if (tertiaryNetwork != null) tertiaryNetwork.onPause(activity);
        if (quaternaryNetwork != null) quaternaryNetwork.onPause(activity);
        if (quinaryNetwork != null) quinaryNetwork.onPause(activity);
        if (senaryNetwork != null) senaryNetwork.onPause(activity);
        if (septenaryNetwork != null) septenaryNetwork.onPause(activity);
        if (octonaryNetwork != null) octonaryNetwork.onPause(activity);
        if (nonaryNetwork != null) nonaryNetwork.onPause(activity);
        if (denaryNetwork != null) denaryNetwork.onPause(activity);
        if (undenaryNetwork != null) undenaryNetwork.onPause(activity);
    }


    /**
     * Lets the next getNextFallbackNetwork call scan again from position 1.
     */
    @Override
    public final void resetFallbackIndex() {
        currentFallbackIndex = 0;
    }

    @Override
    public final void getNextFallbackNetwork(Activity activity, View rootView) {
        // Returning here before the pre-increment means a call with a null root does not use up a
        // fallback position.
        if (rootView == null) return;
        AdNetworkRoot adNetwork = null;

        // The increment is stored before the loop, so each call moves the index on by one even
        // when nothing is chosen; from 0 the scan covers 1 to 9, and once the index passes 9 the
        // loop body does not run.
        for (int i = ++currentFallbackIndex; i <= maxFallbackIndex; ++i) {
            // A network is selected only when fallbackEnabled is true and i equals -1; on a match
            // the index is stored and the FallbackAdNetwork is created once, then reused.
            if (fallbackEnabled && i == -1) {
                currentFallbackIndex = i;
                if (senaryNetwork == null) senaryNetwork = new FallbackAdNetwork();
                adNetwork = senaryNetwork;
                break;
            }
        }

        if (adNetwork != null) {
            // The listener and the displayed flag are set before the view lookup, so they stay set
            // even when no view is found.
            adNetwork.fallbackListener = this;
            adNetwork.isDisplayed = true;
        }

        if (adNetwork != null) {
            // Finds the view for this network's id under rootView; a null result returns without
            // starting the network.
            View view = ViewResolver.resolve(rootView, adNetwork.getNetworkId());
            if (view == null) {
                return;
            }
            adNetwork.start(activity, view);
        }
    }
}
