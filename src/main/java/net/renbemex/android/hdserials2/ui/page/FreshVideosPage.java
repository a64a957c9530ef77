/*
 * A video list page for category 0, ordered by creation time with the newest first. Behavior
 * beyond the filter and the title comes from BaseVideosView.
 */
package net.renbemex.android.hdserials2.ui.page;

import android.content.Context;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.rest.request.VideoListOrderDirection;
import net.renbemex.android.hdserials2.rest.request.VideoListOrderField;
import net.renbemex.android.hdserials2.rest.request.VideoRequestFilter;
import net.renbemex.android.hdserials2.page.BaseVideosView;

public final class FreshVideosPage extends BaseVideosView {

    public FreshVideosPage(Context context) {
        // The anonymous subclass's initializer runs while the argument is built, so all three
        // fields are set before BaseVideosView sees the filter.
        super(context, new VideoRequestFilter() {{
            categoryId = 0;
            orderField = VideoListOrderField.CREATED;
            orderDirection = VideoListOrderDirection.DESC;
        }});
        title = context.getResources().getString(R.string.main_page_fresh_videos_title);
    }

}
