/*
 * Shows the finished image and lets the user share it or go back, while filling the screen with
 * ads. onCreate binds the preview and share buttons, asks for a network native ad, fills an
 * in-house ad from StartActivity.appAdsArray, and then requests an interstitial that is shown as
 * soon as it loads. The ad areas banner_layout, llAd and the native container share the screen,
 * and each load path switches their visibility, so the last callback to run decides what is seen.
 * Sharing turns the file path in ImageEditActivity.uri into a content URI through the app's
 * FileProvider authority.
 */
package com.ixlevex.facechanger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.ixlevex.facechanger.splash.MainsplshActivity;
import com.ixlevex.facechanger.splash.StartActivity;
import com.ixlevex.facechanger.utils.Glob;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ic_back;
    private ImageView finalimg;
    private ImageView home;
    private ImageView iv_whatsapp;
    private ImageView iv_instagram;
    private ImageView iv_facebook;
    private ImageView iv_Share_More;
    private Animation animation1;
    /**
     * Content URI of the last image sent through the chooser.
     */
    private Uri outputFileUri1;
    private ImageView ad_banner;
    private ImageView ad_app_icon;
    private TextView ad_appname;
    private RatingBar ad_stars;
    private TextView ad_call_to_install;
    private LinearLayout llAd;
    private LinearLayout banner_layout;

    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;
    /**
     * Created in showFbFullAd and released in onDestroy.
     */
    private InterstitialAd interstitialAd;
    private RelativeLayout ll_Ad_Progress;
    /**
     * Stays null when offline, since loadFbNativeAd only creates it when a network is up.
     */
    private NativeAd nativeAd;
    private String TAG;

    private LinearLayout nativeAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        llAd = findViewById(R.id.llAd);
        banner_layout = findViewById(R.id.banner_layout);


        bindview();

        // Native ad first, then the in-house ad: the second call can override the first one's
        // visibility choices until the native ad loads and hides both llAd and banner_layout.
        loadFbNativeAd();
        populateUnifiedNativeAdView();

        // Found before showFbFullAd runs, because the interstitial callbacks hide this overlay and
        // need the field already set.
        ll_Ad_Progress = findViewById(R.id.ll_Ad_Progress);
        ll_Ad_Progress.setVisibility(View.VISIBLE);
        // Hides the loading overlay after 5000 ms even if no interstitial callback arrives; the
        // Handler posts to the looper of the main thread, where onCreate runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ll_Ad_Progress.setVisibility(View.GONE);

            }
        }, 5000);
        showFbFullAd();
    }

    private void showFbFullAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                // A failed load still hides the overlay, 2000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        ll_Ad_Progress.setVisibility(View.GONE);

                    }
                }, 2000);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the interstitial at once and removes the overlay only when the load is
                // confirmed.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    ll_Ad_Progress.setVisibility(View.GONE);
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    private void bindview() {
        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);
        finalimg = findViewById(R.id.finalimg);
        animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        finalimg.startAnimation(animation1);

        // Shows the static bitmap kept by ImageEditActivity; this screen does not load the image
        // itself.
        finalimg.setImageBitmap(ImageEditActivity.bmpFinalSave1);
        home = findViewById(R.id.home);
        home.setOnClickListener(this);
        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);
        iv_instagram = findViewById(R.id.iv_instagram);
        iv_instagram.setOnClickListener(this);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);
        iv_Share_More = findViewById(R.id.iv_Share_More);
        iv_Share_More.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);

        switch (v.getId()) {

            case R.id.ic_back:
                finish();
                break;
            case R.id.home:
                Intent intent = new Intent(ShareActivity.this, MainsplshActivity.class);
                // NEW_TASK with CLEAR_TASK empties the current task, so the splash screen becomes
                // its only activity and back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("ToHome", true);
                // Both extras go to the splash screen; nothing in this class reads them.
                intent.putExtra("from", 200);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_whatsapp:
                try {
                    // setPackage limits the send to one app by its package name. If that app is
                    // missing, startActivity throws, and any exception from building the URI or
                    // launching lands in the catch and shows the toast.
                    share.setPackage("com.whatsapp");
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this, "com.ixlevex.facechanger.provider", new File(ImageEditActivity.uri)));
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_instagram:
                try {
                    // Same pattern as the case above, with a different target package.
                    share.setPackage("com.instagram.android");
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this, "com.ixlevex.facechanger.provider", new File(ImageEditActivity.uri)));
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_facebook:
                try {
                    // Same flow again for a third package; only the package and the toast text
                    // differ.
                    share.setPackage("com.facebook.katana");
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this, "com.ixlevex.facechanger.provider", new File(ImageEditActivity.uri)));
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }                break;
            case R.id.iv_Share_More:
                Intent share1 = new Intent(Intent.ACTION_SEND);
                share1.setType("image/*");
                share1.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Create By : " + Glob.app_link);
                outputFileUri1 = FileProvider.getUriForFile(ShareActivity.this, "com.ixlevex.facechanger.provider", new File(ImageEditActivity.uri));
                share1.putExtra(Intent.EXTRA_STREAM, outputFileUri1);
                startActivity(Intent.createChooser(share1, "Share Image using"));
                break;
        }
    }

    /**
     * Returns true when an active network exists and is connected or connecting; with no active
     * network, getActiveNetworkInfo returns null and this returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases both ads; nativeAd is checked because it is only created when online.
        interstitialAd.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    private void populateUnifiedNativeAdView() {
        // Offline, the banner is shown and the in-house ad hidden; online, llAd is shown first and
        // the list then decides the rest.
        if (isOnline()) {
            banner_layout.setVisibility(View.GONE);
            llAd.setVisibility(View.VISIBLE);
            ad_app_icon = findViewById(R.id.ad_app_icon);
            ad_stars = findViewById(R.id.ad_stars);
            ad_banner = findViewById(R.id.ad_banner);
            ad_call_to_install = findViewById(R.id.ad_call_to_install);
            ad_appname = findViewById(R.id.ad_appname);
            // Picks index 0, 1 or 2, within the entries the list holds. The listener below
            // captures the same index, so the opened link matches the ad shown.
            int index = new Random().nextInt(Math.max(1, Math.min(3, StartActivity.appAdsArray.size())));

            // An empty list still gives nextInt a bound of 1, since max(1, min(3, 0)) is 1, so the
            // index line above cannot throw. The house ad is then hidden and the banner shown
            // instead. With 5 entries the bound is 3; with 2 it is 2, giving index 0 or 1.
            if (StartActivity.appAdsArray.isEmpty()) {
                llAd.setVisibility(View.GONE);
                banner_layout.setVisibility(View.VISIBLE);
            } else {
                // The icon is center-cropped and shows the launcher icon while loading; the banner
                // is loaded with no options.
                Glide.with(this).asBitmap().load(StartActivity.appAdsArray.get(index)
                        .getApp_icon()).apply(new RequestOptions().centerCrop()
                        .placeholder(R.mipmap.ic_launcher)).into(ad_app_icon);
                Glide.with(this).asBitmap().load(StartActivity.appAdsArray.get(index)
                        .getApp_banner()).into(ad_banner);

                ad_appname.setText(StartActivity.appAdsArray.get(index).getApp_name());
                // The rating is fixed at 4 for every entry.
                ad_stars.setRating(4);

                ad_call_to_install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The link is read when the button is tapped, at the captured index. An
                        // ACTION_VIEW that no app can handle throws ActivityNotFoundException,
                        // which shows a toast instead.
                        Uri uri = Uri.parse(StartActivity.appAdsArray.get(index).getApp_link());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ShareActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }

                    }
                });
            }

        } else {
            banner_layout.setVisibility(View.VISIBLE);
            llAd.setVisibility(View.GONE);
        }
    }

    /**
     * Online, hides the banner, shows the native container and starts an asynchronous load whose
     * listener fills the container later; offline, shows the banner and hides the container.
     */
    private void loadFbNativeAd() {

        nativeAdLayout = findViewById(R.id.native_ad_container);
        if (isOnline()) {
            banner_layout.setVisibility(View.INVISIBLE);
            nativeAdLayout.setVisibility(View.VISIBLE);
            nativeAd = new NativeAd(this, getString(R.string.native_fb));

            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(TAG, "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e("abc", "abc" + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeAd == null || nativeAd != ad) {
                        // Ignore ads other than the current one
                        return;
                    }
                    // Inflate Native Ad into Container

                    llAd.setVisibility(View.GONE);
                    // A loaded native ad hides both the in-house ad and the banner, so only the
                    // native container stays.
                    banner_layout.setVisibility(View.GONE);
                    inflateAd(nativeAd);

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(TAG, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(TAG, "Native ad impression logged!");
                }
            });

            // Request an ad
            nativeAd.loadAd();
        } else {

            banner_layout.setVisibility(View.VISIBLE);
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    private void inflateAd(NativeAd nativeAd) {

        // Unregisters views from any earlier registration before the new views are registered
        // below.
        nativeAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the layout params come from the container, then
        // added by hand on the next line.
        adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // The options view is tied to this ad and container; removeAllViews keeps only one in the
        // choices area.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The call-to-action button keeps its place in the layout but is hidden when the ad has
        // none.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Apart from these two, the media and icon views handed to the registration below are
        // filled in by the SDK from the ad.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
