// Stand-in for Crashlytics crash reporting: it writes what it is given to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static Crashlytics instance;

    public final Core core = new Core();

    public Crashlytics() {
        instance = this;
    }

    public static synchronized Crashlytics getInstance() {
        return instance != null ? instance : new Crashlytics();
    }

    public static class Core {
        public void logException(Throwable throwable) {
            Log.e("Crashlytics", "Logged exception", throwable);
        }
    }
}
