/*
 * Fetches a token for the configured sender id, subscribes it to each fixed topic, records the
 * outcome in the default shared preferences, and then sends a local registrationComplete
 * broadcast. On success it stores sentTokenToServer as true and keeps the token under GCMToken.
 * Any exception clears the token and stores false. The broadcast goes out in both cases, so
 * receivers must read the flag to learn the result.
 */
package net.renbemex.android.hdserials2.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.b_2;
import com.google.android.gms.iid.a_2;

import net.renbemex.android.hdserials2.R;

public class RegistrationIntentService extends IntentService
{
    /**
     * Each name gets the /topics/ prefix before subscribing; for example, news becomes
     * /topics/news.
     */
    private static final String[] TOPICS = {
            "news",
            "new_episodes",
            "new_video",
            "update_video_3708"
    };

    public RegistrationIntentService()
    {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        String token = null;
        try {
            // Locking on the interned string literal serializes this block across every instance
            // and any other code that synchronizes on the same literal.
            synchronized ("RegIntentService") {
                a_2 instanceID = a_2.c(this);
                token = instanceID.a(getString(R.string.gcm_defaultSenderId), "GCM", null);

                for (String topic : TOPICS) {
                    b_2 pubSub = b_2.a(this);
                    String topicPath = "/topics/" + topic;

                    // A null or empty token throws inside the try, so the catch marks registration
                    // as failed and no topic is subscribed.
                    if (token == null || token.isEmpty()) {
                        throw new IllegalArgumentException("Invalid appInstanceToken: " + token);
                    }
                    if (topicPath == null || !b_2.b.matcher(topicPath).matches()) {
                        throw new IllegalArgumentException("Invalid topic name: " + topicPath);
                    }

                    // Subscribe the token to the topic
                    Bundle extras = new Bundle();
                    extras.putString("gcm.topic", topicPath);
                    pubSub.a.a(token, topicPath, extras);
                }

                // Save the token
                sharedPreferences.edit()
                        .putBoolean("sentTokenToServer", true)
                        .putString("GCMToken", token)
                        .apply();
            }
        } catch (Exception e) {
            sharedPreferences.edit()
                    .putBoolean("sentTokenToServer", false)
                    .remove("GCMToken")
                    .apply();
        }

        // Notify that registration has completed
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
