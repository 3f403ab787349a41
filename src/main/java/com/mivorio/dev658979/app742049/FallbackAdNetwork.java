/*
 * Ad network with id 6 in the fallback chain; its behaviour all comes from AdNetworkRoot.
 */
package com.mivorio.dev658979.app742049;

/**
 * Stand-in for ad network 6 of the fallback chain (see AdNetworkRoot).
 */
final class FallbackAdNetwork extends AdNetworkRoot {
    FallbackAdNetwork() {
        super(6);
    }
}
