/*
 * Removes a single queued item after confirming, under the controller lock, that its id appears in
 * the current media status. If it does not, or there is no status, the request ends with a
 * Status(0) result and nothing is sent. Otherwise the id is wrapped in a one-element array and
 * passed with null custom data to channel.a while the client holds the sender slot.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

public final class QueueRemoveItemRequest extends RemoteMediaPlayer.MediaChannelRequest {
    final RemoteMediaPlayer controller;
    final JSONObject customData;
    final int itemId;
    final com.google.android.gms.common.api.c_2 client;

    public QueueRemoveItemRequest(RemoteMediaPlayer controller, com.google.android.gms.common.api.c_2 apiClient, int itemId, com.google.android.gms.common.api.c_2 client) {
        super(apiClient);
        this.controller = controller;
        this.itemId = itemId;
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
            // position of the item in the current queue, -1 if it is not queued
            int index = -1;
            // Reads the status through the controller; with no status yet nothing is queued.
            MediaStatus mediaStatus = controller.getMediaStatus();
            // The first match wins, so with a duplicated id the earliest position is kept; only
            // whether index stays -1 matters below.
            for (int i = 0; mediaStatus != null && i < mediaStatus.q.size(); i++) {
                if (mediaStatus.a(i).c == itemId) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                a(a(new Status(0)));
                return;
            }
            controller.sender.client = client;
            try {
                try {
                    // A failure of this send becomes status 2100, and the slot is still cleared by
                    // the finally.
                    controller.channel.a(callback, new int[]{itemId}, customData);
                } catch (IOException | com.google.android.gms.cast.internal.m.b_2 e) {
                    a(a(new Status(2100)));
                }
            } finally {
                controller.sender.client = null;
            }
        }
    }
}
