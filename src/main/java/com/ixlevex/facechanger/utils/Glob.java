/*
 * Two string constants, the app's name and its store link, for other classes to read.
 */
package com.ixlevex.facechanger.utils;

public class Glob {
    public static final String app_name = "Face Changer";
    public static final String app_link = "https://play.google.com/store/apps/details?id=com.ixlevex.facechanger";
}
