/*
 * Page that lists categories in a single CategoryListView, built with the last chosen category. It
 * offers search and refresh but no mode toggle, so toggleMode returns null, setMode does nothing
 * and getMode always gives LIST. Loading, reloading and cancelling go straight to the list view,
 * whose progress reaches this page's listener.
 */
package net.renbemex.android.hdserials2.page;

import android.content.Context;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.rest.entity.Category;
import net.renbemex.android.hdserials2.ui.view.CategoryListView;

public final class CategoriesView extends BaseContentView {

    protected CategoryListView listView;

    public CategoriesView(Context context, Category lastChosenCategory) {
        super(context);

        title = context.getResources().getString(R.string.categories_page_categories_title);

        actions.add(Action.SEARCH);
        actions.add(Action.REFRESH);

        listView = new CategoryListView(context, lastChosenCategory);
        listView.setOnIndeterminateProgressListener(this);
        addView(listView);
    }

    @Override
    public final void reload() {
        // Skips starting a new load while one is running.
        if (!listView.loading) {
            listView.load();
        }
    }

    @Override
    public final DisplayMode toggleMode() {
        // Returns null, so callers get no mode back from this page.
        return null;
    }

    @Override
    public final void setMode(DisplayMode mode) {
    }

    @Override
    public final void reloadContent() {
        // Empties the list before loading; unlike reload, it does not check the loading flag.
        listView.adapter.setCategories(new ArrayList<Category>());
        listView.load();
    }

    @Override
    public final void cancelLoading() {
        // Cancels with interruption allowed, clears the task and hides the progress indicator;
        // with no running task nothing happens.
        if (listView.task != null) {
            listView.task.cancel(true);
            listView.task = null;

            if (null != listView.progressListener) {
                listView.progressListener.hideIndeterminateProgress();
            }
        }
    }
}
