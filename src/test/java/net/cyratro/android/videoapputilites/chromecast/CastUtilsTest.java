/*
 * Checks what CastUtils.buildMediaInfo produces for each VideoStream format: the content id,
 * content type and stream type. Stream types 1 and 2 match MediaInfo's buffered and live
 * constants. The HLS case reads video 13 in the backend server data and switches its live flag on
 * for one assertion. The DASH case shows a url rewritten to go through a proxy.
 */
package net.cyratro.android.videoapputilites.chromecast;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.cast.MediaInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import net.cyratro.android.videoapputilites.extractor.model.video.VideoStream;
import net.renbemex.android.hdserials2.RobolectricCase;
import standin.BackendServer;

public class CastUtilsTest extends RobolectricCase {

    @Test
    public void typesAndStreamsFromFormatExtensionAndPlaylist() {
        // The content type follows the url's extension. The FLV case shows that a query string
        // after the extension still gives video/x-flv.
        assertMedia("http://vk.example/clip.720.mp4", "video/mp4", 1, build("http://vk.example/clip.720.mp4", VideoStream.Format.VK));
        assertMedia("http://vk.example/clip.flv?x=1", "video/x-flv", 1, build("http://vk.example/clip.flv?x=1", VideoStream.Format.VK_FLV));
        // HLS without a playlist: the stream's own, whose variants end (#EXT-X-ENDLIST) or not
        String master = "http://video.example/hls/13001/master.m3u8";
        assertMedia(master, "application/x-mpegURL", 1, build(master, VideoStream.Format.HLS));
        // Video 13 is the one whose HLS urls carry 13001. Marking it live turns the same master
        // url into stream type 2.
        JsonObject film = video(13);
        film.addProperty("live", 1);
        try {
            assertMedia(master, "application/x-mpegURL", 2, build(master, VideoStream.Format.HLS));
        } finally {
            film.remove("live");
        }
    }

    @Test
    public void proxiesAdaptiveStreamsClosedToOtherOrigins() {
        // the stand-in's video host answers Access-Control-Allow-Origin: *, other hosts don't
        assertMedia("http://proxy.example/vk.example/clip.mpd", "application/dash+xml", 2, build("http://vk.example/clip.mpd", VideoStream.Format.DASH));
        // A VK-format url on the video host is still typed by its .m3u8 extension, and it keeps
        // its own url.
        assertMedia("http://video.example/hls/13001/x.m3u8", "application/x-mpegURL", 2, build("http://video.example/hls/13001/x.m3u8", VideoStream.Format.VK));
    }

    /**
     * Every media info shares the same titles and poster, so only the url and format change
     * between cases.
     */
    private static MediaInfo build(String url, VideoStream.Format format) {
        VideoStream video = new VideoStream();
        video.url = url;
        video.format = format;
        return CastUtils.buildMediaInfo(video, "Title", "Subtitle", "HD Serials", null, "http://img.example/posters/13.png");
    }

    private static void assertMedia(String url, String type, int streamType, MediaInfo media) {
        assertEquals(url, media.contentId);
        assertEquals(type, media.contentType);
        assertEquals(streamType, media.streamType);
    }

    /**
     * Searches the videos array in order and fails the test with the id when no entry matches.
     */
    private static JsonObject video(int id) {
        for (JsonElement video : BackendServer.data.getAsJsonArray("videos")) {
            if (video.getAsJsonObject().get("id").getAsInt() == id) {
                return video.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }
}
