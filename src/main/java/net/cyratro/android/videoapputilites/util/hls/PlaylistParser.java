/*
 * Fetches an HLS playlist over HTTP and builds a Playlist from it. A body containing
 * #EXT-X-STREAM-INF is treated as a master. Each such tag's attribute text and the URI line after
 * it become a variant, with relative URIs resolved against the playlist URL. Variants are either
 * fetched recursively or recorded without fetching. Otherwise the playlist is live unless it
 * contains #EXT-X-ENDLIST. parseAttributes turns one attribute line into a StreamInfo using one
 * regex per attribute.
 */
package net.cyratro.android.videoapputilites.util.hls;

import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.cyratro.android.videoapputilites.util.http.HttpClient;
import net.cyratro.android.videoapputilites.util.http.RequestOptions;

public final class PlaylistParser {

	/**
	 * Returns null when the body is null or when any exception occurs, including a malformed URL
	 * or a failed variant.
	 */
	public static Playlist parse(String stream, boolean loadVariants) {
		Playlist playlist = null;
		try {
			playlist = new Playlist();
			final RequestOptions options = new RequestOptions();
			// fetchBody yields null on network failure, which falls through to the final null
			// return.
			final String responseText = HttpClient.fetchBody(stream, options);
			if (responseText != null) {
				// indicate whether we are parsing single bandwidth stream or
				// many bandwidth streams.
				playlist.url = stream;
				playlist.isMaster = responseText == null ? false : responseText
						.contains("#EXT-X-STREAM-INF:");
				if (playlist.isMaster) {
					// each match is a variant's attribute line and its URI
					final Matcher matcher = Pattern
							.compile(
									"#EXT-X-STREAM-INF:([^\\n\\r]+)\\s*[\\n\\r]+([^\\n\\r$]+)(?:[\\n\\r]|$)",
									Pattern.CASE_INSENSITIVE | Pattern.MULTILINE
											| Pattern.DOTALL | Pattern.UNICODE_CASE)
							.matcher(responseText);
					playlist.variants = new ArrayList<Playlist>();
					int lastIndex = 0;
					final URL url = new URL(playlist.url);
					// Each search starts at the previous match's end, so tags are read in document
					// order and none is read twice.
					while (matcher.find(lastIndex)) {
						lastIndex = matcher.end(0);
						String urlString = matcher.group(2);
						if (!urlString.startsWith("http://")
								&& !urlString.startsWith("https://")) {
							// Resolve the relative URI against the playlist URL.
							final URL relativeURL = new URL(url, urlString);
							urlString = relativeURL.toString();
						}
						Playlist variant = null;
						if (loadVariants) {
							// If the recursive fetch returns null, the next line throws, and the
							// catch below discards the whole master, returning null.
							variant = parse(urlString, true);
							variant.info = parseAttributes(matcher.group(1));
						} else {
							variant = new Playlist();
							variant.info = parseAttributes(matcher.group(1));
							variant.isMaster = false;
							variant.isLive = false;
							variant.url = urlString;
						}
						// The master is live if any variant is live. Unfetched variants are always
						// false, so they never change the master's flag.
						playlist.isLive |= variant.isLive;
						playlist.variants.add(variant);
					}
				} else {
					// A media playlist without EXT-X-ENDLIST is live.
					playlist.isLive = !responseText.contains("#EXT-X-ENDLIST");
				}
				return playlist;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Parses raw lines of the stream item into stream info.
	private static StreamInfo parseAttributes(String line) {
		final StreamInfo info = new StreamInfo();
		// The lookbehind keeps AVERAGE-BANDWIDTH from matching. Each value must end at a comma or
		// at the end of the line.
		Matcher matcher = Pattern.compile("(?<![-\\w])BANDWIDTH=(\\d+)(,|$)",
				Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE).matcher(line);
		if (matcher.find()) {
			// A value beyond the int range makes parseInt throw, which parse turns into a null
			// result.
			info.bandwidth = Integer.parseInt(matcher.group(1));
		}
		// Example: RESOLUTION=1280x720 gives resolution "1280x720", width 1280 and height 720.
		matcher = Pattern.compile("RESOLUTION=((\\d+)x(\\d+))(,|$)",
				Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL
						| Pattern.UNICODE_CASE).matcher(line);
		if (matcher.find()) {
			info.resolution = matcher.group(1);
			info.width = Integer.parseInt(matcher.group(2));
			info.height = Integer.parseInt(matcher.group(3));
		}
		// Quoted attributes keep the text between the quotes. Absent attributes leave the
		// StreamInfo field at its default.
		matcher = Pattern.compile("CODECS=\"([^\"]+)\"(,|$)",
				Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL
						| Pattern.UNICODE_CASE).matcher(line);
		if (matcher.find()) {
			info.codecs = matcher.group(1);
		}
		matcher = Pattern.compile("AUDIO=\"([^\"]+)\"(,|$)",
				Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL
						| Pattern.UNICODE_CASE).matcher(line);
		if (matcher.find()) {
			info.audio = matcher.group(1);
		}
		matcher = Pattern.compile("VIDEO=\"([^\"]+)\"(,|$)",
				Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL
						| Pattern.UNICODE_CASE).matcher(line);
		if (matcher.find()) {
			info.video = matcher.group(1);
		}
		matcher = Pattern.compile("SUBTITLES=\"([^\"]+)\"(,|$)",
				Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL
						| Pattern.UNICODE_CASE).matcher(line);
		if (matcher.find()) {
			info.subtitles = matcher.group(1);
		}
		matcher = Pattern.compile("CLOSED-CAPTIONS=\"([^\"]+)\"(,|$)",
				Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL
						| Pattern.UNICODE_CASE).matcher(line);
		if (matcher.find()) {
			info.closedCaptions = matcher.group(1);
		}
		matcher = Pattern.compile("NAME=\"([^\"]+)\"(,|$)",
				Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL
						| Pattern.UNICODE_CASE).matcher(line);
		if (matcher.find()) {
			info.name = matcher.group(1);
		}
		return info;
	}

}
