// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here. It serves a test ad with
// nothing to show: loadAd marks the ad loaded at once, and show() opens and closes it.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
        mListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        mListener.onAdOpened();
        mListener.onAdClosed();
    }
}
