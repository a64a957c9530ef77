// Stand-in for Play Services GCM: topic pub/sub. Subscriptions are only recorded, in the
// SharedPreferences file "gcm_topics": key = token, value = set of topic paths.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class b_2 {
    public static final Pattern b = Pattern.compile("/topics/[a-zA-Z0-9-_.~%]{1,900}");

    public final Topics a;

    private b_2(Context context) {
        a = new Topics(context.getApplicationContext().getSharedPreferences("gcm_topics", Context.MODE_PRIVATE));
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public static class Topics {
        private final SharedPreferences prefs;

        Topics(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public void a(String token, String topicPath, Bundle extras) {
            Set<String> topics = new HashSet<>(prefs.getStringSet(token, new HashSet<String>()));
            topics.add(topicPath);
            prefs.edit().putStringSet(token, topics).commit();
        }
    }
}
