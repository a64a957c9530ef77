/*
 * Base class for clients that fetch an app's current version record over HTTP; subclasses supply
 * the base URL and the app key. buildUrl forms request URLs, and getPageContent fetches them with
 * the key sent as the auth token, keeping non-empty bodies in a per-instance map keyed by URL.
 * fetchVersionInfo always bypasses that map, parses the body as JSON into UpdateResponse and
 * returns its data field.
 */
package net.cyratro.android.videoapputilites.api;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

import net.cyratro.android.videoapputilites.api.model.UpdateInfo;
import net.cyratro.android.videoapputilites.api.response.UpdateResponse;
import net.cyratro.android.videoapputilites.exception.ApiException;
import net.cyratro.android.videoapputilites.util.http.HttpClient;
import net.cyratro.android.videoapputilites.util.http.RequestOptions;

public abstract class UpdateChecker {
    protected Boolean cacheBusting = false;
    protected Gson gson = new Gson();
    protected HashMap<String, CacheEntry> cache = new HashMap<>();

    protected abstract String getAppKey();
    protected abstract String getBaseUrl();

    protected final String buildUrl(String action) {
        return this.buildUrl(action, null);
    }

    protected final String buildUrl(String action, String additionalParams) {
        // No separator is added after the base URL, so it must already end in one such as '?'. For
        // example, base "x?" with action "actual-version" gives "x?id=actual-version".
        String url = getBaseUrl() + "id=" + action;
        if (additionalParams != null) {
            url += "&" + additionalParams;
        }
        // Timestamp parameter keeps intermediate HTTP caches from serving stale responses
        if (cacheBusting) {
            url += "&_dc=" + System.currentTimeMillis();
        }
        return url;
    }

    protected final String getPageContent(String url, String referer, boolean withoutCache) {
        CacheEntry entry = cache.get(url);
        Long currentTime = System.currentTimeMillis();
        // Cached bodies are reused for 30 minutes unless the cache is bypassed
        if (withoutCache || entry == null || currentTime - entry.timestamp >= 1800000L) {
            String result = null;
            RequestOptions options;
            try {
                options = new RequestOptions();
                options.authToken = getAppKey();
                options.referer = referer;
                // Any exception from the fetch is printed and swallowed, so the method then
                // returns null.
                result = HttpClient.fetchBody(url, options);
                // An empty body is neither cached nor returned; the caller gets null.
                if (result != null && !result.equals("")) {
                    // Uncached requests never store their result, so fetchVersionInfo (which
                    // passes true) never fills the cache.
                    if (!withoutCache) {
                        cache.put(url, new CacheEntry(result));
                    }
                    return result;
                }
                if (result != null) return null;
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
            return result;
        }
        return entry.body;
    }


    /**
     * Joins two query strings with '&' only when the first is non-empty. For example, ("a=1",
     * "b=2") gives "a=1&b=2" and ("", "b=2") gives "b=2". sourceParams must not be null.
     */
    protected static String appendParam(String sourceParams, String appendParams) {
        String params = sourceParams;
        if (!params.equals("")) {
            params += "&";
        }
        return params + appendParams;
    }

    public final UpdateInfo fetchVersionInfo() throws ApiException {
        String body = getPageContent(buildUrl("actual-version", null), null, true);
        // A null body covers a failed fetch, an empty response and an exception during the
        // request.
        if (body == null) {
            throw new ApiException("Page request error.");
        }
        UpdateInfo result = null;
        UpdateResponse response;
        try {
            response = gson.fromJson(body, UpdateResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw new ApiException("JSON parse error.");
        }
        // Gson can return null for some inputs, and data itself may be absent, so callers must
        // accept a null result.
        if (response != null) {
            result = response.data;
        }
        return result;
    }
}
