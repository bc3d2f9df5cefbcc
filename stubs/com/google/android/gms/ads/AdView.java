/*
 * Stand-in for the ad SDK's banner: it measures to a fixed height, reports itself loaded once
 * laid out after loadAd (posted), and reports "opened" when clicked. No ad is fetched or drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener adListener = new AdListener() {
    };
    private boolean loading;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any click reports "opened"; the SDK reports it only when an ad opens an overlay.
                adListener.onAdOpened();
            }
        });
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Nothing is fetched. onAdLoaded is posted after the next layout, while the SDK reports it
        // only once an ad arrives.
        loading = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always 50 pixels high; the SDK's smart banner height varies with the screen.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 50);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (loading) {
            loading = false;
            post(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdLoaded();
                }
            });
        }
    }
}
