// Stand-in for the cast companion library's VideoCastConsumerImpl: a consumer that does nothing.
package com.google.android.libraries.cast.companionlibrary.cast.a;

import com.google.android.gms.cast.MediaQueueItem;

import java.util.List;

public class d implements c_2 {
    @Override
    public void a(int errorCode, int statusCode) {
    }

    @Override
    public void d() {
    }

    @Override
    public void b() {
    }

    @Override
    public void a() {
    }

    @Override
    public void c() {
    }

    @Override
    public void a(List<MediaQueueItem> queue, MediaQueueItem currentItem, boolean detached) {
    }
}
