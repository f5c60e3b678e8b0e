// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no ad is ever served.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StandInAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
    }

    @Override
    void onError(InterstitialAdListener listener, AdError adError) {
        listener.onError(this, adError);
    }

    /**
     * Always false, even where the SDK would report a loaded ad.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
