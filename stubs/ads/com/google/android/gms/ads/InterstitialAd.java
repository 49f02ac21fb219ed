// Stand-in for the ad service's interstitial: it never has an ad, so isLoaded() stays false and
// show() is never reached. Only the members the activities call.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    // No ad is served, so nothing loads and no listener is called.
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing, while the ad library's show() displays a loaded interstitial.
     */
    public void show() {
    }
}
