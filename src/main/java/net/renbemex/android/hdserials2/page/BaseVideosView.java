/*
 * Video page that keeps a list view and a grid view over one shared VideoAdapter and shows only
 * one of them at a time. The constructor builds the adapter from the request filter, adds both
 * views with this page as their progress listener and picks the starting mode from the application
 * default. reload, setMode and reloadContent then load into whichever view matches mode, setting
 * the adapter's gridMode flag to match. While the adapter is in selection mode, a switch keeps the
 * loaded data and scrolls instead of loading. cancelLoading stops both views' tasks.
 */
package net.renbemex.android.hdserials2.page;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.Application;
import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.rest.entity.Video;
import net.renbemex.android.hdserials2.rest.request.VideoRequestFilter;
import net.renbemex.android.hdserials2.adapter.VideoAdapter;
import net.renbemex.android.hdserials2.ui.view.VideoGridView;
import net.renbemex.android.hdserials2.ui.view.VideoListView;

public abstract class BaseVideosView extends BaseContentView {

    private Context context;
    private VideoListView listView;
    private VideoGridView gridView;

    /**
     * One adapter is handed to both views, so its filter and flags are the same whichever view is
     * visible.
     */
    public VideoAdapter dataSource;

    public BaseVideosView(Context context, VideoRequestFilter filter) {
        super(context);

        this.context = context;
        // Default title; subclasses such as VideosView overwrite it after super returns.
        this.title = this.context.getResources().getString(R.string.main_page_fresh_videos_title);

        this.actions.add(Action.SEARCH);
        this.actions.add(Action.REFRESH);
        this.actions.add(Action.TOGGLE_MODE);

        dataSource = new VideoAdapter(getContext(), filter);

        gridView = new VideoGridView(this.context, dataSource);
        addView(gridView);
        // Both views report progress to this page, which passes the calls on to its own listener.
        gridView.setOnIndeterminateProgressListener(this);

        listView = new VideoListView(this.context, dataSource);
        addView(listView);
        listView.setOnIndeterminateProgressListener(this);

        // The initial mode follows the application's default videos page mode
        String pageMode = ((Application) ((Activity) context).getApplication()).getDefaultVideosPageMode();
        // Any value other than "list" takes the grid branch; the view that is not chosen is hidden
        // with GONE.
        if (pageMode.equals("list")) {
            dataSource.gridMode = false;
            this.mode = DisplayMode.LIST;
            gridView.setVisibility(GONE);
        } else {
            dataSource.gridMode = true;
            this.mode = DisplayMode.GRID;
            listView.setVisibility(GONE);
        }
    }

    @Override
    public final void reload() {
        // Loads only the view matching mode, and skips the load while selectionMode is set.
        switch (this.mode) {
            case LIST:
                dataSource.gridMode = false;
                if (!dataSource.selectionMode) {
                    listView.load();
                }
                break;
            case GRID:
                dataSource.gridMode = true;
                if (!dataSource.selectionMode) {
                    gridView.load();
                }
                break;
        }
    }

    @Override
    public final DisplayMode toggleMode() {

        // Flips between the two modes, lets setMode switch the views, then returns the new mode to
        // the caller.
        switch (this.mode) {
            case LIST:
                this.mode = DisplayMode.GRID;
                break;
            case GRID:
                this.mode = DisplayMode.LIST;
                break;
        }

        setMode(this.mode);

        return this.mode;
    }

    @Override
    public void setMode(DisplayMode mode) {
        this.mode = mode;

        // Shows the chosen view and scrolls it to where the other one was
        switch (this.mode) {
            case LIST:
                // Read before the grid is hidden. In selection mode the list scrolls to this item
                // instead of loading; for example, if grid item 24 was first on screen, the list
                // scrolls to item 24.
                int gridFirstVisiblePosition = gridView.getFirstVisiblePosition();
                dataSource.gridMode = false;
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                if (!dataSource.selectionMode) {
                    listView.load();
                } else {
                    // On API 11 and above the item is scrolled to the top edge; older versions
                    // only scroll until it is visible.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        listView.smoothScrollToPositionFromTop(gridFirstVisiblePosition, 0);
                    } else {
                        listView.smoothScrollToPosition(gridFirstVisiblePosition);
                    }
                }
                break;
            case GRID:
                // Mirrors the list branch with the roles swapped: the position comes from the
                // list, and the grid is shown and then loaded or scrolled.
                int listFirstVisiblePosition = listView.getFirstVisiblePosition();
                dataSource.gridMode = true;
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                if (!dataSource.selectionMode) {
                    gridView.load();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        gridView.smoothScrollToPositionFromTop(listFirstVisiblePosition, 0);
                    } else {
                        gridView.smoothScrollToPosition(listFirstVisiblePosition);
                    }
                }
                break;
        }
    }

    @Override
    public final void reloadContent() {
        dataSource.loaded = false;
        switch (this.mode) {
            case LIST:
                // Resets paging to offset 0 and empties the adapter before loading, so the load
                // starts from the first result with an empty list.
                listView.adapter.filter.startFrom = 0;
                listView.adapter.setVideos(new ArrayList<Video>());
                listView.load();
                break;

            case GRID:
                gridView.adapter.filter.startFrom = 0;
                gridView.adapter.setVideos(new ArrayList<Video>());
                gridView.load();
                break;
        }
    }

    @Override
    public final void cancelLoading() {
        // A view's running task is cancelled with interruption allowed, then cleared, and its
        // progress indicator is hidden; a view with no task is left alone.
        if (listView.task != null) {
            listView.task.cancel(true);
            listView.task = null;

            if (null != listView.progressListener) {
                listView.progressListener.hideIndeterminateProgress();
            }
        }

        if (gridView.task != null) {
            gridView.task.cancel(true);
            gridView.task = null;
            if (gridView.progressListener != null) {
                gridView.progressListener.hideIndeterminateProgress();
            }
        }
    }

    public void setChooseOrderActionAvailable(boolean chooseOrderActionAvailable) {
        // CHOOSE_ORDER is added at most once, so repeated true calls do not duplicate it; false
        // removes it.
        if (chooseOrderActionAvailable && !actions.contains(Action.CHOOSE_ORDER)) {
            actions.add(Action.CHOOSE_ORDER);
        } else if (!chooseOrderActionAvailable) {
            actions.remove(Action.CHOOSE_ORDER);
        }
    }

    public VideoRequestFilter getRequestFilter() {
        // Reads the filter back from the adapter.
        return dataSource.filter;
    }

}
