// Stand-in for the Apptentive feedback SDK: opens its message screen.
package com.apptentive.android.sdk.module.a;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public class a_2 {
    public static void a(Activity activity, Map<String, String> customData) {
        activity.startActivity(new Intent(activity, MessageCenterActivity.class));
    }
}
