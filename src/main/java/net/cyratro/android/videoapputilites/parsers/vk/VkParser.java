package net.cyratro.android.videoapputilites.parsers.vk;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.cyratro.android.videoapputilites.extractor.VideoExtractor;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoInfo;
import net.cyratro.android.videoapputilites.parsers.model.video.VkVideoDetails;
import net.cyratro.android.videoapputilites.extractor.model.video.Video2.Format;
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
	public final VideoInfo parsePage(String str, RequestOptions requestOptions) {
		int i = 0;
		// Newlines are stripped and double spaces collapsed to one, so the regexes below can match
		// tags that span lines.
		String replace = str.replace("\n", "").replace("\r", "").replace("  ", " ");
		VideoInfo videoInfo;
		// Privacy-restricted videos yield null before any parsing; these marker phrases are
		// matched against the flattened page.
		if (!replace.contains("Данная видеозапись закрыта приватностью и не доступна для просмотра") && !replace.contains("Данная видеозапись скрыта настройками приватности и недоступна для просмотра")) {
			if (replace.contains("No videos found")) {
				videoInfo = null;
			} else if (replace.contains("This video has been removed from public access") || replace.contains("Это видео изъято из публичного доступа")) {
				videoInfo = null;
			} else {
				if (replace.contains("<video") && replace.contains("<source")) {
					Matcher matcher = Pattern.compile("<source src=\"([^\"]+\\.\\d{3}\\.mp4([^\"]*)?)\" type=\"video/mp4\"></source>", Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE).matcher(replace);
					VideoInfo videoInfo2 = new VideoInfo();
					// Each search resumes after the previous URL group, so every mp4 source is
					// added once in document order.
					while (matcher.find(i)) {
						String group = matcher.group(1);
						// Width and height both take the quality parsed from the URL, e.g. a 720
						// in the file name gives 720 and 720.
						int qualityByUrl = UrlUtils.parseQuality(group);
						videoInfo2.addVideo(group, Format.VK, Integer.valueOf(qualityByUrl), Integer.valueOf(qualityByUrl));
						i = matcher.end(1);
					}
					videoInfo2.extra = new VkVideoDetails();
					Matcher matcher2 = Pattern.compile("poster=\"([^\"]+)\"", Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE).matcher(replace);
					if (matcher2.find()) {
						videoInfo2.extra.thumbnail = matcher2.group(1);
					}
					// The HTML5 page exposes no title, so a fixed placeholder is used.
					videoInfo2.extra.title = "unknown title";
					videoInfo = videoInfo2;
				} else {
					// All eight groups must appear in this order within one page, or the whole
					// branch yields null.
					Matcher matcher3 = Pattern.compile("<img[^>]*id=\"player_thumb\" src=\"([^\"]+)\"/?></div>.*?var video_host = '([^']+)';.*?var video_uid = '([^']+)';.*?var video_vtag = '([^']+)';.*?var video_no_flv = (\\d+);.*?var video_max_hd = '(\\d+)';.*?var video_title = '([^']*)';.*?var video_author = '([^']*)'", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE).matcher(replace);
					if (matcher3.find()) {
						VkVideoDetails videoDetails = new VkVideoDetails();
						videoDetails.thumbnail = matcher3.group(1);
						videoDetails.host = matcher3.group(2);
						videoDetails.uid = matcher3.group(3);
						videoDetails.vtag = matcher3.group(4);
						int parseInt = Integer.parseInt(matcher3.group(5));
						videoDetails.maxHd = Integer.parseInt(matcher3.group(6));
						videoDetails.title = matcher3.group(7);
						videoDetails.author = matcher3.group(8);
						videoInfo = new VideoInfo();
						videoInfo.extra = videoDetails;
						// video_no_flv == 0: only the 240p FLV stream is used
						if (parseInt == 0) {
							Matcher matcher4 = Pattern.compile("\"url240\":\"([^\"]+)\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE).matcher(replace);
							// A page without url240 gives a result with no stream.
							if (matcher4.find()) {
								// JSON escapes slashes as "\/", so they are unescaped before the
								// URL is stored.
								videoInfo.addVideo(matcher4.group(1).replace("\\/", "/"), Format.VK_FLV, Integer.valueOf(240), Integer.valueOf(240));
							}
						} else {
							Matcher matcher5 = Pattern.compile("\"url\\d{3}\":\"([^\"]+\\.\\d{3}\\.mp4([^\"]*)?)\"", Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE).matcher(replace);
							// The start index i is still 0 here, because the HTML5 branch that
							// advances it did not run.
							while (matcher5.find(i)) {
								String replace2 = matcher5.group(1).replace("\\/", "/");
								int parseQuality = UrlUtils.parseQuality(replace2);
								videoInfo.addVideo(replace2, Format.VK, Integer.valueOf(parseQuality), Integer.valueOf(parseQuality));
								i = matcher5.end();
							}
						}
					} else {
						videoInfo = null;
					}
				}
				// Only a non-null result is sorted, since the unavailable-video paths return null.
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
