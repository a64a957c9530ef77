// Stand-in for a cast device running the default media receiver. It keeps every media message it
// got, the queue (items as JSON with the ids it gives them, HLS media with the duration it reads
// from the stream), the current item, position (seconds), player state and volume, and answers
// each message with a MEDIA_STATUS for its requestId.
package com.google.android.gms.cast;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInReceiver {
    public final List<JSONObject> messages = new ArrayList<>();
    public final List<JSONObject> items = new ArrayList<>();
    public int currentItemId;
    public double position;
    public String playerState = "IDLE";
    public double rate = 1;
    public double volume = 1;
    private int nextItemId = 1;

    public String a(String message) {
        try {
            JSONObject msg = new JSONObject(message);
            messages.add(new JSONObject(message));
            handle(msg.getString("type"), msg);
            // The status here has no mediaSessionId, which MEDIA_STATUS carries in the Cast media
            // protocol, and incoming messages are handled without checking one.
            return new JSONObject().put("type", "MEDIA_STATUS").put("requestId", msg.optLong("requestId"))
                    .put("status", status()).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void handle(String type, JSONObject msg) throws JSONException {
        switch (type) {
            case "LOAD":
                JSONArray one = new JSONArray().put(new JSONObject().put("media", msg.getJSONObject("media"))
                        .put("autoplay", msg.optBoolean("autoplay", true)));
                load(one, 0, msg.optBoolean("autoplay", true));
                position = msg.optDouble("currentTime", 0);
                break;
            case "QUEUE_LOAD":
                load(msg.getJSONArray("items"), msg.optInt("startIndex"), true);
                position = msg.optDouble("currentTime", 0);
                break;
            case "QUEUE_INSERT":
                insert(msg.getJSONArray("items"), msg.optInt("insertBefore"), true);
                break;
            case "QUEUE_REMOVE":
            case "QUEUE_REORDER":
                JSONArray ids = msg.getJSONArray("itemIds");
                JSONArray moved = new JSONArray();
                int current = index(currentItemId);
                for (int n = 0; n < ids.length(); n++) {
                    int index = index(ids.getInt(n));
                    if (index >= 0) {
                        moved.put(items.remove(index));
                    }
                }
                if (type.equals("QUEUE_REORDER")) {
                    insert(moved, msg.optInt("insertBefore"), false);
                } else if (index(currentItemId) < 0) {
                    // the current item left the queue: the one now at its place plays
                    play(items.isEmpty() ? 0 : items.get(Math.min(current, items.size() - 1)).getInt("itemId"));
                }
                break;
            case "QUEUE_UPDATE":
                int index = index(msg.optInt("currentItemId", currentItemId)) + msg.optInt("jump");
                if (index >= 0 && index < items.size()) {
                    int itemId = items.get(index).getInt("itemId");
                    if (itemId != currentItemId) {
                        play(itemId);
                    }
                }
                position = msg.optDouble("currentTime", position);
                break;
            case "SEEK":
                position = msg.getDouble("currentTime");
                String resume = msg.optString("resumeState");
                playerState = resume.equals("PLAYBACK_START") ? "PLAYING" : resume.equals("PLAYBACK_PAUSE") ? "PAUSED" : playerState;
                break;
            case "PLAY":
            case "PAUSE":
                playerState = type.equals("PLAY") ? "PLAYING" : "PAUSED";
                break;
            case "SET_PLAYBACK_RATE":
                rate = msg.getDouble("playbackRate");
                break;
        }
    }

    private void load(JSONArray queue, int startIndex, boolean autoplay) throws JSONException {
        items.clear();
        insert(queue, 0, true);
        play(items.get(startIndex).getInt("itemId"));
        playerState = autoplay ? "PLAYING" : "PAUSED";
    }

    // queued items get new ids; reordered ones keep theirs
    private void insert(JSONArray queue, int insertBefore, boolean newIds) throws JSONException {
        int at = index(insertBefore) >= 0 ? index(insertBefore) : items.size();
        for (int n = 0; n < queue.length(); n++) {
            JSONObject item = queue.getJSONObject(n);
            if (newIds) {
                item.put("itemId", nextItemId++);
                JSONObject media = item.getJSONObject("media");
                if (!media.has("duration") && "application/x-mpegURL".equalsIgnoreCase(media.optString("contentType"))) {
                    double duration = hlsDuration(media.getString("contentId"));
                    if (duration > 0) {
                        media.put("duration", duration);
                    }
                }
            }
            items.add(at + n, item);
        }
    }

    // seconds of an HLS stream, read as a device reads it: a master playlist's first variant, a
    // media playlist's #EXTINF segments; 0 when unknown (live, unreadable)
    private static double hlsDuration(String url) {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            double sum = 0;
            boolean ended = false;
            while (in.hasNextLine()) {
                String line = in.nextLine().trim();
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    return hlsDuration(new URL(new URL(url), in.nextLine().trim()).toString());
                } else if (line.startsWith("#EXTINF:")) {
                    sum += Double.parseDouble(line.substring(8).split(",")[0]);
                }
                ended |= line.equals("#EXT-X-ENDLIST");
            }
            return ended ? sum : 0;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private void play(int itemId) {
        currentItemId = itemId;
        position = 0;
        playerState = itemId != 0 ? "PLAYING" : "IDLE";
    }

    private int index(int itemId) throws JSONException {
        for (int n = 0; n < items.size(); n++) {
            if (items.get(n).getInt("itemId") == itemId) {
                return n;
            }
        }
        return -1;
    }

    private JSONArray status() throws JSONException {
        int current = index(currentItemId);
        if (current < 0) {
            return new JSONArray();
        }
        return new JSONArray().put(new JSONObject().put("playerState", playerState).put("currentTime", position)
                .put("playbackRate", rate).put("currentItemId", currentItemId)
                .put("media", items.get(current).getJSONObject("media")).put("items", new JSONArray(items)));
    }
}
