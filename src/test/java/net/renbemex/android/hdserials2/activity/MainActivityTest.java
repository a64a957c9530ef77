/*
 * Tests the main screen: its start page and swipes, paging and view-mode toggling of the fresh
 * videos, and the toast on a failed load. It also covers search, news leading to details and
 * favorites, the feedback dialog, and the menu actions. Each test builds MainActivity and waits
 * through list and waitFor, which pump the main looper until the server's answers are shown.
 * BackendServer.data is static shared data that the server answers from, so a test that removes an
 * entry puts it back in a finally block.
 */
package net.renbemex.android.hdserials2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.apptentive.android.sdk.module.a.MessageCenterActivity;

import net.cyratro.android.videoapputilites.base.activity.AboutActivity;
import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.activity.videolist.SearchVideosActivity;
import net.renbemex.android.hdserials2.page.BaseContentView;
import net.renbemex.android.hdserials2.rest.entity.Category;
import net.renbemex.android.hdserials2.rest.entity.News;
import net.renbemex.android.hdserials2.rest.entity.Video;
import net.renbemex.android.hdserials2.ui.view.CategoryGridView;
import net.renbemex.android.hdserials2.ui.view.VideoGridView;
import net.renbemex.android.hdserials2.ui.view.VideoListView;
import standin.BackendServer;

public class MainActivityTest extends BrowseCase {

