/*
 * Follows the categories page into its first category and then its first subcategory. It checks
 * the resulting video list's category id, title and six ids in server order, and then that a
 * scroll showing all six items starts no further load.
 */
package net.renbemex.android.hdserials2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.AdapterView;

import org.junit.Test;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.activity.videolist.VideosListActivity;
import net.renbemex.android.hdserials2.ui.view.VideoGridView;

public class CategoriesActivityTest extends BrowseCase {

    @Test
    public void categoryOpensSubcategoriesThenTheirVideos() {
        VideosListActivity videos = openFirstSubcategory(startMain());
        assertEquals(11, videos.getIntent().getIntExtra("category_id", 0));
        assertEquals("Зарубежные сериалы / Foreign series", videos.getSupportActionBar().getTitle());
        AdapterView<?> list = list(videos.findViewById(R.id.videos_view_ct), 6);
        assertEquals("6,2,5,3,4,1", ids(list));
        VideoGridView grid = (VideoGridView) list;
        // The first visible item is 0, with 6 visible of 6 in total; the task staying null shows
        // that no next page is requested.
        grid.onScroll(grid, 0, 6, 6);
        assertNull(grid.task);
    }
}
