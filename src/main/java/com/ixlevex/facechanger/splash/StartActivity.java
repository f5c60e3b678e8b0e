/*
 * A plain class, not an activity subclass, whose static list is shared by all code in the process.
 */
package com.ixlevex.facechanger.splash;

import java.util.ArrayList;

/**
 * Holds the in-house ad entries. The maker's ad server fills them and is not part of this app, so
 * the list starts empty and nothing here fills it.
 */
public class StartActivity {
    public static ArrayList<AppAd> appAdsArray = new ArrayList<>();
}
