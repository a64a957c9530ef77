// Stand-in for the Cast SDK's MediaStatus, read from the receiver's MEDIA_STATUS: player state,
// position, the current item and q, the queue items.
package com.google.android.gms.cast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MediaStatus {
    public final String playerState;
    public final long position;
    public final int currentItemId;
    public final MediaInfo media;
    public final List<MediaQueueItem> q = new ArrayList<>();

    public MediaStatus(JSONObject json) {
        playerState = json.optString("playerState");
        position = Math.round(json.optDouble("currentTime", 0) * 1000);
        currentItemId = json.optInt("currentItemId");
        JSONObject mediaJson = json.optJSONObject("media");
        media = mediaJson != null ? MediaInfo.fromJson(mediaJson) : null;
        JSONArray items = json.optJSONArray("items");
        for (int n = 0; items != null && n < items.length(); n++) {
            q.add(MediaQueueItem.fromJson(items.optJSONObject(n)));
        }
    }

    public MediaQueueItem a(int index) {
        return index >= 0 && index < q.size() ? q.get(index) : null;
    }
}
