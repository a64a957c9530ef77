// Stand-in for the cast companion library's Utils: time formatting and queue rebuilding.
package com.google.android.libraries.cast.companionlibrary.a;

import com.google.android.gms.cast.MediaQueueItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class d {
    /** h:mm:ss from one hour on, mm:ss below it. */
    public static String a(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The queue with item appended, as an array for a queue load. */
    public static MediaQueueItem[] a(List<MediaQueueItem> queue, MediaQueueItem item) {
        List<MediaQueueItem> items = new ArrayList<>(queue);
        items.add(item);
        return items.toArray(new MediaQueueItem[0]);
    }
}
