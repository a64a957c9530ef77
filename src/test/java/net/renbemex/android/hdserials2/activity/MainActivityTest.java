package net.renbemex.android.hdserials2.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.RobolectricCase;

public class MainActivityTest extends RobolectricCase {

    @Test
    public void startsOnFreshVideos() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> !activity.getCurrentPage().isShown() || count(activity) > 0);
        assertEquals(20, count(activity));
    }

    @Test
    public void startsAgain() {
        startsOnFreshVideos();
    }

    private static int count(MainActivity activity) {
        GridView grid = findGrid(activity.getCurrentPage());
        return grid.getAdapter().getCount();
    }

    private static GridView findGrid(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof GridView) return (GridView) group.getChildAt(i);
        }
        return null;
    }
}
