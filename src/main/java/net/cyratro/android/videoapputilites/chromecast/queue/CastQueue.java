package net.cyratro.android.videoapputilites.chromecast.queue;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.a.d;

import java.util.ArrayList;
import java.util.List;

/**
 * The cast queue as the cast manager last reported it: the items and the current one.
 * detached is true while the items are left from an earlier cast session rather than being the
 * device's queue, so a new video is loaded together with them instead of inserted.
 */
public final class CastQueue {
    private static CastQueue instance;
    public boolean detached;
    public List<MediaQueueItem> mediaQueue = new ArrayList<>();
    public MediaQueueItem currentItem;

    public static synchronized CastQueue getInstance() {
        if (instance == null) {
            instance = new CastQueue();
            VideoCastManager.z().a(new d() {
                @Override
                public void a(List<MediaQueueItem> queue, MediaQueueItem current, boolean detached) {
                    instance.mediaQueue = queue;
                    instance.currentItem = current;
                    instance.detached = detached;
                }
            });
        }
        return instance;
    }

    public int getSize() {
        return mediaQueue.size();
    }

    public int indexOfItem(int itemId) {
        for (int i = 0; i < mediaQueue.size(); i++) {
            if (mediaQueue.get(i).getItemId() == itemId) {
                return i;
            }
        }
        return -1;
    }

    public MediaQueueItem getItemAt(int index) {
        return mediaQueue.get(index);
    }
}
