/*
 * Sets the active track ids by passing the id array and the reply callback to channel.a. This
 * happens while the request's client holds the sender slot under the controller lock. Unlike most
 * requests here, it carries no custom data. A failure by IOException or m.b_2 produces a
 * status-2100 result through a(Status), and the slot is cleared on every exit.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

public final class SetActiveTracksRequest extends RemoteMediaPlayer.MediaChannelRequest {
    final RemoteMediaPlayer controller;
    final com.google.android.gms.common.api.c_2 client;
    final long[] trackIds;

    /**
     * trackIds is kept by reference; null or empty arrays are passed on unchecked.
     */
    public SetActiveTracksRequest(RemoteMediaPlayer controller, com.google.android.gms.common.api.c_2 apiClient, com.google.android.gms.common.api.c_2 client, long[] trackIds) {
        super(apiClient);
        this.controller = controller;
        this.client = client;
        this.trackIds = trackIds;
    }

    @Override
    protected final void a(com.google.android.gms.common.api.a_2.c_2 clientApi) {
        a();
    }

    @Override
    protected final void a() {
        // Holds the lock while the client is set so that no other request can swap the client slot
        // during this send.
        synchronized (controller.lock) {
            controller.sender.client = client;
            try {
                try {
                    controller.channel.a(this.callback, trackIds);
                    return;
                } catch (IOException | com.google.android.gms.cast.internal.m.b_2 e) {
                    a(a(new Status(2100)));
                }
            } finally {
                controller.sender.client = null;
            }
        }
    }
}
