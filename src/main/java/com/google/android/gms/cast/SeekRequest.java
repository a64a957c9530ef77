/*
 * Seeks the receiver to a position with a resume state; RemoteMediaPlayer.seek builds it and
 * passes the same client object as apiClient and client. Under the controller lock the client
 * fills the sender slot, and channel.a receives the callback, position, resumeState and null
 * custom data. The slot is emptied in finally, and an IOException or m.b_2 becomes a status-2100
 * result.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

final class SeekRequest extends RemoteMediaPlayer.MediaChannelRequest {
    final RemoteMediaPlayer controller;
    final com.google.android.gms.common.api.c_2 client;
    final JSONObject customData;
    final long position;
    final int resumeState;

    /**
     * position and resumeState are stored unchecked; customData is always null.
     */
    SeekRequest(RemoteMediaPlayer controller, com.google.android.gms.common.api.c_2 apiClient, com.google.android.gms.common.api.c_2 client, long position, int resumeState) {
        super(apiClient);
        this.controller = controller;
        this.client = client;
        this.position = position;
        this.resumeState = resumeState;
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
                    controller.channel.a(this.callback, position, resumeState, customData);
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
