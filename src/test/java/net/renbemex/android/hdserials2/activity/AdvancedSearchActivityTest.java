/*
 * Opens advanced search from the main menu and picks a category, genre and country in spinners
 * that fill from the server. It then sets a year range, submits, and checks the filtered list's
 * title and video ids. Next it resets the spinners and checks that a single year bound still
 * filters, using BrowseCase's follow, list and ids helpers.
 */
package net.renbemex.android.hdserials2.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.activity.videolist.FilterVideosActivity;

public class AdvancedSearchActivityTest extends BrowseCase {

    @Test
    public void searchOpensFilteredVideos() {
        MainActivity main = startMain();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_advanced_search));
        AdvancedSearchActivity search = follow(main, AdvancedSearchActivity.class);
        // The spinner is picked by entry id 2 out of 11 entries, a count that includes the leading
        // "any".
        select(search, R.id.advanced_search_category, 2, 11);
        select(search, R.id.advanced_search_genre, 1, 9);
        select(search, R.id.advanced_search_country, 0, 7);
        ((EditText) search.findViewById(R.id.advanced_search_year_from)).setText("2015");
        ((EditText) search.findViewById(R.id.advanced_search_year_to)).setText("2016");
        search.findViewById(R.id.advanced_search_button).performClick();

        FilterVideosActivity videos = follow(search, FilterVideosActivity.class);
        // The title is made from the names of the chosen category and genre.
        assertEquals("Videos: Фильмы, Драма", videos.getSupportActionBar().getTitle());
        // Waits for at least 2 items, then expects exactly these ids in this order.
        assertEquals("22,13", ids(list(videos.findViewById(R.id.videos_view_ct), 2)));

        // One year alone takes the other bound from the hint, the server's min or max year.
        for (int id : new int[]{R.id.advanced_search_category, R.id.advanced_search_genre, R.id.advanced_search_country}) {
            ((Spinner) search.findViewById(id)).setSelection(0);
        }
        // Each row holds the from year, the to year and the expected number of videos; for
        // example, no from year with 2012 as the to year gives 7.
        for (String[] years : new String[][]{{"", "2012", "7"}, {"2018", "", "5"}}) {
            ((EditText) search.findViewById(R.id.advanced_search_year_from)).setText(years[0]);
            ((EditText) search.findViewById(R.id.advanced_search_year_to)).setText(years[1]);
            search.findViewById(R.id.advanced_search_button).performClick();
            View found = follow(search, FilterVideosActivity.class).findViewById(R.id.videos_view_ct);
            // list waits for one item at least, so every expected count here must be 1 or more.
            assertEquals(Integer.parseInt(years[2]), list(found, 1).getCount());
        }
    }

    /** Waits for the spinner's entries ("any" first, then the server's), then picks the one with the id. */
    private static void select(AdvancedSearchActivity activity, int spinnerId, long id, int count) {
        // Entries arrive asynchronously, so the adapter is waited for first. Every position is
        // checked: if several entries had the id the last one would win, and if none has it the
        // selection stays as it was.
        Spinner spinner = (Spinner) activity.findViewById(spinnerId);
        waitFor(() -> spinner.getAdapter() != null);
        assertEquals(count, spinner.getCount());
        for (int i = 0; i < count; i++) {
            if (spinner.getItemIdAtPosition(i) == id) {
                spinner.setSelection(i);
            }
        }
    }
}
