/* Stand-in for the ad SDK's AdListener: the callbacks that a banner reports. */
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Unlike the SDK's class, there is no onAdFailedToLoad, so failures are never reported.
     */
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
