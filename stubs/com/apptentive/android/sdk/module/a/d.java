// Stand-in for the Apptentive feedback SDK: listener for the unread message count.
package com.apptentive.android.sdk.module.a;

public interface d {
    void a(int unreadCount);
}
