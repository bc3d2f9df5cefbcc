/* Stand-in for the ad SDK's interstitial: loaded at once, shown as a log line. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        // Loaded at once with no request; in the SDK, isLoaded stays false until loading finishes.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // Only logs; the SDK shows a full-screen ad.
        Log.i("InterstitialAd", "shown: " + adUnitId);
    }
}
