// Stand-in for the cast companion library's VideoCastManager. It keeps the connected state (the
// stand-in receiver its client is connected to) and the queue; it sends load, seek and queue
// commands through the project's gms.cast.RemoteMediaPlayer, volume through the Cast API
// stand-in, and updates its mini controllers and consumers from each media status. Nothing
// connects on its own: a test or a run calls connectStandIn().
package com.google.android.libraries.cast.companionlibrary.cast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.cast.LoadRequest;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.QueueJumpToItemRequest;
import com.google.android.gms.cast.QueueLoadRequest;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.cast.StandInReceiver;
import com.google.android.gms.cast.a_2;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.cast.companionlibrary.cast.a.c_2;
import com.google.android.libraries.cast.companionlibrary.cast.c.b_2;
import com.google.android.libraries.cast.companionlibrary.cast.c.d;
import com.google.android.libraries.cast.companionlibrary.widgets.MiniController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import net.cyratro.android.videoapputilites.R;

public class VideoCastManager {
    private static VideoCastManager instance;
    public double x = 0.05;
    public boolean j;
    private final Class<?> activityClass;
    private final com.google.android.gms.common.api.c_2 client = new com.google.android.gms.common.api.c_2();
    private RemoteMediaPlayer player = new RemoteMediaPlayer();
    private final List<c_2> consumers = new CopyOnWriteArrayList<>();
    private final List<MiniController> miniControllers = new ArrayList<>();
    private List<MediaQueueItem> queue = new ArrayList<>();
    private MediaQueueItem currentItem;
    private boolean queueDetached;

    private VideoCastManager(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    public static VideoCastManager a(Context context, String applicationId, Class<?> activityClass) {
        if (instance == null) {
            instance = new VideoCastManager(activityClass);
        }
        return instance;
    }

    public static VideoCastManager z() {
        return instance;
    }

    /** Connects to a new stand-in receiver, as choosing a device does, and returns it. */
    public StandInReceiver connectStandIn() {
        player = new RemoteMediaPlayer();
        player.statusListener = this::update;
        client.receiver = new StandInReceiver();
        a_2.c.a(client, RemoteMediaPlayer.NAMESPACE, player);
        // a new session has no queue: the items kept from an earlier one are detached
        queueDetached = !queue.isEmpty();
        for (c_2 consumer : consumers) {
            consumer.d();
        }
        update();
        return client.receiver;
    }

    public boolean h() {
        return client.receiver != null;
    }

    /** The connected device, null when none. */
    public StandInReceiver k() {
        return client.receiver;
    }

    public MediaStatus getMediaStatus() {
        return player.getMediaStatus();
    }

    // feature, notification, lock-screen and caption settings of the real manager: the stand-in
    // has none of these to set
    public void m() {
    }

    public void P() {
    }

    public void a(Locale locale) {
    }

    public void c(boolean enabled) {
    }

    public void e() {
    }

    public void f() {
    }

    // the stand-in keeps no session to resume
    public void s() {
    }

    public void a(c_2 consumer) {
        consumers.add(consumer);
        consumer.a(queue, currentItem, queueDetached);
    }

    public void b(c_2 consumer) {
        consumers.remove(consumer);
    }

    public void a(MiniController miniController) {
        miniController.f = this;
        miniControllers.add(miniController);
        miniController.a(h() ? player.getMediaInfo() : null);
    }

    public void b(MiniController miniController) {
        miniControllers.remove(miniController);
    }

    // the stand-in has no device discovery to attach to the route item
    public MenuItem a(Menu menu, int itemId) {
        return menu.findItem(itemId);
    }

    public boolean a(KeyEvent event, double step) {
        int code = event.getKeyCode();
        if (!h() || (code != KeyEvent.KEYCODE_VOLUME_UP && code != KeyEvent.KEYCODE_VOLUME_DOWN)) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            a_2.c.a(client, a_2.c.b(client) + (code == KeyEvent.KEYCODE_VOLUME_UP ? step : -step));
        }
        return true;
    }

    public double F() throws b_2, d {
        return a_2.c.b(connected());
    }

    public void b(double volume) throws b_2, d {
        a_2.c.a(connected(), volume);
    }

    public void i(int position) throws b_2, d {
        send(player.seek(connected(), position, 0), null);
    }

    /** Loads the media and opens the controller screen. */
    public void a(Context context, MediaInfo mediaInfo) {
        if (h()) {
            send(client.a(new LoadRequest(player, client, client, mediaInfo, 0, null)), null);
            openController(context);
        }
    }

    public void a(MediaQueueItem[] items, int startIndex) throws b_2, d {
        send(connected().a(new QueueLoadRequest(player, client, client, items, startIndex)), null);
    }

    /** Inserts the item before insertBeforeItemId and plays it. */
    public void a(MediaQueueItem item, final int insertBeforeItemId) throws b_2, d {
        send(player.queueInsertItems(connected(), new MediaQueueItem[]{item}, insertBeforeItemId), () -> {
            List<MediaQueueItem> items = player.getMediaStatus().q;
            int index = items.size() - 1;
            for (int n = 1; n < items.size(); n++) {
                if (items.get(n).c == insertBeforeItemId) {
                    index = n - 1;
                }
            }
            send(client.a(new QueueJumpToItemRequest(player, client, items.get(index).c, client)), null);
        });
    }

    public void c(MediaQueueItem item) throws b_2, d {
        b(new MediaQueueItem[]{item}, 0);
    }

    public void b(MediaQueueItem[] items, int insertBeforeItemId) throws b_2, d {
        send(player.queueInsertItems(connected(), items, insertBeforeItemId), null);
    }

    public void openController(Context context) {
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private com.google.android.gms.common.api.c_2 connected() throws b_2 {
        if (!h()) {
            throw new b_2();
        }
        return client;
    }

    private void send(com.google.android.gms.common.api.d<?> result, Runnable next) {
        result.a(r -> {
            Status status = r.b();
            if (!status.a()) {
                for (c_2 consumer : consumers) {
                    consumer.a(R.string.ccl_failed_request, status.i);
                }
            } else if (next != null) {
                next.run();
            }
        });
    }

    private void update() {
        MediaStatus status = player.getMediaStatus();
        if (status != null || !queueDetached) {
            queue = status != null ? status.q : new ArrayList<>();
            currentItem = null;
            for (MediaQueueItem item : queue) {
                if (item.c == status.currentItemId) {
                    currentItem = item;
                }
            }
            queueDetached = false;
        }
        for (MiniController miniController : miniControllers) {
            miniController.a(h() ? player.getMediaInfo() : null);
        }
        for (c_2 consumer : consumers) {
            consumer.a(queue, currentItem, queueDetached);
        }
    }
}
