// Stand-in for the Cast SDK's MediaQueueItem and its Builder; c is the item id the receiver gave it
// (0 until it is queued).
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.m;

import org.json.JSONObject;

public final class MediaQueueItem {
    public final MediaInfo media;
    public int c;
    public boolean autoplay = true;
    public double preloadTime;

    MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    public int getItemId() {
        return c;
    }

    public JSONObject toJson() {
        return m.json("itemId", c != 0 ? c : null, "media", media.toJson(), "autoplay", autoplay, "preloadTime", preloadTime);
    }

    static MediaQueueItem fromJson(JSONObject json) {
        MediaQueueItem item = new MediaQueueItem(MediaInfo.fromJson(json.optJSONObject("media")));
        item.c = json.optInt("itemId");
        item.autoplay = json.optBoolean("autoplay", true);
        item.preloadTime = json.optDouble("preloadTime", 0);
        return item;
    }

    public static final class Builder {
        private final MediaQueueItem item;

        public Builder(MediaInfo media) {
            item = new MediaQueueItem(media);
        }

        public Builder setAutoplay(boolean autoplay) {
            item.autoplay = autoplay;
            return this;
        }

        /**
         * The Cast SDK's setPreloadTime throws IllegalArgumentException for a negative or NaN
         * value, but this stub stores any value.
         */
        public Builder setPreloadTime(double seconds) {
            item.preloadTime = seconds;
            return this;
        }

        public MediaQueueItem build() {
            return item;
        }
    }
}
