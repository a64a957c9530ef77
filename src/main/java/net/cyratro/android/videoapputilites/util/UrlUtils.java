/*
 * Static helpers over URL strings. They strip the query, then take the text after the last slash
 * or dot, pull a three-digit number from a ".NNN.mp4" segment, or probe a URL through HttpClient
 * for its status code.
 */
package net.cyratro.android.videoapputilites.util;

import android.text.TextUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.cyratro.android.videoapputilites.util.http.HttpClient;
import net.cyratro.android.videoapputilites.util.http.ProbeResponse;
import net.cyratro.android.videoapputilites.util.http.RequestOptions;

public final class UrlUtils {

	/**
	 * Null or empty input gives null. Example: "a/b/c.mp4?x=1" gives "c.mp4", and "name" without a
	 * slash is returned whole.
	 */
	public static String getFileName(String url) {
		String fileName = null;
		if (!TextUtils.isEmpty(url)) {
			int delimiter = url.indexOf("?");
			if (delimiter != -1)
				url = url.substring(0, delimiter);
			delimiter = url.lastIndexOf("/");
			if (-1 != delimiter)
				fileName = url.substring(delimiter + 1);
			else {
				fileName = url;
			}
		}
		return fileName;
	}

	/**
	 * Null input throws here. The last dot may lie outside the final path segment: "v.mp4?x"
	 * yields "mp4", but "a.com/file" yields "com/file".
	 */
	public static String getFileExtension(String url) {
		int delimiter = url.indexOf("?");
		if (delimiter != -1)
			url = url.substring(0, delimiter);
		delimiter = url.lastIndexOf(".");
		String fileName = null;
		if (-1 != delimiter)
			fileName = url.substring(delimiter + 1);
		else {
			fileName = "";
		}
		return fileName;
	}

	/**
	 * Only the first match counts. For example, "clip.720.mp4" gives 720; with no match the result
	 * is null.
	 */
	public static Integer parseQuality(String url) {
		final Matcher qualityMatcher = Pattern.compile("\\.(\\d{3})\\.mp4",
				Pattern.DOTALL | Pattern.UNICODE_CASE).matcher(url);
		if (qualityMatcher.find()) {
			int quality = Integer.parseInt(qualityMatcher.group(1));
			return quality;
		}
		return null;
	}

	/**
	 * 0 means the probe threw an IOException; any other value is the HTTP status.
	 */
	public static int getResponseCode(String urlString) {
		int result = 0;
		final RequestOptions options = new RequestOptions();
		try {
			final ProbeResponse response = HttpClient.probeResponse(urlString,
					options);
			result = response.code;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

}
