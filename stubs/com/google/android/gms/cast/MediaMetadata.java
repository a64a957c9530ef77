// Stand-in for the Cast SDK's MediaMetadata: text fields by key and images.
package com.google.android.gms.cast;

import android.net.Uri;

import com.google.android.gms.cast.internal.m;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MediaMetadata {
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";
    private static final String KEY_PREFIX = "com.google.android.gms.cast.metadata.";
    private final int type;
    private final Map<String, String> strings = new HashMap<>();
    private final List<WebImage> images = new ArrayList<>();

    public MediaMetadata(int type) {
        this.type = type;
    }

    /**
     * The Cast SDK's putString throws IllegalArgumentException for a null or empty key, or for a
     * predefined key that is not a text field; this stub stores any key.
     */
    public void a(String key, String value) {
        strings.put(key, value);
    }

    public void a(WebImage image) {
        images.add(image);
    }

    public String getString(String key) {
        return strings.get(key);
    }

    /** The message form: metadataType, title, subtitle, studio and images [{url}]. */
    JSONObject toJson() {
        JSONArray array = new JSONArray();
        for (WebImage image : images) {
            array.put(m.json("url", image.getUrl().toString()));
        }
        List<Object> pairs = new ArrayList<>(Arrays.asList("metadataType", type, "images", array));
        for (Map.Entry<String, String> entry : strings.entrySet()) {
            pairs.add(entry.getKey().substring(KEY_PREFIX.length()).toLowerCase());
            pairs.add(entry.getValue());
        }
        return m.json(pairs.toArray());
    }

    static MediaMetadata fromJson(JSONObject json) {
        MediaMetadata metadata = new MediaMetadata(json.optInt("metadataType"));
        JSONArray array = json.optJSONArray("images");
        for (int n = 0; array != null && n < array.length(); n++) {
            metadata.a(new WebImage(Uri.parse(array.optJSONObject(n).optString("url"))));
        }
        for (String key : new String[]{"title", "subtitle", "studio"}) {
            if (json.has(key)) {
                metadata.a(KEY_PREFIX + key.toUpperCase(), json.optString(key));
            }
        }
        return metadata;
    }
}
