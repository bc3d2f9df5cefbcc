/*
 * Stand-in for the game's native library, which can't be had: a Robolectric shadow of
 * AndroidNDKHelper whose CPPNativeCallHandler logs each message under the tag "NativeSide".
 */
package com.quarelin.SchoolKidsCookingBreakfast;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidNDKHelper.class)
public class ShadowAndroidNDKHelper {
    @Implementation
    protected static void CPPNativeCallHandler(String json) {
        Log.i("NativeSide", json);
    }
}
