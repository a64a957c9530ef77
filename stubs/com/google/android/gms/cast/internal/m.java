// Stand-in for the Cast SDK's media control channel: each request becomes its media message (JSON
// with type and requestId), sent through h with a tracker for its request id; a(String) reads the
// receiver's MEDIA_STATUS into j and completes the request with that id.
package com.google.android.gms.cast.internal;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.TextTrackStyle;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the Cast SDK's media channel, which adds the receiver's mediaSessionId to each command
 * that needs a session, these messages carry no session id; session() only checks that some status
 * has arrived.
 */
public class m extends d {
    public static final String i = "urn:x-cast:com.google.cast.media";
    private static final String[] REPEAT_MODES = {"REPEAT_OFF", "REPEAT_ALL", "REPEAT_SINGLE", "REPEAT_ALL_AND_SHUFFLE"};
    public a_2 l;
    public MediaStatus j;
    public final List<p> k = new CopyOnWriteArrayList<>();

    public interface a_2 {
        void a();

        void b();

        void c();

        void d();
    }

    /** The receiver has no media session to act on. */
    public static final class b_2 extends Exception {
    }

    /**
     * Returns the last reported position unchanged, whereas the Cast SDK's channel projects it
     * forward by the time elapsed while the media plays.
     */
    public long c() {
        return j != null ? j.position : 0;
    }

    public MediaInfo d() {
        return j != null ? j.media : null;
    }

    public void a(o cb, MediaInfo media, boolean autoplay, long position, long[] activeTrackIds, JSONObject customData) throws IOException {
        send(cb, "LOAD", "media", media.toJson(), "autoplay", autoplay, "currentTime", position / 1000.0,
                "activeTrackIds", activeTrackIds, "customData", customData);
    }

    public void a(o cb, MediaQueueItem[] items, int startIndex, int repeatMode, long position, JSONObject customData) throws IOException {
        send(cb, "QUEUE_LOAD", "items", toJson(items), "startIndex", startIndex, "repeatMode", REPEAT_MODES[repeatMode],
                "currentTime", position >= 0 ? position / 1000.0 : null, "customData", customData);
    }

    public void a(o cb, MediaQueueItem[] items, int insertBefore, JSONObject customData) throws IOException, b_2 {
        send(session(cb), "QUEUE_INSERT", "items", toJson(items), "insertBefore", itemId(insertBefore), "customData", customData);
    }

    public void a(o cb, int[] itemIds, JSONObject customData) throws IOException, b_2 {
        send(session(cb), "QUEUE_REMOVE", "itemIds", itemIds, "customData", customData);
    }

    public void a(o cb, int[] itemIds, int insertBefore, JSONObject customData) throws IOException, b_2 {
        send(session(cb), "QUEUE_REORDER", "itemIds", itemIds, "insertBefore", itemId(insertBefore), "customData", customData);
    }

    public void a(o cb, int currentItemId, long position, int jump, JSONObject customData) throws IOException, b_2 {
        send(session(cb), "QUEUE_UPDATE", "currentItemId", itemId(currentItemId), "currentTime", position >= 0 ? position / 1000.0 : null,
                "jump", jump != 0 ? jump : null, "customData", customData);
    }

    public void a(o cb, long position, int resumeState, JSONObject customData) throws IOException, b_2 {
        String state = resumeState == 1 ? "PLAYBACK_START" : resumeState == 2 ? "PLAYBACK_PAUSE" : null;
        send(session(cb), "SEEK", "currentTime", position / 1000.0, "resumeState", state, "customData", customData);
    }

    public void a(o cb, double rate, JSONObject customData) throws IOException, b_2 {
        send(session(cb), "SET_PLAYBACK_RATE", "playbackRate", rate, "customData", customData);
    }

    public void a(o cb, long[] activeTrackIds) throws IOException, b_2 {
        send(session(cb), "EDIT_TRACKS_INFO", "activeTrackIds", activeTrackIds);
    }

    /**
     * The style argument is ignored and an empty object is sent, whereas the Cast SDK sends the
     * style's own JSON.
     */
    public void a(o cb, TextTrackStyle style) throws IOException, b_2 {
        send(session(cb), "EDIT_TRACKS_INFO", "textTrackStyle", new JSONObject());
    }

    public void a(o cb, JSONObject customData) throws IOException, b_2 {
        send(session(cb), "PLAY", "customData", customData);
    }

    public void b(o cb, JSONObject customData) throws IOException, b_2 {
        send(session(cb), "PAUSE", "customData", customData);
    }

    public void a(o cb) throws IOException {
        send(cb, "GET_STATUS");
    }

    public final void a(String message) {
        try {
            JSONObject msg = new JSONObject(message);
            JSONArray status = msg.optJSONArray("status");
            if (status != null) {
                j = status.length() > 0 ? new MediaStatus(status.getJSONObject(0)) : null;
                // the stand-in reports every change as a status update
                l.a();
            }
            for (p tracker : k) {
                tracker.a(msg.optLong("requestId"), 0, msg);
            }
        } catch (JSONException e) {
            // not a media message
        }
    }

    /** A JSON object of the key/value pairs; null values are left out. */
    public static JSONObject json(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int n = 0; n < pairs.length; n += 2) {
            if (pairs[n + 1] != null) {
                map.put((String) pairs[n], pairs[n + 1]);
            }
        }
        return new JSONObject(map);
    }

    private o session(o cb) throws b_2 {
        if (j == null) {
            throw new b_2();
        }
        return cb;
    }

    private static Integer itemId(int id) {
        return id != 0 ? id : null;
    }

    private static JSONArray toJson(MediaQueueItem[] items) {
        JSONArray array = new JSONArray();
        for (MediaQueueItem item : items) {
            array.put(item.toJson());
        }
        return array;
    }

    private void send(o cb, String type, Object... pairs) throws IOException {
        long id = h.a();
        Object[] all = Arrays.copyOf(pairs, pairs.length + 4);
        all[pairs.length] = "type";
        all[pairs.length + 1] = type;
        all[pairs.length + 2] = "requestId";
        all[pairs.length + 3] = id;
        p tracker = new p(id, cb, k);
        k.add(tracker);
        try {
            h.a(i, json(all).toString(), id);
        } catch (IOException e) {
            k.remove(tracker);
            throw e;
        }
    }
}
