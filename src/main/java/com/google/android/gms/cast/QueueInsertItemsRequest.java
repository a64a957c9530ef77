/*
 * Inserts queue items ahead of a given item id. The items, insertBeforeItemId and null custom data
 * go to channel.a with the reply callback while the request's client fills the sender slot. A
 * failed send, by IOException or m.b_2, ends with a status-2100 result from a(Status) instead of
 * throwing.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

final class QueueInsertItemsRequest extends RemoteMediaPlayer.MediaChannelRequest {
    final RemoteMediaPlayer controller;
    final com.google.android.gms.common.api.c_2 client;
    final JSONObject customData;
    final int insertBeforeItemId;
    final MediaQueueItem[] items;

    /**
     * The items array is kept by reference and insertBeforeItemId is passed on unchecked.
     * RemoteMediaPlayer.queueInsertItems builds this request with the same object as apiClient and
     * client.
     */
    QueueInsertItemsRequest(RemoteMediaPlayer controller, com.google.android.gms.common.api.c_2 apiClient, com.google.android.gms.common.api.c_2 client, MediaQueueItem[] items, int insertBeforeItemId) {
        super(apiClient);
        this.controller = controller;
        this.client = client;
        this.items = items;
        this.insertBeforeItemId = insertBeforeItemId;
        this.customData = null;
    }

    @Override
    protected final void a(com.google.android.gms.common.api.a_2.c_2 clientApi) {
        a();
    }

    @Override
    protected final void a() {
        // The lock keeps this request's client in the shared slot until its send finishes; the
        // finally always clears it again.
        synchronized (controller.lock) {
            controller.sender.client = client;
            try {
                try {
                    controller.channel.a(this.callback, items, insertBeforeItemId, customData);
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
