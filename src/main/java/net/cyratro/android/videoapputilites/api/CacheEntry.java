/*
 * Holds a fetched response body with its creation time in milliseconds, for cache expiry.
 */
package net.cyratro.android.videoapputilites.api;

public final class CacheEntry {
    public String body;
    public Long timestamp;

    public CacheEntry(String body) {
        this.timestamp = System.currentTimeMillis();
        this.body = body;
    }
}
