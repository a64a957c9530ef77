/*
 * Pulls video stream links out of a VK embed page. configure sets the source name, matches
 * video_ext.php iframe URLs and sends an iPad Safari user agent. parsePage then flattens the HTML
 * and returns null for the privacy, not-found or removed notices. Otherwise it reads HTML5 source
 * tags when the page has them, or else the player's script variables. It adds each stream with a
 * quality taken from its URL and sorts the result.
 */
package net.cyratro.android.videoapputilites.parsers.vk;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.cyratro.android.videoapputilites.extractor.VideoExtractor;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoInfo;
import net.cyratro.android.videoapputilites.parsers.model.video.VkVideoDetails;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoStream.Format;
import net.cyratro.android.videoapputilites.util.UrlUtils;
import net.cyratro.android.videoapputilites.util.http.RequestOptions;

public final class VkParser extends VideoExtractor {
	@Override
	public final void configure() {
		sourceName = "VK.COM";
		hostPatterns = Arrays.asList();
		iframePatterns = Arrays.asList("^https?://vk.com/video_ext.php\\?");
		userAgent = "Mozilla/5.0 (iPad; CPU OS 10_0_1 like Mac OS X) AppleWebKit/602.1.50 (KHTML, like Gecko) Version/10.0 Mobile/14A403 Safari/602.1";
	}

	@Override
	public final VideoInfo parsePage(String html, RequestOptions requestOptions) {
		int i = 0;
		// Line breaks are dropped so the later patterns can span the whole page. The single space
		// replace turns each pair of spaces into one, so a run of four becomes two rather than
		// one.
		String page = html.replace("\n", "").replace("\r", "").replace("  ", " ");
		VideoInfo videoInfo;
		// Either of these two notices, in Russian, makes the result null.
		if (!page.contains("Данная видеозапись закрыта приватностью и не доступна для просмотра") && !page.contains("Данная видеозапись скрыта настройками приватности и недоступна для просмотра")) {
			if (page.contains("No videos found")) {
				videoInfo = null;
			} else if (page.contains("This video has been removed from public access") || page.contains("Это видео изъято из публичного доступа")) {
				videoInfo = null;
			} else {
				// Pages with both video and source tags take this branch; all others are read from
				// the script variables below.
				if (page.contains("<video") && page.contains("<source")) {
					Matcher matcher = Pattern.compile("<source src=\"([^\"]+\\.\\d{3}\\.mp4([^\"]*)?)\" type=\"video/mp4\"></source>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE).matcher(page);
					videoInfo = new VideoInfo();
					while (matcher.find(i)) {
						String url = matcher.group(1);
						int qualityByUrl = UrlUtils.parseQuality(url);
						videoInfo.addVideo(url, Format.VK, qualityByUrl, qualityByUrl);
						// The next search starts after this URL, so each source tag is added once.
						i = matcher.end(1);
					}
					videoInfo.extra = new VkVideoDetails();
					Matcher posterMatcher = Pattern.compile("poster=\"([^\"]+)\"", Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE).matcher(page);
					if (posterMatcher.find()) {
						videoInfo.extra.thumbnail = posterMatcher.group(1);
					}
					// These tags give no title, so a fixed placeholder is stored.
					videoInfo.extra.title = "unknown title";
				} else {
					// The eight groups must appear in this order: thumbnail, host, uid, vtag,
					// no_flv, max_hd, title, author. A page missing any of them yields null.
					Matcher playerMatcher = Pattern.compile("<img[^>]*id=\"player_thumb\" src=\"([^\"]+)\"/?></div>.*?var video_host = '([^']+)';.*?var video_uid = '([^']+)';.*?var video_vtag = '([^']+)';.*?var video_no_flv = (\\d+);.*?var video_max_hd = '(\\d+)';.*?var video_title = '([^']*)';.*?var video_author = '([^']*)'", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE).matcher(page);
					if (playerMatcher.find()) {
						VkVideoDetails videoDetails = new VkVideoDetails();
						videoDetails.thumbnail = playerMatcher.group(1);
						videoDetails.host = playerMatcher.group(2);
						videoDetails.uid = playerMatcher.group(3);
						videoDetails.vtag = playerMatcher.group(4);
						// Groups 5 and 6 are digit runs, so parseInt fails only on a value beyond
						// the int range, which throws NumberFormatException.
						int noFlv = Integer.parseInt(playerMatcher.group(5));
						videoDetails.maxHd = Integer.parseInt(playerMatcher.group(6));
						videoDetails.title = playerMatcher.group(7);
						videoDetails.author = playerMatcher.group(8);
						videoInfo = new VideoInfo();
						videoInfo.extra = videoDetails;
						// video_no_flv == 0: only the 240p FLV stream is used
						if (noFlv == 0) {
							Matcher url240Matcher = Pattern.compile("\"url240\":\"([^\"]+)\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE).matcher(page);
							// A page without url240 gives a result with no stream.
							if (url240Matcher.find()) {
								// The page escapes slashes as \/, so they are turned back into /
								// before the URL is stored.
								videoInfo.addVideo(url240Matcher.group(1).replace("\\/", "/"), Format.VK_FLV, 240, 240);
							}
						} else {
							Matcher mp4UrlMatcher = Pattern.compile("\"url\\d{3}\":\"([^\"]+\\.\\d{3}\\.mp4([^\"]*)?)\"", Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE).matcher(page);
							// i is still 0 here because the source-tag branch was not taken, so
							// the search starts at the beginning of the page.
							while (mp4UrlMatcher.find(i)) {
								String url = mp4UrlMatcher.group(1).replace("\\/", "/");
								int quality = UrlUtils.parseQuality(url);
								videoInfo.addVideo(url, Format.VK, quality, quality);
								i = mp4UrlMatcher.end();
							}
						}
					} else {
						videoInfo = null;
					}
				}
				// Sorting runs on any non-null result, and such a result may still hold no stream.
				if (videoInfo != null) {
					videoInfo.sortVideos();
				}
			}
		} else {
			videoInfo = null;
		}
		return videoInfo;
	}
}
