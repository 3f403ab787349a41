/*
 * Ad network with id 8 in the fallback chain; its behaviour all comes from AdNetworkRoot.
 */
package com.mivorio.dev658979.app742049;

/**
 * Stand-in for ad network 8 of the fallback chain (see AdNetworkRoot).
 */
final class AdNetworkEight extends AdNetworkRoot {
    AdNetworkEight() {
        super(8);
    }
}
