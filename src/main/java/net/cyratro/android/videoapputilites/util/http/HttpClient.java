/*
 * Two HTTP paths share RequestOptions for input and output. fetchBody sends a GET, or a form POST
 * when params are set, through one lazily created OkHttp client. It writes the status and
 * Set-Cookie values back into the options. probeResponse opens an HttpURLConnection, reads the
 * status code and headers into a case-insensitive map, then disconnects. Both take User-Agent and
 * an optional Referer from the options.
 */
package net.cyratro.android.videoapputilites.util.http;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public final class HttpClient {

	/**
	 * Created on the first fetchBody call and then reused, so all requests share its connection
	 * pool.
	 */
	private static OkHttpClient client = null;

	public static String USER_AGENT = "Mozilla/5.0 (Windows NT 6.3; Trident/7.0; rv:11.0) like Gecko";

	// HTTP GET or POST request returning response body
	public static String fetchBody(String url, RequestOptions options) {
		// Set before validation, so options.url holds the caller's original URL even if an
		// exception follows.
		options.url = url;
		final Request.Builder request = new Request.Builder();
		if (url == null) {
			throw new NullPointerException("url == null");
		}
		// Silently replace web socket URLs with HTTP URLs.
		if (url.regionMatches(true, 0, "ws:", 0, 3)) {
			url = "http:" + url.substring(3);
		} else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
			url = "https:" + url.substring(4);
		}
		// parse returns null for malformed input or a scheme other than http or https.
		final HttpUrl requestUrl = HttpUrl.parse(url);
		if (requestUrl == null) {
			throw new IllegalArgumentException("unexpected url: " + url);
		}
		request.url(requestUrl);
		if (options.params != null) { // POST request
			FormBody.Builder formBuilder = new FormBody.Builder();
			for (NameValuePair param : options.params) {
				// Form-encode each name and value
				formBuilder.add(param.name, param.value);
			}
			request.post(formBuilder.build());
		} else { // GET request
			request.get();
		}
		// header() replaces earlier values. Entries in options.headers are applied last, so they
		// override User-Agent, Referer or Cookie of the same name.
		request.header("User-Agent", options.userAgent);
		if (options.referer != null) {
			request.header("Referer", options.referer);
		}
		if (options.cookie != null) {
			request.header("Cookie", options.cookie);
		}
		// Extra generic headers
		if (options.headers != null) {
			for (Map.Entry<String, String> header : options.headers.entrySet()) {
				request.header(header.getKey(), header.getValue());
			}
		}
		String result = null;
		// Errors are printed and swallowed. The result stays null, and the options keep whatever
		// was set before the failure.
		try {
			if (client == null) {
				client = new OkHttpClient();
			}
			OkHttpClient activeHttpClient = client;
			if (options.noFollow) {
				// Copy of the shared client that does not follow redirects
				activeHttpClient = activeHttpClient.newBuilder().followRedirects(false).build();
			}
			final Request builtRequest = request.build();
			final Response response = activeHttpClient.newCall(builtRequest).execute();
			options.responseCookies = response.headers("Set-Cookie");
			options.httpStatus = response.code();
			// string() reads the whole body into memory and closes the response.
			result = response.body().string();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// Connects to the URL and returns the response code and headers
	public static ProbeResponse probeResponse(final String urlString, final RequestOptions options)
			throws IOException {
		// Unlike fetchBody, this path does not catch IOException from a bad URL or connection, so
		// callers must handle it.
		final URL url = new URL(urlString);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		// Both read and connect timeouts are 60 seconds, in milliseconds.
		con.setReadTimeout(60000);
		con.setConnectTimeout(60000);
		//add request header
		con.setRequestProperty("User-Agent", options.userAgent);
		if (options.referer != null) {
			con.setRequestProperty("Referer", options.referer);
		}
		try {
			final ProbeResponse response = new ProbeResponse();
			// Reading the code sends the request with the connection's default method, GET.
			response.code = con.getResponseCode();
			new StringBuilder("HEAD request: Sending ").append(con.getRequestMethod())
					.append(" request to URL : ").append(urlString);
			new StringBuilder("HEAD request: Response Code : ").append(response.code);
			// names in any case, as Android's HttpURLConnection gives them (the JVM's keep the server's)
			response.headers = new TreeMap<>(Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));
			response.headers.putAll(con.getHeaderFields());
			return response;
		} finally {
			// Runs even when reading the response throws, so the connection is always released.
			con.disconnect();
		}
	}

}
