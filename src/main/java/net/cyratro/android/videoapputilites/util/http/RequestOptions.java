package net.cyratro.android.videoapputilites.util.http;

import java.util.List;
import java.util.Map;

/**
 * Settings of one request; HttpClient writes the response's cookies and status back into it.
 */
public final class RequestOptions {

	public String url;
	public String authToken;
	public String userAgent = HttpClient.USER_AGENT;
	public String referer;
	public String cookie;
	// null means GET, otherwise a POST form
	public List<NameValuePair> params;
	public Map<String, String> headers;
	public boolean noFollow;
	public List<String> responseCookies;
	public int httpStatus;

}
