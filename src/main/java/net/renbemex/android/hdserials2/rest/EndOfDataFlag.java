/*
 * Mutable boolean holder that lets getVideos report end-of-data alongside its list.
 */
package net.renbemex.android.hdserials2.rest;

public final class EndOfDataFlag {
    public Boolean value;

    public EndOfDataFlag() {
        value = false;
    }
}