    @Test
    public void opensOnStartPageAndSwipes() {
        MainActivity activity = startMain();
        // Without a stored preference, the pager opens on page 1, the fresh videos, whose first
        // batch holds 20 items.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(20, list(activity.getCurrentPage(), 20).getCount());
        CategoryGridView categories = (CategoryGridView) page(activity, 0, 3);
        assertEquals("Сериалы", ((Category) categories.getItemAtPosition(0)).title_ru);
        // loaded, so a return to the page may load them again
        waitFor(() -> !categories.isLoading());
        assertEquals(6, page(activity, 2, 6).getCount());

        // commit writes synchronously, so the activity built next reads start page 2.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("start_page", "2").commit();
        MainActivity news = startMain();
        assertEquals(2, ((ViewPager) news.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(Integer.valueOf(1), ((News) list(news.getCurrentPage(), 6).getItemAtPosition(0)).video_id);

        // A video_id extra makes MainActivity open that video's details at once.
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("video_id", 13);
        MainActivity fromShortcut = Robolectric.buildActivity(MainActivity.class, shortcut).setup().get();
        assertEquals(13, follow(fromShortcut, VideoDetailsActivity.class).getIntent().getIntExtra("video_id", 0));
    }

    @Test
    public void freshVideosNewestFirstPageToggleAndRefresh() {
        MainActivity activity = startMain();
        VideoGridView grid = (VideoGridView) list(activity.getCurrentPage(), 20);
        // The first 14 characters are exactly the first five ids: "30,21,14,13,23".
        assertEquals("30,21,14,13,23", ids(grid).substring(0, 14));
        // First item 0 with 20 visible of 20 means the end is reached, which loads the next page
        // and brings the count to 30.
        grid.onScroll(grid, 0, 20, 20);
        waitFor(() -> grid.getCount() == 30);
        // 30 distinct ids show that the second page repeats none from the first.
        assertEquals(30, new HashSet<>(Arrays.asList(ids(grid).split(","))).size());
        // Scrolled to the end of 30, no task starts, so there is no third page.
        grid.onScroll(grid, 10, 20, 30);
        assertNull(grid.task);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_toggle_mode));
        assertEquals(BaseContentView.DisplayMode.LIST, activity.getCurrentPage().getMode());
        assertTrue(list(activity.getCurrentPage(), 30) instanceof ListView);
        // The icon shows the mode the toggle would switch to next, grid while the list is shown.
        assertEquals(R.drawable.collections_view_as_grid, shadowOf(activity.toggleModeItem.getIcon()).getCreatedFromResId());

        // Refresh loads from the start again, so the count goes back to 20 and paging works once
        // more in list mode.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_refresh));
        VideoListView refreshed = (VideoListView) list(activity.getCurrentPage(), 20);
        assertEquals(20, refreshed.getCount());
        refreshed.onScroll(refreshed, 0, 20, 20);
        waitFor(() -> refreshed.getCount() == 30);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_toggle_mode));
        assertTrue(list(activity.getCurrentPage(), 30) instanceof VideoGridView);
        assertEquals(R.drawable.collections_view_as_list, shadowOf(activity.toggleModeItem.getIcon()).getCreatedFromResId());
    }

    @Test
    public void failedLoadShowsRequestError() {
        // Without the videos entry, the server cannot answer the fresh videos request.
        JsonElement videos = BackendServer.data.remove("videos");
        try {
            MainActivity activity = startMain();
            waitFor(() -> activity.getString(R.string.common_request_error).equals(ShadowToast.getTextOfLatestToast()));
            // A minimum of 0 makes list wait only for the list to be shown.
            assertEquals(0, list(activity.getCurrentPage(), 0).getCount());
        } finally {
            BackendServer.data.add("videos", videos);
        }
    }

    @Test
    public void searchOpensMatchesOrRejectsShortQuery() throws Exception {
        MainActivity activity = startMain();
        SearchView search = (SearchView) MenuItemCompat.getActionView(activity.searchItem);
        ComponentName target = new ComponentName(activity, SearchVideosActivity.class);
        // The SearchView gets SearchableInfo read from SearchVideosActivity's manifest meta-data,
        // so that a submitted query starts that activity.
        search.setSearchableInfo(SearchableInfo.getActivityMetaData(activity,
                activity.getPackageManager().getActivityInfo(target, PackageManager.GET_META_DATA), 0));

        // Two letters padded with spaces are rejected with the toast, and no activity is started.
        search.setQuery(" ма ", true);
        assertEquals(activity.getString(R.string.dialog_search_str_too_short), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        search.setQuery("маяк", true);
        SearchVideosActivity results = follow(activity, SearchVideosActivity.class);
        assertEquals("маяк", results.getIntent().getStringExtra("query"));
        // Only video 13 matches the query.
        assertEquals("13", ids(list(results.findViewById(R.id.videos_view_ct), 1)));
    }

    @Test
    public void newsOpensDetailsWhoseFavoriteShowsOnFavoritesPage() {
        MainActivity activity = startMain();
        // Position 5 of the news list refers to video 13.
        tap(page(activity, 2, 6), 5);
        VideoDetailsActivity details = follow(activity, VideoDetailsActivity.class);
        assertEquals(13, details.getIntent().getIntExtra("video_id", 0));
        TextView title = (TextView) details.findViewById(R.id.title);
        // The details are waited on before the favorite button is clicked, so the click acts on a
        // loaded video.
        waitFor(() -> title.getText().toString().contains("Смотритель маяка"));
        details.findViewById(R.id.favorite_btn).performClick();

        // Page 3 is the favorites, which now hold the video just marked.
        AdapterView<?> favorites = page(activity, 3, 1);
        assertEquals("13", ids(favorites));
        assertEquals("Смотритель маяка", ((Video) favorites.getItemAtPosition(0)).title_ru);

        tap(favorites, 0);
        VideoDetailsActivity removed = follow(activity, VideoDetailsActivity.class);
        waitFor(() -> ((TextView) removed.findViewById(R.id.title)).getText().length() > 0);
        removed.findViewById(R.id.favorite_btn).performClick();
        // Hands the main activity the details screen's result, as on return from it; the favorites
        // list is then waited on to empty.
        shadowOf(activity).receiveResult(removed.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor(() -> favorites.getCount() == 0);
    }

    @Test
    public void newUnreadAnswerOpensFeedbackDialogUntilDestroyed() throws Exception {
        // The controller is kept so that the activity's lifecycle can be ended at the close of the
        // test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The call runs on its own thread and is joined, so whatever it posts reaches the main
        // looper, which waitFor then runs.
        Thread sdk = new Thread(() -> com.apptentive.android.sdk.module.a.b_2.c.a(1));
        sdk.start();
        sdk.join();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(controller.get().getString(R.string.feedback_new_answer_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        controller.pause().stop().destroy();
        assertNull(com.apptentive.android.sdk.module.a.b_2.c);
    }

    @Test
    public void menuOpensAboutFeedbackDonateClearsCacheAndExits() {
        MainActivity activity = startMain();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_about));
        follow(activity, AboutActivity.class);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_feedback));
        follow(activity, MessageCenterActivity.class);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_donate));
        Intent donate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, donate.getAction());
        assertEquals("http://app.example/donate/", donate.getDataString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_clear_image_cache));
        // Before the dialog is confirmed no toast appears; the done toast comes later, so it is
        // waited on.
        assertNull(ShadowToast.getTextOfLatestToast());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getString(R.string.dialog_clear_cache_done).equals(ShadowToast.getTextOfLatestToast()));

        // A second main activity is built so that exit must finish both, not only the one whose
        // menu was used.
        MainActivity second = startMain();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_exit));
        assertTrue(activity.isFinishing() && second.isFinishing());
    }
}
