package net.renbemex.android.hdserials2.ui.page;

import android.content.Context;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.rest.entity.Category;
import net.renbemex.android.hdserials2.page.BaseContentView;
import net.renbemex.android.hdserials2.ui.view.CategoryGridView;

/**
 * Page listing the top-level categories. Display mode is fixed, so setMode does nothing and
 * toggleMode returns null.
 */
public final class CategoriesPage extends BaseContentView {

    protected CategoryGridView videoList;

    public CategoriesPage(Context context) {
        super(context);
        title = context.getResources().getString(R.string.main_page_common_categories_title);

        actions.add(Action.SEARCH);
        actions.add(Action.REFRESH);

        Category category = new Category();
        // Id 0 marks the root, which makes CategoriesLoadTask fetch the common categories rather
        // than subcategories.
        category.id = 0;

        videoList = new CategoryGridView(context, category);
        videoList.setOnIndeterminateProgressListener(this);

        addView(videoList);
    }

    @Override
    public void setMode(DisplayMode m) {
    }

    @Override
    public DisplayMode toggleMode() {
        return null;
    }

    @Override
    public void reload() {
        // Skips the request while a load is already running, so repeated refresh taps never start
        // parallel loads.
        if (!videoList.isLoading()) {
            videoList.load();
        }
    }

    @Override
    public void reloadContent() {
        // Clears the grid before loading again, so stale items are not shown next to the fresh
        // result.
        videoList.adapter.setCategories(new ArrayList<>());
        videoList.load();
    }

    @Override
    public void cancelLoading() {
        if (videoList.task != null) {
            videoList.task.cancel(true);
            videoList.task = null;
            // The cancelled task may not report completion, so the progress indicator is ended
            // here.
            if (videoList.progressListener != null) {
                videoList.progressListener.hideIndeterminateProgress();
            }
        }
    }
}
