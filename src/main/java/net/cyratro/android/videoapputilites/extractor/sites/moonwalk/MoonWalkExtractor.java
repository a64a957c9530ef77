/*
 * Implements the extractor for one host. configure sets the source name, URL patterns and user
 * agent, and parsePage turns an iframe page into a VideoInfo. The manifest URL is found by
 * evaluating the script expression assigned to manifest_url, and its master playlist is parsed.
 * Then one auto stream and one HLS stream per variant are added, each with its HTTP response code.
 * At most one subtitle is taken, from the first matching track tag. When the expression is missing
 * or the master can't be parsed, the method returns null, as extract also does when the fetch
 * fails.
 */
package net.cyratro.android.videoapputilites.extractor.sites.moonwalk;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.cyratro.android.videoapputilites.extractor.VideoExtractor;
import net.cyratro.android.videoapputilites.extractor.model.video.Subtitle;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoStream;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoInfo;
import net.cyratro.android.videoapputilites.util.ScriptEvaluator;
import net.cyratro.android.videoapputilites.util.UrlUtils;
import net.cyratro.android.videoapputilites.util.hls.Playlist;
import net.cyratro.android.videoapputilites.util.hls.PlaylistParser;
import net.cyratro.android.videoapputilites.util.http.HttpClient;
import net.cyratro.android.videoapputilites.util.http.RequestOptions;

/**
 * Reads a video host's iframe page: the manifest URL is a script expression, its master playlist
 * gives one HLS stream per variant plus the auto stream (99999) for the master itself.
 */
public final class MoonWalkExtractor extends VideoExtractor {
	@Override
	public final void configure() {
		sourceName = "MOONWALK";
		hostPatterns = Arrays.asList("^https?://moonwalk.example/");
		iframePatterns = Arrays.asList("^https?://moonwalk.example/video/[^/]+/iframe");
		// Uses the shared default agent, the same value RequestOptions starts with.
		userAgent = HttpClient.USER_AGENT;
	}

	@Override
	public final VideoInfo parsePage(String html, RequestOptions options) {
		Matcher matcher = Pattern.compile("var manifest_url = ([^;]+);").matcher(html);
		if (!matcher.find()) {
			return null;
		}
		// The captured group is the text up to the first semicolon, so the expression itself must
		// not contain one.
		String masterUrl = ScriptEvaluator.evaluate(matcher.group(1));
		Playlist master = PlaylistParser.parse(masterUrl, false);
		if (master == null) {
			return null;
		}
		// title stays null: a non-null title marks an error message
		VideoInfo videoInfo = new VideoInfo();
		// With a null width and a height of 99999, this stream sorts after every real variant.
		VideoStream auto = videoInfo.addVideo(masterUrl, VideoStream.Format.HLS, null, 99999);
		auto.playlist = master;
		// getResponseCode runs once per stream, so a master with three variants makes four such
		// calls.
		auto.httpStatus = UrlUtils.getResponseCode(masterUrl);
		if (master.variants != null) {
			for (Playlist variant : master.variants) {
				VideoStream video = videoInfo.addVideo(variant.url, VideoStream.Format.HLS, variant.info.width, variant.info.height);
				video.playlist = variant;
				video.httpStatus = UrlUtils.getResponseCode(variant.url);
			}
		}
		// Matches only tags whose label attribute comes before src; find is called once, so later
		// tags are ignored.
		matcher = Pattern.compile("<track[^>]* label=\"([^\"]*)\"[^>]* src=\"([^\"]+)\"").matcher(html);
		if (matcher.find()) {
			Subtitle subtitle = new Subtitle();
			subtitle.name = matcher.group(1);
			subtitle.url = matcher.group(2);
			videoInfo.subtitles.add(subtitle);
		}
		// Sorts after every stream has been added, so both lists come out in height order.
		videoInfo.sortVideos();
		return videoInfo;
	}
}
