// Stand-in for Play Services' GooglePlayServicesUtil: the stand-in services are always present.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.content.Context;

public final class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    // there is nothing to install or update, so no resolution exists
    public static PendingIntent getErrorPendingIntent(int errorCode, Context context, int requestCode) {
        return null;
    }
}
