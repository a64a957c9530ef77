package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

/**
 * Result made by g.a for a failure status; it carries only the status, with no data.
 */
final class b_2$g$2 implements RemoteMediaPlayer.a_2 {
    final RemoteMediaPlayer.g pendingRequest;
    final Status status;

    b_2$g$2(RemoteMediaPlayer.g pendingRequest, Status status) {
        this.pendingRequest = pendingRequest;
        this.status = status;
    }

    @Override
    public final Status b() {
        return this.status;
    }
}
