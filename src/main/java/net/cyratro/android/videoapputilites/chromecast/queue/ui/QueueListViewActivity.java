/*
 * Shows the cast queue as a list of plain strings. onCreate sets up the ListView with its empty
 * view and a simple ArrayAdapter. The consumer is passed to the cast manager in onResume and
 * again, through b, in onPause before the super call. Each time the consumer is called, it
 * rebuilds the whole list from the queue it is given.
 */
package net.cyratro.android.videoapputilites.chromecast.queue.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.a.d;

import java.util.List;

import net.cyratro.android.videoapputilites.R;

/**
 * The cast queue screen: the titles and subtitles of the queued items, the current one marked; it follows the
 * queue while shown.
 */
public class QueueListViewActivity extends Activity {
    private ArrayAdapter<String> adapter;
    private final d consumer = new d() {
        @Override
        public void a(List<MediaQueueItem> queue, MediaQueueItem current, boolean detached) {
            // Clearing first makes each call redraw the list rather than append to it.
            adapter.clear();
            for (MediaQueueItem item : queue) {
                // Without metadata, the content id stands in for the title and no subtitle line is
                // added.
                String title = item.media.metadata != null ? item.media.metadata.getString(MediaMetadata.KEY_TITLE) : item.media.contentId;
                // An episode's season and episode are in the subtitle.
                String subtitle = item.media.metadata != null ? item.media.metadata.getString(MediaMetadata.KEY_SUBTITLE) : null;
                if (subtitle != null && !subtitle.isEmpty()) {
                    title += "\n" + subtitle;
                }
                // The == compares references, so the marker shows only when current is the same
                // object as an item in the list.
                adapter.add(item == current ? "\u25B6 " + title : title);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccl_queue);
        ListView list = (ListView) findViewById(R.id.ccl_queue_list);
        list.setEmptyView(findViewById(R.id.ccl_queue_empty));
        // The adapter must exist before onResume passes the consumer to the manager, because the
        // consumer writes into it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoCastManager.z().a(consumer);
    }

    @Override
    protected void onPause() {
        VideoCastManager.z().b(consumer);
        super.onPause();
    }
}
