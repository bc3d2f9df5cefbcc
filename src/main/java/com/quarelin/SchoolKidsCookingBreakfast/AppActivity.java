/*
 * Activity that, once the engine has set up its view, registers an NDKReciever so that native
 * messages reach it. It also keeps one interstitial ad and offers a connectivity check.
 */
package com.quarelin.SchoolKidsCookingBreakfast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;

/*
 * The game's activity: the engine puts the game view on screen, then the native side's messages
 * are handed to a new NDKReciever.
 */

public class AppActivity extends Cocos2dxActivity {
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppsConsts.contxt = this;
        // Replaces any earlier receiver, so native messages go to the newest activity.
        AndroidNDKHelper.SetNDKReciever(new NDKReciever(this));
    }

    public void interAdLoader() {
        // Each call replaces the previous ad, so displayInterstitial acts only on the latest one.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AppsConsts.AD_MOB_INTERSTITIAL_ID);
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public void displayInterstitial() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // With no active network the info is null, which is reported as offline.
        return info != null && info.isConnected();
    }
}
