/*
 * Checks the ad area of the share screen. The stubbed Facebook SDK ends every load in no fill, and
 * the app's own list of in-house ads lives in StartActivity.appAdsArray. Each test fills that
 * static list as it needs, and emptyInHouseAds clears it afterwards, since it outlives the test.
 * The cases are no fill with an empty list, in-house entries shown and opening their store links,
 * and no network.
 */
package com.ixlevex.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevex.facechanger.splash.AppAd;
import com.ixlevex.facechanger.splash.StartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShareAdsTest {
    /**
     * Entries are added in this order, so the first n names are the ones in a list of size n.
     */
    private static final List<String> NAMES = Arrays.asList("First", "Second", "Third");

    @After
    public void emptyInHouseAds() {
        StartActivity.appAdsArray.clear();
    }

    private static Activity share() {
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void noFillHidesTheProgressAndLeavesTheBanner() {
        Activity share = share();
        assertEquals(View.VISIBLE, visibility(share, R.id.ll_Ad_Progress));
        // Moves the main looper's clock on by 2100 ms. This runs the stub's posted no-fill answer
        // and whatever the screen scheduled within that time.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, visibility(share, R.id.ll_Ad_Progress));
        // No native ad view was added to the container.
        assertEquals(0, ((ViewGroup) share.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(View.VISIBLE, visibility(share, R.id.banner_layout));
        assertEquals(View.GONE, visibility(share, R.id.llAd));
    }

    /**
     * With one, two or three entries, the screen opens a few times over, so that each index can be
     * drawn.
     */
    @Test
    public void inHouseAdShowsAnEntryAndOpensItsLink() {
        for (String added : NAMES) {
            StartActivity.appAdsArray.add(new AppAd("file:///icon.png", "file:///banner.png", added, "market://details?id=" + added));
            // Six openings for each list size, since the entry shown may differ from one opening
            // to the next.
            for (int open = 0; open < 6; open++) {
                Activity share = share();
                assertEquals(View.VISIBLE, visibility(share, R.id.llAd));
                String name = ((TextView) share.findViewById(R.id.ad_appname)).getText().toString();
                // The shown name must be one of the entries now in the list: with two entries,
                // First or Second.
                assertTrue(NAMES.subList(0, StartActivity.appAdsArray.size()).contains(name));
                share.findViewById(R.id.ad_call_to_install).performClick();
                Intent store = shadowOf(share).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals("market://details?id=" + name, store.getDataString());
            }
        }
    }

    @Test
    public void offlineShowsTheBannerOnly() {
        StartActivity.appAdsArray.add(new AppAd("", "", "First", "market://details?id=First"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity share = share();
        assertEquals(View.VISIBLE, visibility(share, R.id.banner_layout));
        assertEquals(View.GONE, visibility(share, R.id.llAd));
        assertEquals(View.GONE, visibility(share, R.id.native_ad_container));
    }
}
