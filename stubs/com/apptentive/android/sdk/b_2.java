// Stand-in for the Apptentive feedback SDK: it holds no messages, so the unread count is 0.
package com.apptentive.android.sdk;

import android.app.Activity;
import android.content.Context;

public class b_2 {
    public static int a(Context context) {
        return 0;
    }

    public static void a(Activity activity) {
    }

    public static void b(Activity activity) {
    }
}
