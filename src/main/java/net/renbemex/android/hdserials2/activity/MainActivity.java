package net.renbemex.android.hdserials2.activity;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.gcm.RegistrationIntentService;
import net.renbemex.android.hdserials2.ui.page.CategoriesPage;
import net.renbemex.android.hdserials2.ui.page.FavoritesPage;
import net.renbemex.android.hdserials2.ui.page.FreshVideosPage;
import net.renbemex.android.hdserials2.ui.page.NewsPage;

/**
 * The launcher: categories, fresh videos, news and favorites in one pager, in the order of
 * start_page_list. A home-screen shortcut starts it with a video_id extra, which opens that
 * video's details.
 */
public class MainActivity extends BaseVideoActivity {

    private FavoritesPage favoritesPage;

    @Override
    protected void initLayout() {
        setContentView(R.layout.main);
        setToolbarTitle(getString(R.string.app_name));
        showPages(app.getStartPage(), new CategoriesPage(this), new FreshVideosPage(this),
                new NewsPage(this), favoritesPage = new FavoritesPage(this));

        int videoId = getIntent().getIntExtra("video_id", 0);
        if (videoId != 0) {
            Intent intent = new Intent(this, VideoDetailsActivity.class);
            intent.putExtra("video_id", videoId);
            startActivity(intent);
        }

        startService(new Intent(this, RegistrationIntentService.class));
        app.checkForUpdates(false);
    }

    /**
     * Back from a details screen that a list started: a favorite may have been added or removed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        favoritesPage.reloadContent();
    }

    @Override
    protected Map<String, String> buildApptentiveData() {
        Map<String, String> customData = new HashMap<String, String>();
        customData.put("Screen", "Main");
        return customData;
    }
}
