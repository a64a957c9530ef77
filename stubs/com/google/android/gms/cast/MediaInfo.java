// Stand-in for the Cast SDK's MediaInfo and its builder: content URL, stream and content type,
// metadata and f_3, the duration in milliseconds (0 while unknown).
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.m;

import org.json.JSONObject;

public final class MediaInfo {
    private static final String[] STREAM_TYPES = {"NONE", "BUFFERED", "LIVE"};
    public final String contentId;
    public int streamType;
    public String contentType;
    public MediaMetadata metadata;
    public long f_3;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public JSONObject toJson() {
        return m.json("contentId", contentId, "streamType", STREAM_TYPES[streamType], "contentType", contentType,
                "metadata", metadata != null ? metadata.toJson() : null, "duration", f_3 > 0 ? f_3 / 1000.0 : null);
    }

    public static MediaInfo fromJson(JSONObject json) {
        MediaInfo info = new MediaInfo(json.optString("contentId"));
        info.streamType = Math.max(0, java.util.Arrays.asList(STREAM_TYPES).indexOf(json.optString("streamType")));
        info.contentType = json.optString("contentType", null);
        JSONObject metadata = json.optJSONObject("metadata");
        info.metadata = metadata != null ? MediaMetadata.fromJson(metadata) : null;
        info.f_3 = Math.round(json.optDouble("duration", 0) * 1000);
        return info;
    }

    public static final class a_2 {
        private final MediaInfo info;

        /**
         * Unlike the Cast SDK, whose MediaInfo.Builder throws IllegalArgumentException for a null
         * or empty content ID, this stub accepts any ID, null included.
         */
        public a_2(String contentId) {
            info = new MediaInfo(contentId);
        }

        public a_2 a(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public a_2 a(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public a_2 a(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public MediaInfo a() {
            return info;
        }
    }
}
