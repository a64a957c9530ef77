/*
 * Concrete video page with three ways to build its request filter: by category id, by search text,
 * or from a ready filter. Each constructor sets its page title after the base constructor runs,
 * and the search form also drops the SEARCH action.
 */
package net.renbemex.android.hdserials2.page;

import android.content.Context;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.rest.entity.Category;
import net.renbemex.android.hdserials2.rest.request.VideoRequestFilter;

public final class VideosView extends BaseVideosView {

    public VideosView(Context context, Category category) {
        // Double-brace initialization: an anonymous VideoRequestFilter subclass whose instance
        // initializer sets categoryId.
        super(context, new VideoRequestFilter() {{ categoryId = category.id; }});
        title = context.getResources().getString(R.string.videos_page_videos_title);

    }

    public VideosView(Context context, final String query) {
        super(context, new VideoRequestFilter() {{
            this.search = query;
        }});

        // Removed after super because the base constructor always adds SEARCH.
        actions.remove(Action.SEARCH);
        title = context.getResources().getString(R.string.search_videos_page_videos_title);
    }

    public VideosView(Context context, VideoRequestFilter filter) {
        super(context, filter);
        title = context.getResources().getString(R.string.videos_page_videos_title);
    }
}
