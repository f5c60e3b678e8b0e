// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * The ad's texts are empty.
 */
public class NativeAd extends StandInAd<NativeAdListener> {

    public NativeAd(Context context, String placementId) {
    }

    @Override
    void onError(NativeAdListener listener, AdError adError) {
        listener.onError(this, adError);
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }

    /**
     * Ignores its views, where the SDK would wire them for clicks and impressions.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
    }
}
