// Stand-in for the cast companion library's notification service; the stand-in shows no cast
// notification, so a() has nothing to set up.
package com.google.android.libraries.cast.companionlibrary.notification;

public final class VideoCastNotificationService {
    public static void a() {
    }
}
