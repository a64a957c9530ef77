package net.cyratro.android.videoapputilites.extractor;

import java.util.List;

import net.cyratro.android.videoapputilites.extractor.model.video.VideoInfo;
import net.cyratro.android.videoapputilites.util.http.HttpClient;
import net.cyratro.android.videoapputilites.util.http.RequestOptions;

/**
 * Fetches a video page with the extractor's user agent and hands it to parsePage.
 */
public abstract class VideoExtractor {

	public String sourceName;
	public List<String> hostPatterns;
	public List<String> iframePatterns;
	public String userAgent;

	public VideoExtractor() {
		configure();
	}

	public abstract void configure();

	public abstract VideoInfo parsePage(String html, RequestOptions options);

	// null when the page can't be fetched
	public VideoInfo extract(String url) {
		RequestOptions options = new RequestOptions();
		options.userAgent = userAgent;
		String html = HttpClient.fetchBody(url, options);
		return html == null ? null : parsePage(html, options);
	}

}
