/*
 * Shows search results for the "query" string from the launching intent. initLayout stores the
 * query and puts it into the toolbar title, then lets the base class build the view through
 * createVideosView. The same query goes to VideosView and to buildApptentiveData under "Search for".
 */
package net.renbemex.android.hdserials2.activity.videolist;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.page.BaseVideosView;
import net.renbemex.android.hdserials2.page.VideosView;

public class SearchVideosActivity extends BaseVideosActivity {

    private String query;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initLayout() {
        setContentView(R.layout.videos_list);

        query = getIntent().getStringExtra("query");

        // The "{0}" placeholder in the template is replaced literally with the query, so a null
        // query makes replace throw.
        setToolbar(
                getString(R.string.search_videos_page_title_tpl).replace("{0}", query),
                true
        );

        // Runs after query is set, because createVideosView, called from the base, passes query to
        // VideosView.
        super.initLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected final Map<String, String> buildApptentiveData() {
        Map<String, String> customData = new HashMap<String, String>();
        customData.put("Search for", query);
        return customData;
    }

    @Override
    protected final BaseVideosView createVideosView() {
        BaseVideosView searchVideosView = new VideosView(this, query);
        searchVideosView.setChooseOrderActionAvailable(true);

        return searchVideosView;
    }
}
