/*
 * A video list page whose filter sets only isFavorite, shown under the favorites title; loading
 * and display come from BaseVideosView.
 */
package net.renbemex.android.hdserials2.ui.page;

import android.content.Context;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.rest.request.VideoRequestFilter;
import net.renbemex.android.hdserials2.page.BaseVideosView;

public final class FavoritesPage extends BaseVideosView {

    public FavoritesPage(Context context) {
        // The anonymous subclass's initializer sets the field while the argument is built, before
        // the superclass constructor receives it.
        super(context, new VideoRequestFilter() {{
            isFavorite = true;
        }});
        title = context.getResources().getString(R.string.favorite_videos_page_title);
    }

}
