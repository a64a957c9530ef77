/*
 * Changes the playback rate by passing rate and null custom data to channel.a with the reply
 * callback. This runs under the controller lock, with the request's client lent to the sender slot
 * until the finally clears it.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

public final class SetPlaybackRateRequest extends RemoteMediaPlayer.MediaChannelRequest {
    final RemoteMediaPlayer controller;
    final com.google.android.gms.common.api.c_2 client;
    final JSONObject customData;
    final double rate;

    public SetPlaybackRateRequest(RemoteMediaPlayer controller, com.google.android.gms.common.api.c_2 apiClient, com.google.android.gms.common.api.c_2 client, double rate) {
        super(apiClient);
        this.controller = controller;
        this.client = client;
        this.rate = rate;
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
                    controller.channel.a(callback, rate, customData);
                    return;
                } catch (IllegalArgumentException | IOException | com.google.android.gms.cast.internal.m.b_2 e) {
                    a(a(new Status(2100)));
                }
            } finally {
                controller.sender.client = null;
            }
        }
    }
}
