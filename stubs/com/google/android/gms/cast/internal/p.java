// Stand-in for the Cast SDK's request tracker: waits for the reply to one request id, hands it to
// the request's callback and leaves the channel's tracker list.
package com.google.android.gms.cast.internal;

import java.util.List;

public final class p {
    private final long requestId;
    private final o callback;
    private final List<p> trackers;

    p(long requestId, o callback, List<p> trackers) {
        this.requestId = requestId;
        this.callback = callback;
        this.trackers = trackers;
    }

    public void a(long requestId, int statusCode, Object data) {
        if (requestId == this.requestId && trackers.remove(this)) {
            callback.a(statusCode, data);
        }
    }
}
