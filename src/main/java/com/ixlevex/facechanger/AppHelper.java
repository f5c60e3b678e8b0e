/*
 * Holds one static, app-wide string field for a saved image path.
 */
package com.ixlevex.facechanger;

public class AppHelper {
    public static String file_saved_image_path;

}
