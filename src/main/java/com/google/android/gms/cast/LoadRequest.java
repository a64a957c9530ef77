/*
 * Loads a MediaInfo on the receiver. Under the controller lock it puts its client in the sender
 * slot and passes the media, autoplay flag, start position, track ids and custom data to
 * channel.a. It then empties the slot in finally. An IOException from the send becomes a
 * status-2100 result built by a(Status) and handed on through the inherited a.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

public final class LoadRequest extends RemoteMediaPlayer.MediaChannelRequest {
    final RemoteMediaPlayer controller;
    final com.google.android.gms.common.api.c_2 client;
    final long[] activeTrackIds;
    final boolean autoplay;
    final JSONObject customData;
    final MediaInfo mediaInfo;
    final long playPosition;

    /**
     * Autoplay is fixed to true and the active track ids to null; only mediaInfo, playPosition and
     * customData come from the caller, and none of them is checked here.
     */
    public LoadRequest(RemoteMediaPlayer controller, com.google.android.gms.common.api.c_2 apiClient, com.google.android.gms.common.api.c_2 client, MediaInfo mediaInfo, long playPosition, JSONObject customData) {
        super(apiClient);
        this.controller = controller;
        this.client = client;
        this.mediaInfo = mediaInfo;
        this.autoplay = true;
        this.playPosition = playPosition;
        this.activeTrackIds = null;
        this.customData = customData;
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
                controller.channel.a(this.callback, mediaInfo, autoplay, playPosition, activeTrackIds, customData);
            } catch (IOException e) {
                a(a(new Status(2100)));
            } finally {
                controller.sender.client = null;
            }
        }
    }
}
