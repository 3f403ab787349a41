/*
 * Ad network with id 9 in the fallback chain; its behaviour all comes from AdNetworkRoot.
 */
package com.mivorio.dev658979.app742049;

/**
 * Stand-in for ad network 9 of the fallback chain (see AdNetworkRoot).
 */
final class AdNetworkNine extends AdNetworkRoot {
    AdNetworkNine() {
        super(9);
    }
}
