package net.renbemex.android.hdserials2.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import org.robolectric.Robolectric;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.RobolectricCase;
import net.renbemex.android.hdserials2.activity.videolist.VideosListActivity;
import net.renbemex.android.hdserials2.rest.entity.Video;

/**
 * Helpers of the browsing tests: start the app, follow the screens it opens, find and tap list items.
 */
public abstract class BrowseCase extends RobolectricCase {

    public static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Swipes the main screen to the page and returns its list once it holds min items. */
    public static AdapterView<?> page(MainActivity main, int page, int min) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(page);
        return list(main.getCurrentPage(), min);
    }

    /** Starts the screen that the activity opened last, after checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From the start: the categories page, its first category, then that one's first subcategory. */
    public static VideosListActivity openFirstSubcategory(MainActivity main) {
        tap(page(main, 0, 3), 0);
        CategoriesActivity categories = follow(main, CategoriesActivity.class);
        tap(list(categories.getCurrentPage(), 3), 0);
        return follow(categories, VideosListActivity.class);
    }

    /** The first shown list of the view tree, once it holds at least min items. */
    public static AdapterView<?> list(View root, int min) {
        waitFor(() -> find(root, AdapterView.class) != null && find(root, AdapterView.class).getCount() >= min);
        return find(root, AdapterView.class);
    }

    public static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    /** The ids of the list's videos, in order. */
    public static String ids(AdapterView<?> list) {
        String ids = "";
        for (int i = 0; i < list.getCount(); i++) {
            ids += (i == 0 ? "" : ",") + ((Video) list.getItemAtPosition(i)).id;
        }
        return ids;
    }
}
