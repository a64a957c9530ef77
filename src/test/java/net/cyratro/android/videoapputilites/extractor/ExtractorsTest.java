/*
 * Checks the video extractors and their helpers against pages and playlists that the local
 * BackendServer serves. The covered entry points are the HLS playlist parser, the VK page parser,
 * the iframe extractor that joins a page to its playlists, and the script evaluator. Each test
 * calls one entry point and compares fields of the model it returns. sortOrders reduces a stream
 * list to its sort orders, so one assertion covers both which qualities exist and their order. The
 * server is started before each test by RobolectricCase.
 */
package net.cyratro.android.videoapputilites.extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.mozilla.javascript.EcmaError;

import net.cyratro.android.videoapputilites.extractor.model.video.VideoStream;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoInfo;
import net.cyratro.android.videoapputilites.extractor.sites.moonwalk.MoonWalkExtractor;
import net.cyratro.android.videoapputilites.parsers.vk.VkParser;
import net.cyratro.android.videoapputilites.util.ScriptEvaluator;
import net.cyratro.android.videoapputilites.util.hls.Playlist;
import net.cyratro.android.videoapputilites.util.hls.PlaylistParser;
import net.renbemex.android.hdserials2.RobolectricCase;

public class ExtractorsTest extends RobolectricCase {
    private static final String HLS = "http://video.example/hls/";

    /**
     * Keeps the list's order, so a compared list fails on a missing quality and also on a
     * reordering.
     */
    private static List<Integer> sortOrders(List<VideoStream> videos) {
        List<Integer> result = new ArrayList<>();
        for (VideoStream video : videos) {
            result.add(video.sortOrder);
        }
        return result;
    }

    @Test
    public void masterPlaylistGivesVariantsWithStreamInfo() {
        // a film's master ends without a newline after its last URI, and that variant is kept
        Playlist film = PlaylistParser.parse(HLS + "13001/master.m3u8", false);
        assertTrue(film.isMaster);
        assertEquals(3, film.variants.size());
        // Index 2 is the last of the three variants, the one the master ends on without a newline,
        // so finding it here shows that the final line is not dropped.
        Playlist best = film.variants.get(2);
        assertEquals(HLS + "13001/720.m3u8", best.url);
        // The resolution text is kept as it stands and is also split at the x into width 1280 and
        // height 720.
        assertEquals("1280x720", best.info.resolution);
        assertEquals(1280, best.info.width);
        assertEquals(720, best.info.height);
        // Expected bandwidth 720 * 720 * 4 = 2073600, the number the served master states for this
        // variant.
        assertEquals(720 * 720 * 4, best.info.bandwidth);
        // loaded variants are read as media playlists; they end, so none is live
        Playlist episode = PlaylistParser.parse(HLS + "1007/master.m3u8", true);
        assertEquals(2, episode.variants.size());
        Playlist low = episode.variants.get(0);
        assertEquals(HLS + "1007/360.m3u8", low.url);
        assertEquals(360, low.info.height);
        // A single assertFalse over an OR fails if any one of the three flags is true.
        assertFalse(low.isMaster || low.isLive || episode.isLive);
    }

    @Test
    public void vkPageGivesMp4StreamsByQualityAndNullWhenRemoved() {
        VideoInfo info = new VkParser().extract("http://vk.com/video_ext.php?oid=-14&id=14001&hash=1");
        List<VideoStream> vk = info.videosByFormat.get(VideoStream.Format.VK);
        // Sort order equals the stream's height, ascending from 240 to 720, so index 3 is the 720
        // stream checked next.
        assertEquals(Arrays.asList(240, 360, 480, 720), sortOrders(vk));
        assertTrue(vk.get(3).url.endsWith(".720.mp4"));
        // Boxing the expected value makes the call resolve to assertEquals(Object, Object),
        // because width is an Integer.
        assertEquals(Integer.valueOf(720), vk.get(3).width);
        assertEquals("http://img.example/posters/14.png", info.extra.thumbnail);
        // A different video id, oid -16, makes extract return null instead of an empty VideoInfo.
        assertNull(new VkParser().extract("http://vk.com/video_ext.php?oid=-16&id=16001&hash=1"));
        // a player page of the FLV kind without its 240p stream gives its details and no stream
        VideoInfo flv = new VkParser().parsePage("<div><img id=\"player_thumb\" src=\"http://img.example/posters/14.png\"/></div><script>"
                + "var video_host = 'http://vk.example/'; var video_uid = '14'; var video_vtag = 'ab'; var video_no_flv = 0;"
                + " var video_max_hd = '1'; var video_title = 'Clip'; var video_author = 'VK';</script>", null);
        assertEquals("Clip", flv.extra.title);
        // No VK_FLV list is created at all, so the map lookup gives null and not an empty list.
        assertNull(flv.videosByFormat.get(VideoStream.Format.VK_FLV));
    }

    @Test
    public void iframePageGivesHlsStreamsAutoAndSubtitle() {
        VideoInfo info = new MoonWalkExtractor().extract("http://moonwalk.example/video/f13001/iframe");
        List<VideoStream> hls = info.videosByFormat.get(VideoStream.Format.HLS);
        // 99999 is the sort order of the auto stream built from the master playlist, and it sorts
        // after every real quality.
        assertEquals(Arrays.asList(360, 480, 720, 99999), sortOrders(hls));
        VideoStream low = hls.get(0);
        assertEquals(HLS + "13001/360.m3u8", low.url);
        // The width of the 360 stream comes from its variant's resolution in the master.
        assertEquals(Integer.valueOf(640), low.width);
        assertEquals(HLS + "13001/master.m3u8", hls.get(3).url);
        assertTrue(hls.get(3).playlist.isMaster);
        for (VideoStream video : hls) {
            // Each stream, the auto one included, carries the status its URL answered with.
            assertEquals(200, video.httpStatus);
        }
        assertEquals("Русские", info.subtitles.get(0).name);
        assertEquals("http://video.example/subs/13001.vtt", info.subtitles.get(0).url);
        // an unknown video's page has no manifest
        assertNull(new MoonWalkExtractor().extract("http://moonwalk.example/video/f99001/iframe"));
    }

    /**
     * The test passes only if the first two statements succeed and a later one throws EcmaError.
     * Here that is the last statement, where the global java is not reachable from scripts.
     */
    @Test(expected = EcmaError.class)
    public void scriptGivesStringButNoJavaAccess() {
        assertEquals(HLS + "13001/master.m3u8", ScriptEvaluator.evaluate("'" + HLS + "' + '13001' + '/master.m3u8'"));
        // The result comes back as text, and a whole number prints without a decimal part.
        assertEquals("3", ScriptEvaluator.evaluate("1 + 2"));
        ScriptEvaluator.evaluate("java.lang.System.getProperty('user.home')");
    }
}
