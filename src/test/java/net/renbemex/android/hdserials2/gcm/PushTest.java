/*
 * Checks push handling under Robolectric. Registration, started either by MainActivity or by a
 * token refresh, is run by hand, and the saved flags, token and topics are checked. Messages
 * passed to HDGcmListenerService must post notifications whose taps open the right screen.
 * runRegistration expects a RegistrationIntentService start to be waiting in the queue and
 * consumes it.
 */
package net.renbemex.android.hdserials2.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.RobolectricCase;
import net.renbemex.android.hdserials2.activity.MainActivity;
import net.renbemex.android.hdserials2.activity.VideoDetailsActivity;

public class PushTest extends RobolectricCase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the registration service that was started last and checks what it saved. */
    private void runRegistration(SharedPreferences prefs) {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        // Counts registrationComplete local broadcasts; exactly one must arrive per registration.
        AtomicInteger completed = new AtomicInteger();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed.incrementAndGet();
            }
        }, new IntentFilter("registrationComplete"));
        // The service is created but not started; its handler is called directly on the test
        // thread.
        Robolectric.buildService(RegistrationIntentService.class, started).create().get().onHandleIntent(started);
        // Delivers the local broadcast queued on the main looper before the counter is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, completed.get());
        assertTrue(prefs.getBoolean("sentTokenToServer", false));
        String token = prefs.getString("GCMToken", "");
        // The saved token must end with a colon followed by the configured sender id.
        assertTrue(token.endsWith(":" + app.getString(R.string.gcm_defaultSenderId)));
        // The topics are stored in the gcm_topics preferences, keyed by the token itself, and all
        // four must be present.
        assertEquals(new HashSet<>(Arrays.asList("/topics/news", "/topics/new_episodes", "/topics/new_video", "/topics/update_video_3708")),
                app.getSharedPreferences("gcm_topics", Context.MODE_PRIVATE).getStringSet(token, null));
    }

    @Test
    public void mainActivityRegistersAndTokenRefreshRegistersAgain() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        runRegistration(prefs);
        // Both stores are cleared so the second registration must write everything again, instead
        // of finding the values from the first run.
        prefs.edit().clear().commit();
        app.getSharedPreferences("gcm_topics", Context.MODE_PRIVATE).edit().clear().commit();
        // A token refresh must start the registration service again, which the second
        // runRegistration then picks up.
        Robolectric.buildService(HDInstanceIDListenerService.class).create().startCommand(0, 1);
        runRegistration(prefs);
    }

    private Notification receive(String title, String message, String videoId) {
        // The message arrives as string extras, video_id included.
        Intent push = new Intent().putExtra("title", title).putExtra("message", message).putExtra("video_id", videoId);
        Robolectric.buildService(HDGcmListenerService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the parsed video id, so 1, 13 and 0 give three separate
        // notifications.
        Notification notification = shadowOf(manager).getNotification(Integer.parseInt(videoId));
        assertEquals(title, shadowOf(notification).getContentTitle().toString());
        assertEquals(message, shadowOf(notification).getContentText().toString());
        return notification;
    }

    /** Taps the notification and returns the screen it opens. */
    private Intent tap(Notification notification) throws PendingIntent.CanceledException {
        // Fires the notification's PendingIntent and reads the activity that it starts.
        notification.contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void messageNotificationOpensItsVideoOrMainScreen() throws Exception {
        Notification first = receive("Новая серия", "Тёмный берег: серия 6", "1");
        Notification second = receive("Новый фильм", "Смотритель маяка", "13");
        Notification news = receive("Новости", "Сайт обновлён", "0");
        // Taps are made out of order to show that each notification keeps its own target: 13 opens
        // details for 13, then 1 opens details for 1.
        Intent opened = tap(second);
        assertEquals(VideoDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(13, opened.getIntExtra("video_id", 0));
        assertEquals(1, tap(first).getIntExtra("video_id", 0));
        // A video id of 0 opens the main screen instead of details.
        assertEquals(MainActivity.class.getName(), tap(news).getComponent().getClassName());
    }
}
