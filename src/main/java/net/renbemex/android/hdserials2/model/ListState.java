/*
 * Plain holder for a list screen's items, empty view, counts, paging, grid flag, query and title.
 */
package net.renbemex.android.hdserials2.model;

import android.view.View;

import java.util.ArrayList;

public final class ListState {
    public View emptyView;
    public ArrayList<VideoItem> items;
    public int totalCount;
    public int page;
    public boolean hasMore;
    public boolean gridMode;
    public String query;
    public String title;
}
