// Stand-in for Play Services' PendingResult: the callback gets the result once it is set.
package com.google.android.gms.common.api;

public interface d<R extends f> {
    void a(g callback);
}
