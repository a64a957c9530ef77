/*
 * Jumps playback to a queued item only after checking, under the controller lock, that its id
 * appears in the current media status. An absent id, or a null status, ends the request at once
 * with a Status(0) result and no send. Otherwise the client takes the sender slot and channel.a
 * gets itemId, position -1, 0 and null custom data.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

public final class QueueJumpToItemRequest extends RemoteMediaPlayer.MediaChannelRequest {
    final RemoteMediaPlayer controller;
    final JSONObject customData;
    final int itemId;
    final com.google.android.gms.common.api.c_2 client;
    final long position;

    public QueueJumpToItemRequest(RemoteMediaPlayer controller, com.google.android.gms.common.api.c_2 apiClient, int itemId, com.google.android.gms.common.api.c_2 client) {
        super(apiClient);
        this.controller = controller;
        this.itemId = itemId;
        this.client = client;
        this.position = -1;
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
            // getMediaStatus locks the same monitor; Java monitors are reentrant, so this thread
            // takes it again without blocking.
            MediaStatus mediaStatus = controller.getMediaStatus();
            // Compares each entry's c with itemId from position 0 upwards. For example, with ids
            // 7, 9, 12 and itemId 9, the scan stops with index 1.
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
                    controller.channel.a(callback, itemId, position, 0, customData);
                } catch (IOException | com.google.android.gms.cast.internal.m.b_2 e) {
                    a(a(new Status(2100)));
                }
            } finally {
                controller.sender.client = null;
            }
        }
    }
}
