// Stand-in for the Apptentive feedback SDK: its logger writes to android.util.Log.
package com.apptentive.android.sdk;

import android.util.Log;

public class f {
    public static void c(String message, Throwable throwable, Object... args) {
        Log.e("Apptentive", args.length == 0 ? message : String.format(message, args), throwable);
    }
}
