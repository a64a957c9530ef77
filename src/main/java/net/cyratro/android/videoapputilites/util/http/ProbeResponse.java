/*
 * Holds a response's code and its headers, each name mapped to a list of values.
 */
package net.cyratro.android.videoapputilites.util.http;

import java.util.List;
import java.util.Map;

public final class ProbeResponse {

	public int code;
	public Map<String, List<String>> headers;

}
