// Stand-in for Fabric, the host of the Crashlytics kit: it logs the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {
    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "Initialized with kits " + Arrays.toString(kits));
    }
}
