// Small working replacement of the FastSave library (not served here): only the member this app calls.
package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the application's preferences ready for later use.
 */
public class FastSave {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
