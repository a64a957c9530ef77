/*
 * Sends a pause through channel.b with the reply callback and null custom data, holding the
 * controller lock while its client occupies the sender slot. Either an IOException or an m.b_2
 * from that call becomes a status-2100 result. The finally empties the slot whether the call
 * returns, fails or throws.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Pause request with null custom data.
 */
public final class PauseRequest extends RemoteMediaPlayer.MediaChannelRequest {
    final RemoteMediaPlayer controller;
    final com.google.android.gms.common.api.c_2 client;
    final JSONObject customData;

    public PauseRequest(RemoteMediaPlayer controller, com.google.android.gms.common.api.c_2 apiClient, com.google.android.gms.common.api.c_2 client) {
        super(apiClient);
        this.controller = controller;
        this.client = client;
        this.customData = null;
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
                try {
                    controller.channel.b(this.callback, customData);
                    // The return still runs the finally, so a successful send also leaves the slot
                    // null for the next request.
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
