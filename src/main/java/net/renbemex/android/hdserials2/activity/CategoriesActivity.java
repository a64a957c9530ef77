/*
 * Shows a category's subcategories inside BaseVideoActivity. initLayout rebuilds the category from
 * the extras, sets the toolbar to its two titles joined, and adds a CategoriesView for it to the
 * videos_view_ct frame. The same view is returned as the current page, and its loading is
 * cancelled on destroy. The category id is the only custom data this screen reports.
 */
package net.renbemex.android.hdserials2.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.helper.TitleUtils;
import net.renbemex.android.hdserials2.page.BaseContentView;
import net.renbemex.android.hdserials2.page.CategoriesView;
import net.renbemex.android.hdserials2.rest.entity.Category;

/**
 * Subcategories of the category given by the category_id and category_title_ru/en extras.
 */
public class CategoriesActivity extends BaseVideoActivity {

    private Category category;
    private CategoriesView categoriesView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.videos_list);

        Bundle extras = getIntent().getExtras();
        category = new Category();
        // getInt returns 0 when the extra is absent; if the intent has no extras at all, the call
        // throws.
        category.id = extras.getInt("category_id");
        category.title_ru = extras.getString("category_title_ru");
        category.title_en = extras.getString("category_title_en");
        setToolbar(TitleUtils.joinTitles(category.title_ru, category.title_en), true);

        categoriesView = new CategoriesView(this, category);
        // The activity is the view's progress listener.
        categoriesView.setOnIndeterminateProgressListener(this);
        ((FrameLayout) findViewById(R.id.videos_view_ct)).addView(categoriesView);
    }

    @Override
    protected BaseContentView getCurrentPage() {
        return categoriesView;
    }

    @Override
    protected void onDestroy() {
        categoriesView.cancelLoading();
        super.onDestroy();
    }

    @Override
    protected Map<String, String> buildApptentiveData() {
        Map<String, String> customData = new HashMap<String, String>();
        // The id is sent as text, so category 12 becomes "12".
        customData.put("Category Id", String.valueOf(category.id));
        return customData;
    }
}
