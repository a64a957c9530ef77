// Stand-in for the Apptentive feedback SDK: holds the unread-count listener (no messages ever arrive).
package com.apptentive.android.sdk.module.a;

public class b_2 {
    public static d c;
}
