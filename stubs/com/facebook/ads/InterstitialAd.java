package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Facebook interstitial: no ad server here, so a load ends in "No fill". */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Fails at once; Facebook's loads asynchronously.
        listener.onError(this, new AdError("No fill"));
    }

    public void show() {
    }
}
