/*
 * Mutable pair of ints, start and end, with no checks or behaviour.
 */
package net.renbemex.android.hdserials2.model;

public final class PageRange {
    public int start;
    public int end;
}
