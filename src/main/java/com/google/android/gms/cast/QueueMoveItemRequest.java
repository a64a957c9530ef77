/*
 * Moves one queued item to a new position. It looks up the item's current position in the media
 * status and turns the target position into the id of the item it should end up in front of. That
 * id is sent as a one-item reorder through channel.a. Missing items, negative targets and moves to
 * the same position finish without any send or use of the sender slot.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

public final class QueueMoveItemRequest extends RemoteMediaPlayer.MediaChannelRequest {
    final RemoteMediaPlayer controller;
    final JSONObject customData;
    final int itemId;
    final int newIndex;
    final com.google.android.gms.common.api.c_2 client;

    public QueueMoveItemRequest(RemoteMediaPlayer controller, com.google.android.gms.common.api.c_2 apiClient, int itemId, int newIndex, com.google.android.gms.common.api.c_2 client) {
        super(apiClient);
        this.controller = controller;
        this.itemId = itemId;
        this.newIndex = newIndex;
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
            MediaStatus mediaStatus = controller.getMediaStatus();
            for (int i = 0; mediaStatus != null && i < mediaStatus.q.size(); i++) {
                if (mediaStatus.a(i).c == itemId) {
                    index = i;
                    break;
                }
            }
            // Checks run in this order: an unknown id or a null status gives Status(0); a negative
            // newIndex gives 2001 with a formatted message, for example newIndex -2 yields
            // "Invalid newIndex -2."; an unchanged position gives Status(0).
            if (index == -1) {
                a(a(new Status(0)));
                return;
            } else if (newIndex < 0) {
                a(a(new Status(2001, String.format(Locale.ROOT, "Invalid request: Invalid newIndex %d.", newIndex))));
                return;
            } else if (index == newIndex) {
                a(a(new Status(0)));
                return;
            } else {
                // when moving forward, the item goes before the one following the target position
                int insertBeforeItemId;
                // The variable first holds a queue position, then an item id. Moving forward, the
                // entry to land before sits one further on: index 1 to newIndex 3 reads position
                // 4, while index 3 to newIndex 1 reads position 1.
                if (newIndex > index) {
                    insertBeforeItemId = newIndex + 1;
                } else {
                    insertBeforeItemId = newIndex;
                }
                MediaQueueItem queueItem = controller.getMediaStatus().a(insertBeforeItemId);
                // When no entry comes back for that position, 0 is sent as the insert-before id.
                insertBeforeItemId = queueItem != null ? queueItem.c : 0;
                controller.sender.client = client;
                try {
                    try {
                        // The single id is wrapped in a one-element array, so the same channel
                        // call serves both one item and many.
                        controller.channel.a(callback, new int[]{itemId}, insertBeforeItemId, customData);
                    } catch (IOException | com.google.android.gms.cast.internal.m.b_2 e) {
                        a(a(new Status(2100)));
                    }
                } finally {
                    controller.sender.client = null;
                }
            }
        }
    }
}
