// Stand-in for the cast companion library's VideoCastConsumer: the cast manager's callbacks.
package com.google.android.libraries.cast.companionlibrary.cast.a;

import com.google.android.gms.cast.MediaQueueItem;

import java.util.List;

public interface c_2 {
    /** A request failed; errorCode is a string resource id, statusCode the receiver's status. */
    void a(int errorCode, int statusCode);

    /** Connected to a device. */
    void d();

    /** Disconnected. */
    void b();

    /** The connection was lost for a while. */
    void a();

    /** The connection came back. */
    void c();

    /** The media status or queue changed; detached: the items are left from an earlier session. */
    void a(List<MediaQueueItem> queue, MediaQueueItem currentItem, boolean detached);
}
