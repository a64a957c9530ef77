/*
 * Sends a queue step through channel.a with item id 0, position -1L, a third value of 1 and null
 * custom data. It lends the request's client to the sender slot under the controller lock for that
 * call only. IOException or m.b_2 becomes a status-2100 result, and the finally clears the slot on
 * every exit.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Moves the queue to the next item (a queue update with jump 1); no custom data is sent.
 */
public final class QueueNextRequest extends RemoteMediaPlayer.MediaChannelRequest {
    final RemoteMediaPlayer controller;
    final com.google.android.gms.common.api.c_2 client;
    final JSONObject customData;

    /**
     * Custom data is fixed to null; only the controller and the two client references come from
     * the caller.
     */
    public QueueNextRequest(RemoteMediaPlayer controller, com.google.android.gms.common.api.c_2 apiClient, com.google.android.gms.common.api.c_2 client) {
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
                    controller.channel.a(this.callback, 0, -1L, 1, customData);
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
