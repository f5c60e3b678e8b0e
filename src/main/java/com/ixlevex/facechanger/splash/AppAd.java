/*
 * Holds one ad entry as an immutable value: the constructor sets all four strings once and the
 * getters only read them. StartActivity.appAdsArray keeps a list of these.
 */
package com.ixlevex.facechanger.splash;

/**
 * One in-house ad: the icon and banner are image addresses, the link a store page.
 */
public class AppAd {
    private final String app_icon;
    private final String app_banner;
    private final String app_name;
    private final String app_link;

    public AppAd(String app_icon, String app_banner, String app_name, String app_link) {
        this.app_icon = app_icon;
        this.app_banner = app_banner;
        this.app_name = app_name;
        this.app_link = app_link;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public String getApp_banner() {
        return app_banner;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_link() {
        return app_link;
    }
}
