/*
 * Checks StreamSelector.selectBitrate, which picks a sort order from a VideoInfo for a wanted
 * quality. It returns the nearest at or above the wanted quality, else the highest below it, else
 * the auto stream 99999, and otherwise -1. The streams helper adds one stream per sort order in
 * the order given, unsorted, so selection cannot depend on insertion order.
 */
package net.cyratro.android.videoapputilites.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import net.cyratro.android.videoapputilites.extractor.model.video.VideoStream.Format;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoInfo;
import net.renbemex.android.hdserials2.RobolectricCase;

public class StreamSelectorTest extends RobolectricCase {

    private static VideoInfo streams(Format format, int... sortOrders) {
        VideoInfo info = new VideoInfo();
        for (int sortOrder : sortOrders) {
            info.addVideo("http://video.example/" + sortOrder, format, null, sortOrder);
        }
        return info;
    }

    @Test
    public void picksNearestAtOrAboveElseHighestElseAuto() {
        VideoInfo hls = streams(Format.HLS, 720, 99999, 360, 480);
        // Asking for 400 gives 480, the nearest at or above; asking for 0 gives the lowest, 360.
        assertEquals(480, StreamSelector.selectBitrate(hls, 400, Format.HLS));
        assertEquals(480, StreamSelector.selectBitrate(hls, 480, Format.HLS));
        assertEquals(360, StreamSelector.selectBitrate(hls, 0, Format.HLS));
        // Nothing reaches 1080, so the highest real quality, 720, wins over auto.
        assertEquals(720, StreamSelector.selectBitrate(hls, 1080, Format.HLS));
        assertEquals(-1, StreamSelector.selectBitrate(hls, 480, Format.VK));
        // 99998 counts as neither a real quality nor auto, so the first call picks 99999 and the
        // second call finds nothing.
        assertEquals(99999, StreamSelector.selectBitrate(streams(Format.HLS, 99999, 99998), 480, Format.HLS));
        assertEquals(-1, StreamSelector.selectBitrate(streams(Format.HLS, 99998), 480, Format.HLS));
        // without a format every stream counts
        VideoInfo mixed = streams(Format.VK, 240, 720);
        mixed.addVideo("http://video.example/hls", Format.HLS, null, 480);
        assertEquals(720, StreamSelector.selectBitrate(mixed, 300, Format.VK));
        // With a null format, the HLS 480 is nearer above 300 than the VK 720.
        assertEquals(480, StreamSelector.selectBitrate(mixed, 300, null));
    }
}
