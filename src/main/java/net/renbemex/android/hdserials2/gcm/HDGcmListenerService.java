/*
 * Builds a system notification from the bundle passed to a. It reads message, title and video_id,
 * chooses the screen the notification opens, wraps that screen in a one-shot pending intent, and
 * posts the notification under the video id.
 */
package net.renbemex.android.hdserials2.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.a_2;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.activity.MainActivity;
import net.renbemex.android.hdserials2.activity.VideoDetailsActivity;

public class HDGcmListenerService extends a_2
{
    @Override
    public final void a(Bundle data)
    {
        String message = data.getString("message");
        String title = data.getString("title");
        String videoId = data.getString("video_id");

        // A missing video_id maps to 0, which routes to the main screen; a non-numeric value makes
        // parseInt throw NumberFormatException before anything is posted.
        int id = videoId != null ? Integer.parseInt(videoId) : 0;

        Intent actionIntent;
        if (id == 0) {
            actionIntent = new Intent(this, MainActivity.class);
            // CLEAR_TOP closes any activities above an existing main screen in the task, so
            // tapping the notification returns to that screen.
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            actionIntent = new Intent(this, VideoDetailsActivity.class);
            actionIntent.putExtra("video_id", id);
        }

        // The video id is the request code, so each video's notification keeps its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, actionIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notification_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id equals the video id, so a newer message for the same video, or any
        // message with id 0, replaces the earlier notification rather than adding another.
        notificationManager.notify(id, notificationBuilder.build());
    }
}
