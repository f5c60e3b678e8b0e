// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no ad is ever served.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Every load answers "No fill" through the listener, on the main thread, unless the ad was
 * destroyed first.
 */
abstract class StandInAd<L> implements Ad {
    private L listener;

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    /**
     * Makes no request; the SDK fetches an ad over the network.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    onError(listener, AdError.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    abstract void onError(L listener, AdError adError);
}
