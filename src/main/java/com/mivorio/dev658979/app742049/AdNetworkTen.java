/*
 * Ad network with id 10 in the fallback chain; its behaviour all comes from AdNetworkRoot.
 */
package com.mivorio.dev658979.app742049;

/**
 * Stand-in for ad network 10 of the fallback chain (see AdNetworkRoot).
 */
final class AdNetworkTen extends AdNetworkRoot {
    AdNetworkTen() {
        super(10);
    }
}
