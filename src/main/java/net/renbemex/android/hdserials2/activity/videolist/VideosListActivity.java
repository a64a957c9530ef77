/*
 * Shows the videos of one category. initLayout rebuilds a Category from the intent extras: its id
 * and its Russian and English titles. The two titles are joined into the toolbar title. The base
 * class then creates a VideosView for that category through createVideosView. buildApptentiveData
 * reads the toolbar title back and adds the category id.
 */
package net.renbemex.android.hdserials2.activity.videolist;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.page.BaseVideosView;
import net.renbemex.android.hdserials2.page.VideosView;
import net.renbemex.android.hdserials2.dialog.VideoListOrderDialog;
import net.renbemex.android.hdserials2.helper.TitleUtils;
import net.renbemex.android.hdserials2.rest.entity.Category;

public class VideosListActivity extends BaseVideosActivity implements VideoListOrderDialog.OrderChangeListener {

    private Category category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initLayout() {
        setContentView(R.layout.videos_list);

        Bundle extras = getIntent().getExtras();

        category = new Category();
        // getInt returns 0 when "category_id" is absent, so a missing id gives category 0 rather
        // than an error.
        category.id = extras.getInt("category_id");
        category.title_ru  = extras.getString("category_title_ru");
        category.title_en  = extras.getString("category_title_en");

        setToolbar(TitleUtils.joinTitles(category.title_ru, category.title_en), true);

        super.initLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected final Map<String, String> buildApptentiveData() {
        Map<String, String> customData = new HashMap<String, String>();

        // Reads back the title set through setToolbar in initLayout; the cast assumes the action
        // bar title is a String.
        customData.put("Videos", (String) getSupportActionBar().getTitle());
        customData.put("Category Id", String.valueOf(category.id));

        return customData;
    }

    @Override
    protected final BaseVideosView createVideosView() {
        // With a Category argument, VideosView filters by category.id.
        BaseVideosView videosCategoryView = new VideosView(this, category);
        videosCategoryView.setChooseOrderActionAvailable(true);

        return videosCategoryView;
    }
}
