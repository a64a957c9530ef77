// Stand-in for the Apptentive feedback SDK: its error reporter writes to android.util.Log.
package com.apptentive.android.sdk.module.b;

import android.content.Context;
import android.util.Log;

public class a_2 {
    public static void a(Context context, Throwable throwable, String description, String extraData) {
        Log.e("Apptentive", "Error: " + description + " " + extraData, throwable);
    }
}
