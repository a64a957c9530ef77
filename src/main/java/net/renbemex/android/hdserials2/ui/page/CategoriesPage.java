/*
 * A content page showing a grid of categories, with search and refresh actions and the page acting
 * as the grid's progress listener. The grid is built around a placeholder Category with id 0; in
 * CategoriesLoadTask that id selects the common categories. reload starts a load only when none is
 * running, while reloadContent clears the adapter and always loads. cancelLoading stops the grid's
 * task and hides its progress.
 */
package net.renbemex.android.hdserials2.ui.page;

import android.content.Context;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.rest.entity.Category;
import net.renbemex.android.hdserials2.page.BaseContentView;
import net.renbemex.android.hdserials2.ui.view.CategoryGridView;

public final class CategoriesPage extends BaseContentView {

    protected CategoryGridView categoryGrid;

    public CategoriesPage(Context context) {
        super(context);
        title = context.getResources().getString(R.string.main_page_common_categories_title);

        actions.add(Action.SEARCH);
        actions.add(Action.REFRESH);

        Category category = new Category();
        category.id = 0;

        categoryGrid = new CategoryGridView(context, category);
        categoryGrid.setOnIndeterminateProgressListener(this);

        addView(categoryGrid);
    }

    @Override
    public void setMode(DisplayMode mode) {
    }

    @Override
    public DisplayMode toggleMode() {
        return null;
    }

    @Override
    public void reload() {
        if (!categoryGrid.isLoading()) {
            categoryGrid.load();
        }
    }

    @Override
    public void reloadContent() {
        // Setting an empty list first removes the old categories from view before the new load
        // finishes.
        categoryGrid.adapter.setCategories(new ArrayList<>());
        categoryGrid.load();
    }

    @Override
    public void cancelLoading() {
        // This does nothing when no task is held. Clearing the reference afterwards makes a
        // repeated call a no-op.
        if (categoryGrid.task != null) {
            categoryGrid.task.cancel(true);
            categoryGrid.task = null;
            if (categoryGrid.progressListener != null) {
                categoryGrid.progressListener.hideIndeterminateProgress();
            }
        }
    }
}
