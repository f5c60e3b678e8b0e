// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    /**
     * Draws no AdChoices icon, unlike the SDK.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
