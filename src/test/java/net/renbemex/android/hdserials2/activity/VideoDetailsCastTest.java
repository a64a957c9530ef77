/*
 * Drives the video details screen under Robolectric to check casting. castFile opens a file's
 * popup menu, picks a cast action, then picks the 720 stream in the quality dialog. The
 * StandInReceiver returned by the cast manager's connectStandIn() is then read for its items,
 * currentItemId, position and volume. Loading, dialogs and queue updates finish after the
 * triggering call returns, so every check first polls with waitFor until the expected state
 * appears.
 */
package net.renbemex.android.hdserials2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.gms.cast.StandInReceiver;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import net.cyratro.android.videoapputilites.chromecast.media.CastLoadTask;
import net.cyratro.android.videoapputilites.chromecast.queue.ui.QueueListViewActivity;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoStream;
import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.RobolectricCase;
import net.renbemex.android.hdserials2.ui.details.VideoDetailsView;

public class VideoDetailsCastTest extends RobolectricCase {

    /**
     * Plays one file, then queues two more with different actions, then plays a fourth at once,
     * checking the queue order after each step; the controller's seek and volume gestures are
     * checked last.
     */
    @Test
    public void castsFromTheFileMenu() throws Exception {
        // The receiver is connected before the screen opens. hidesCastActionsWhenNotConnected
        // shows that without a connection the file menu has no cast actions.
        StandInReceiver receiver = VideoCastManager.z().connectStandIn();
        VideoDetailsActivity activity = openDetails();
        // season 1, second translation: hls files 1007..1012
        castFile(activity, 1, 0, R.id.action_play_now);
        // The load runs asynchronously, so the item count is polled rather than read at once.
        waitFor(() -> receiver.items.size() == 1);
        JSONObject media = receiver.items.get(0).getJSONObject("media");
        assertEquals("http://video.example/hls/1007/720.m3u8", media.getString("contentId"));
        assertEquals("BUFFERED", media.getString("streamType"));
        // The media duration is in seconds, while the controller's seek bar below counts
        // milliseconds: 30.0 here becomes a maximum of 30000.
        assertEquals(30.0, media.getDouble("duration"), 0);
        // Playing now also starts the cast controller screen; its intent is kept so that screen
        // can be built later.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HDVideoCastControllerActivity.class.getName(), started.getComponent().getClassName());

        castFile(activity, 1, 1, R.id.action_add_to_queue);
        castFile(activity, 1, 2, R.id.action_play_next);
        waitFor(() -> receiver.items.size() == 3);
        // Add to queue appends 1008 after the playing 1007, then play next inserts 1009 right
        // after 1007, ahead of 1008, giving 1007, 1009, 1008.
        assertEquals("[1007, 1009, 1008]", files(receiver));
        // The queue screen lists the same three items. The playing one has the ▶ prefix, and each
        // row reads the title, a newline, then the season and episode.
        ListView queue = Robolectric.buildActivity(QueueListViewActivity.class).setup().get().findViewById(R.id.ccl_queue_list);
        assertEquals(3, queue.getAdapter().getCount());
        assertEquals("\u25B6 Тёмный берег\nSeason 1, Серия 1", queue.getAdapter().getItem(0));
        assertEquals("Тёмный берег\nSeason 1, Серия 3", queue.getAdapter().getItem(1));
        // play now on a playing queue: inserted before the current item, and played
        castFile(activity, 1, 3, R.id.action_play_now);
        waitFor(() -> receiver.items.size() == 4);
        // File index 3 is 1010, which lands at the front ahead of 1007.
        assertEquals("[1010, 1007, 1009, 1008]", files(receiver));
        // The inserted item also becomes the receiver's current one.
        assertEquals(receiver.items.get(0).getInt("itemId"), receiver.currentItemId);

        // The controller is built from the intent started by the first play, so it controls the
        // same session.
        HDVideoCastControllerActivity controller = Robolectric.buildActivity(HDVideoCastControllerActivity.class, started).setup().get();
        assertEquals(30000, ((SeekBar) controller.findViewById(R.id.seekbar)).getMax());
        View page = controller.findViewById(R.id.pageview);
        // A horizontal drag of a twentieth of the page's width leaves the receiver at 15.0.
        drag(controller, page, page.getWidth() / 20f, 0);
        assertEquals(15.0, receiver.position, 0);
        // A vertical drag of a quarter of the page's height leaves the volume at 0.75, give or
        // take 0.01.
        drag(controller, page, 0, page.getHeight() / 4f);
        assertEquals(0.75, receiver.volume, 0.01);
        // reopened, a swipe released on the move that starts it seeks nowhere
        HDVideoCastControllerActivity reopened = Robolectric.buildActivity(HDVideoCastControllerActivity.class, started).setup().get();
        View again = reopened.findViewById(R.id.pageview);
        // Unlike drag there is only one move, with no overshoot and return, before the finger
        // lifts.
        long t = SystemClock.uptimeMillis();
        reopened.onTouch(again, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        reopened.onTouch(again, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 10, 0));
        reopened.onTouch(again, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 10, 0));
        // The position is still the 15.0 left by the earlier drag.
        assertEquals(15.0, receiver.position, 0);
    }

    /**
     * The first cast goes to one receiver. After a second connect, the kept queue plus the newly
     * queued file reach the new receiver, and that new file becomes current.
     */
    @Test
    public void reloadsTheKeptQueueWithTheNewVideoAfterReconnecting() throws Exception {
        VideoCastManager.z().connectStandIn();
        VideoDetailsActivity activity = openDetails();
        castFile(activity, 1, 0, R.id.action_play_now);
        // The second connectStandIn gives a new receiver; only this one is inspected.
        StandInReceiver receiver = VideoCastManager.z().connectStandIn();
        castFile(activity, 1, 1, R.id.action_add_to_queue);
        waitFor(() -> receiver.items.size() == 2);
        assertEquals("[1007, 1008]", files(receiver));
        assertEquals(receiver.items.get(1).getInt("itemId"), receiver.currentItemId);
    }

    @Test
    public void reportsACastLoadError() {
        VideoCastManager.z().connectStandIn();
        VideoDetailsActivity activity = openDetails();
        // Runs a CastLoadTask directly with an empty VideoStream, null values and empty strings;
        // the test expects it to end in the common request error dialog.
        new CastLoadTask(details(activity), new VideoStream(), "Title", null, null, "", "").execute();
        // the loading dialog is an AlertDialog too: wait for the one that follows it
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(activity.getString(R.string.common_request_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void hidesCastActionsWhenNotConnected() {
        VideoDetailsActivity activity = openDetails();
        List<Integer> ids = new ArrayList<>();
        ListAdapter items = openFileMenu(activity, 1, 0).getAdapter();
        for (int n = 0; n < items.getCount(); n++) {
            ids.add(((MenuItem) items.getItem(n)).getItemId());
        }
        // Without a connection, the file menu offers exactly three entries, and none of them is a
        // cast action.
        assertEquals(3, ids.size());
        assertFalse(ids.contains(R.id.action_play_now) || ids.contains(R.id.action_add_to_queue) || ids.contains(R.id.action_play_next));
        // no volume to start from: a vertical drag is no gesture
        HDVideoCastControllerActivity controller = Robolectric.buildActivity(HDVideoCastControllerActivity.class).setup().get();
        drag(controller, controller.findViewById(R.id.pageview), 0, 100);
        // The volume notification stays hidden.
        assertEquals(View.GONE, controller.findViewById(R.id.volume_notification_ct).getVisibility());
    }

    /** The file ids of the receiver's queue, in order. */
    private static String files(StandInReceiver receiver) throws Exception {
        List<String> ids = new ArrayList<>();
        for (JSONObject item : receiver.items) {
            ids.add(item.getJSONObject("media").getString("contentId").replaceAll(".*/hls/(\\d+)/.*", "$1"));
        }
        return ids.toString();
    }

    /**
     * Opens video 1 and returns only once its details view exists in the window, because that view
     * is built after setup returns.
     */
    private static VideoDetailsActivity openDetails() {
        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class,
                new Intent().putExtra("video_id", 1)).setup().get();
        waitFor(() -> details(activity) != null);
        return activity;
    }

    private static VideoDetailsView details(VideoDetailsActivity activity) {
        // Searches the whole decor view tree; openDetails waits for this to be non-null, so it can
        // be null while the page is still loading.
        return find(activity.getWindow().getDecorView(), VideoDetailsView.class);
    }

    /** Taps the file's menu button and returns the popup's list. */
    private static ListView openFileMenu(VideoDetailsActivity activity, int season, int file) {
        details(activity).seasons.get(season).items.get(file).view.findViewById(R.id.video_file_menu).performClick();
        waitFor(() -> true);
        // The application's latest popup window is taken as the file menu, and its content view is
        // cast to a ListView.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks the cast action from the file's menu and the 720 stream from the quality dialog. */
    private static void castFile(VideoDetailsActivity activity, int season, int file, int actionId) {
        ListView menu = openFileMenu(activity, season, file);
        // Every entry with the action id is clicked; the loop does not stop at the first match.
        for (int n = 0; n < menu.getAdapter().getCount(); n++) {
            if (((MenuItem) menu.getAdapter().getItem(n)).getItemId() == actionId) {
                menu.performItemClick(null, n, n);
            }
        }
        // The quality dialog is taken to be the latest AlertDialog that is showing and has a list.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter qualities = dialog.getListView().getAdapter();
        for (int n = 0; n < qualities.getCount(); n++) {
            VideoStream video = (VideoStream) qualities.getItem(n);
            // Null entries are skipped; a sortOrder of 720 selects the 720 stream.
            if (video != null && video.sortOrder == 720) {
                shadowOf(dialog).clickOnItem(n);
            }
        }
        // Returns only after the dialog closes, so the next castFile call waits for a new dialog.
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Drags twice as far, past the gesture threshold, and back to (dx, dy). */
    private static void drag(HDVideoCastControllerActivity controller, View page, float dx, float dy) {
        // Starting at (10, 10), the first move goes to twice the offset and the second comes back
        // to it. For example, dx 50 moves x to 110, then to 60, where the finger lifts.
        float x = 10, y = 10;
        long t = SystemClock.uptimeMillis();
        controller.onTouch(page, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        controller.onTouch(page, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 2 * dx, y + 2 * dy, 0));
        controller.onTouch(page, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        controller.onTouch(page, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
