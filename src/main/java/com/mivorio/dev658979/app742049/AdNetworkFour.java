/*
 * Ad network with id 5 in the fallback chain; its behaviour all comes from AdNetworkRoot.
 */
package com.mivorio.dev658979.app742049;

/**
 * Stand-in for ad network 5 of the fallback chain (see AdNetworkRoot).
 */
final class AdNetworkFour extends AdNetworkRoot {
    AdNetworkFour() {
        super(5);
    }
}
