/*
 * Asks the media channel for status by passing only the reply callback to channel.a, while the
 * request's client sits in the controller's sender slot under the controller lock. The constructor
 * hands apiClient to the base request and keeps client for that slot.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

/**
 * Media status request, sent with only the tracker, under the same client-slot discipline as
 * the other requests.
 */
public final class GetStatusRequest extends RemoteMediaPlayer.MediaChannelRequest {
    final RemoteMediaPlayer controller;
    final com.google.android.gms.common.api.c_2 client;

    public GetStatusRequest(RemoteMediaPlayer controller, com.google.android.gms.common.api.c_2 apiClient, com.google.android.gms.common.api.c_2 client) {
        super(apiClient);
        this.controller = controller;
        this.client = client;
    }

    @Override
    protected final void a(com.google.android.gms.common.api.a_2.c_2 clientApi) {
        a();
    }

    @Override
    protected final void a() {
        synchronized (controller.lock) {
            controller.sender.client = client;
            try {
                controller.channel.a(this.callback);
            } catch (IOException e) {
                // Only IOException is mapped to a status-2100 result here; any other exception
                // propagates after the finally has emptied the slot.
                a(a(new Status(2100)));
            } finally {
                controller.sender.client = null;
            }
        }
    }
}
