/*
 * Loads a whole queue of items starting at startIndex. Under the controller lock it passes items,
 * startIndex, repeat mode, position and custom data to channel.a with the reply callback, while
 * its client fills the sender slot. The finally always empties the slot again.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

public final class QueueLoadRequest extends RemoteMediaPlayer.MediaChannelRequest {
    final RemoteMediaPlayer controller;
    final com.google.android.gms.common.api.c_2 client;
    final JSONObject customData;
    final MediaQueueItem[] items;
    final long position;
    final int repeatMode;
    final int startIndex;

    /**
     * repeatMode is fixed at 0, position at -1 and customData at null; items and startIndex are
     * passed on without range or null checks.
     */
    public QueueLoadRequest(RemoteMediaPlayer controller, com.google.android.gms.common.api.c_2 apiClient, com.google.android.gms.common.api.c_2 client, MediaQueueItem[] items, int startIndex) {
        super(apiClient);
        this.controller = controller;
        this.client = client;
        this.items = items;
        this.startIndex = startIndex;
        this.repeatMode = 0;
        this.position = -1;
        this.customData = null;
    }

    @Override
    protected final void a(com.google.android.gms.common.api.a_2.c_2 clientApi) {
        a();
    }

    @Override
    protected final void a() {
        // The slot is set under the lock and cleared in finally, so the client never outlives this
        // send.
        synchronized (controller.lock) {
            controller.sender.client = client;
            try {
                controller.channel.a(this.callback, items, startIndex, repeatMode, position, customData);
            } catch (IOException e) {
                // Only IOException is mapped to status 2100 here, so other exceptions leave this
                // method after the slot is cleared.
                a(a(new Status(2100)));
            } finally {
                controller.sender.client = null;
            }
        }
    }
}
