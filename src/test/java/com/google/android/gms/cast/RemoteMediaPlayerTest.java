package com.google.android.gms.cast;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.common.api.c_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import net.renbemex.android.hdserials2.RobolectricCase;

/** The project's remote media controller, RemoteMediaPlayer: load, seek and queue requests and their results. */
public class RemoteMediaPlayerTest extends RobolectricCase {

    @Test
    public void requestsCompleteWithTheAnswerOrTheFailure() {
        c_2 client = new c_2();
        client.receiver = new StandInReceiver();
        RemoteMediaPlayer player = new RemoteMediaPlayer();
        a_2.c.a(client, RemoteMediaPlayer.NAMESPACE, player);
        MediaInfo media = new MediaInfo.a_2("http://vk.example/clip.720.mp4").a(1).a("video/mp4").a();
        MediaQueueItem[] items = {new MediaQueueItem.Builder(media).build()};
        List<Integer> codes = new ArrayList<>();
        // no media session yet: seek and insert can't be sent (2100); remove, jump and move find no item (0)
        player.seek(client, 3000, 0).a(r -> codes.add(r.b().i));
        player.queueInsertItems(client, items, 0).a(r -> codes.add(r.b().i));
        client.a(new QueueRemoveItemRequest(player, client, 1, client)).a(r -> codes.add(r.b().i));
        client.a(new QueueJumpToItemRequest(player, client, 1, client)).a(r -> codes.add(r.b().i));
        client.a(new QueueMoveItemRequest(player, client, 1, 0, client)).a(r -> codes.add(r.b().i));
        client.a(new QueueLoadRequest(player, client, client, items, 0)).a(r -> codes.add(r.b().i));
        player.queueInsertItems(client, items, 0).a(r -> codes.add(r.b().i));
        player.seek(client, 3000, 0).a(r -> codes.add(r.b().i));
        assertEquals(Arrays.asList(2100, 2100, 0, 0, 0, 0, 0, 0), codes);
        assertEquals(2, player.getMediaStatus().q.size());
        assertEquals(3000, player.getApproximateStreamPosition());
        // the receiver is gone: the load's send fails with its status
        client.receiver = null;
        client.a(new LoadRequest(player, client, client, media, 0, null)).a(r -> codes.add(r.b().i));
        assertEquals(7, (int) codes.get(8));
    }
}
