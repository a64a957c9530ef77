/*
 * Shows a list of videos narrowed by a request filter that is passed in the launching intent.
 * initLayout reads the "filter" object and the "filter_title" string from the extras and puts the
 * title into the toolbar. It then hands over to the base class, which calls createVideosView to
 * build a VideosView over that filter. buildApptentiveData reports the same title under "Filter
 * by".
 */
package net.renbemex.android.hdserials2.activity.videolist;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.page.BaseVideosView;
import net.renbemex.android.hdserials2.page.VideosView;
import net.renbemex.android.hdserials2.rest.request.VideoRequestFilter;

public class FilterVideosActivity extends BaseVideosActivity {

    private VideoRequestFilter filter;
    private String filterTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initLayout() {
        setContentView(R.layout.videos_list);

        // getExtras returns null when the intent carries no extras, so a launch without them fails
        // on the next line.
        Bundle extras = getIntent().getExtras();
        filter = (VideoRequestFilter) extras.getSerializable("filter");
        filterTitle = extras.getString("filter_title");

        setToolbar(getResources().getString(R.string.filter_videos_title, filterTitle), true);

        // Must run last: the base initLayout calls createVideosView, which reads filter, and it
        // looks up the container inside the layout set above.
        super.initLayout();
    }

    @Override
    protected final Map<String, String> buildApptentiveData() {
        Map<String, String> customData = new HashMap<String, String>();
        customData.put("Filter by", filterTitle);
        return customData;
    }

    @Override
    protected final BaseVideosView createVideosView() {
        BaseVideosView videosFilterView = new VideosView(this, filter);
        videosFilterView.setChooseOrderActionAvailable(true);

        return videosFilterView;
    }
}
