/* Stand-in for the ad SDK's AdSize: only the size the code asks for. */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no dimensions, unlike the SDK's AdSize; setAdSize ignores it anyway.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
