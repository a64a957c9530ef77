/*
 * Plain holder for a page size and a page number, with no checks.
 */
package net.renbemex.android.hdserials2.model;

public final class Bounds {
    public int pageSize;
    public int page;
}
