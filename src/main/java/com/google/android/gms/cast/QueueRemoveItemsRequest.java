/*
 * Removes several queue items by id in one call, passing the id array and null custom data to
 * channel.a with the reply callback. Unlike the single-item removal, it does not check the ids
 * against the media status first. The client occupies the sender slot only while the call runs,
 * and IOException or m.b_2 yields a status-2100 result.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

public final class QueueRemoveItemsRequest extends RemoteMediaPlayer.MediaChannelRequest {
    final RemoteMediaPlayer controller;
    final com.google.android.gms.common.api.c_2 client;
    final JSONObject customData;
    final int[] itemIds;

    /**
     * itemIds is kept by reference; an empty or null array is passed on unchecked.
     */
    public QueueRemoveItemsRequest(RemoteMediaPlayer controller, com.google.android.gms.common.api.c_2 apiClient, com.google.android.gms.common.api.c_2 client, int[] itemIds) {
        super(apiClient);
        this.controller = controller;
        this.client = client;
        this.itemIds = itemIds;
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
                    controller.channel.a(this.callback, itemIds, customData);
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
