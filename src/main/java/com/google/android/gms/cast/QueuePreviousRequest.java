package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Moves the queue to the previous item (queue update with jump -1), with the caller's custom data.
 */
public final class QueuePreviousRequest extends RemoteMediaPlayer.MediaChannelRequest {
    final RemoteMediaPlayer controller;
    final com.google.android.gms.common.api.c_2 client;
    final JSONObject customData;

    public QueuePreviousRequest(RemoteMediaPlayer controller, com.google.android.gms.common.api.c_2 apiClient, com.google.android.gms.common.api.c_2 client, JSONObject customData) {
        super(apiClient);
        this.controller = controller;
        this.client = client;
        this.customData = customData;
    }

    @Override
    protected final void a(com.google.android.gms.common.api.a_2.c_2 clientApi) {
        a();
    }

    @Override
    protected final void a() {
        // Same client-slot handling as every other request: set under the lock, cleared in finally.
        synchronized (controller.lock) {
            controller.sender.client = client;
            try {
                try {
                    controller.channel.a(this.callback, 0, -1L, -1, customData);
                    return;
                } catch (IOException | com.google.android.gms.cast.internal.m.b_2 e) {
                    // Send errors become status 2100 instead of an exception.
                    a(a(new Status(2100)));
                }
            } finally {
                controller.sender.client = null;
            }
        }
    }
}
