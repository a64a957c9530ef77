/*
 * Covers the video details screen end to end under Robolectric: opening it from a list, a shortcut
 * or an intent, the info rows, playback through the quality dialog or a preferred quality, viewed
 * marks, auto-play, favorites, links, filter entries and comments. open rebuilds the activity and
 * stores its controller, activity and details view in fields. The helpers tap, eye, header,
 * fileMenu and text all read those fields, so open must come first, and a later open replaces what
 * they see. pref writes settings before open so the new screen reads them, and seenDialog lets
 * nextDialog wait for a dialog it has not yet returned.
 */
package net.renbemex.android.hdserials2.videodetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.RobolectricCase;
import net.renbemex.android.hdserials2.activity.MainActivity;
import net.renbemex.android.hdserials2.activity.VideoDetailsActivity;
import net.renbemex.android.hdserials2.activity.videolist.FilterVideosActivity;
import net.renbemex.android.hdserials2.page.BaseContentView;
import net.renbemex.android.hdserials2.page.BaseVideosView;
import net.renbemex.android.hdserials2.rest.entity.Video;
import net.renbemex.android.hdserials2.rest.entity.cackle.CackleComment;
import net.renbemex.android.hdserials2.rest.request.VideoRequestFilter;
import net.renbemex.android.hdserials2.ui.details.ListCommentsView;
import net.renbemex.android.hdserials2.ui.details.VideoDetailsView;
import net.renbemex.android.hdserials2.ui.details.WebCommentsView;
import net.renbemex.android.hdserials2.ui.pager.PageProvider;

public class VideoDetailsActivityTest extends RobolectricCase {
    private ActivityController<VideoDetailsActivity> controller;
    private VideoDetailsActivity activity;
    private VideoDetailsView info;
    /**
     * The dialog most recently returned by nextDialog; null until the first call.
     */
    private AlertDialog seenDialog;

    /** A video player and a share target are installed, as on a user's device. */
    @Before
    public void installApps() throws Exception {
        IntentFilter play = new IntentFilter(Intent.ACTION_VIEW, "video/*");
        play.addDataScheme("http");
        install("Play", play);
        install("Share", new IntentFilter(Intent.ACTION_SEND, "text/plain"));
    }

    private static void install(String name, IntentFilter filter) throws Exception {
        ComponentName app = new ComponentName("org.apps", "org.apps." + name);
        // Implicit activity intents only match filters that declare CATEGORY_DEFAULT, so each
        // filter gets it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void listTapShowsDetailsAndHidesEmptyRows() {
        VideoRequestFilter filter = new VideoRequestFilter();
        // Category 11 is the list that holds video 1, which is the entry clicked below.
        filter.categoryId = 11;
        FilterVideosActivity list = Robolectric.buildActivity(FilterVideosActivity.class,
                new Intent().putExtra("filter", filter).putExtra("filter_title", "Зарубежные сериалы")).setup().get();
        BaseVideosView videos = (BaseVideosView) ((ViewGroup) list.findViewById(R.id.videos_view_ct)).getChildAt(0);
        // Items load asynchronously; the loop then clicks the grid position holding id 1, wherever
        // it sits.
        waitFor(() -> videos.dataSource.getCount() > 0);
        for (int i = 0; i < videos.dataSource.getCount(); i++) {
            if (((Video) videos.dataSource.getItem(i)).id == 1) ((GridView) videos.getChildAt(0)).performItemClick(null, i, i);
        }
        // The list has started the details activity; open checks the intent's target and builds
        // it.
        open(shadowOf(list).getNextStartedActivity());
        // Each row pairs a text view id with the exact text it must show for video 1.
        Object[][] rows = {{R.id.title, "Тёмный берег / Dark Shore (1-2 сезон)"}, {R.id.common_info, "2012, США / USA"},
                {R.id.description, "Сериал, драма, триллер. 2012–2015."}, {R.id.category, "Зарубежные сериалы"},
                {R.id.hdserials_rating, "8.7 (57)"}, {R.id.kinopoisk_rating, "8.1 (4,611)"}, {R.id.imdb_rating, "8.3 (8,919)"},
                {R.id.genres, "Драма / Drama, Триллер / Thriller"}, {R.id.duration, "45 мин."},
                {R.id.translation, "Многоголосый, Одноголосый"}, {R.id.directors, "Роберт Лейн / Robert Lane"},
                {R.id.actors, "Майкл Хант / Michael Hunt, Эмили Роудс / Emily Rhodes, Томас Грей / Thomas Grey"},
                {R.id.tags, "по книге / based on a book"}};
        for (Object[] row : rows) assertEquals(row[1], text((Integer) row[0]));
        assertEquals(8.1f, ((RatingBar) info.findViewById(R.id.kinopoisk_rating_stars)).getRating(), 0.01);
        assertEquals(View.VISIBLE, info.findViewById(R.id.tags_ct).getVisibility());
        // The poster image arrives asynchronously.
        waitFor(() -> ((android.widget.ImageView) info.findViewById(R.id.poster)).getDrawable() != null);
        assertEquals(3, info.seasons.size());
        // a file of no known type still gets its row, with the vk icon
        info.seasons.get(0).items.get(0).video.type = null;
        // Rebuilds season 0's rows into a throwaway layout so the file with no type is drawn
        // again.
        info.addSeasonViews(new LinearLayout(activity), 0);
        // Index 0 of the compound drawables is the left-hand one, where the icon sits.
        assertNotNull(((TextView) info.seasons.get(0).items.get(0).view.findViewById(R.id.video_file_title)).getCompoundDrawables()[0]);

        // Video 4 has no tags, so their container is gone while genres stay visible.
        open(4);
        assertEquals(View.GONE, info.findViewById(R.id.tags_ct).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.genres_ct).getVisibility());
    }

    @Test
    public void playsVkAndHlsEpisodesThroughQualityDialog() {
        open(1);
        // Quality rows are chosen by position: row 3 for the first file of season 0 gives the 480
        // mp4, and row 2 for the first file of season 1 gives the 720 playlist.
        tap(0, 0);
        chooseQuality(3);
        Intent vk = played();
        assertEquals(Intent.ACTION_VIEW, vk.getAction());
        assertEquals("video/*", vk.getType());
        assertEquals("http://vk.example/u1/videos/78f487.480.mp4", vk.getDataString());
        // The player title combines the name, the localised season word, the season number and the
        // episode.
        assertEquals("Тёмный берег (" + activity.getString(R.string.common_season) + " 1, Серия 1)", vk.getStringExtra("title"));

        tap(1, 0);
        chooseQuality(2);
        Intent hls = played();
        assertEquals("http://video.example/hls/1007/720.m3u8", hls.getDataString());
        assertEquals("video/*", hls.getType());
        // hls files also pass subtitle URIs and their names as parallel array extras.
        assertEquals("http://video.example/subs/1007.vtt", hls.getParcelableArrayExtra("subs")[0].toString());
        assertEquals("Русские", hls.getStringArrayExtra("subs.name")[0]);
    }

    @Test
    public void preferredQualityPlaysVkAndHlsWithoutDialog() {
        // A stored play_quality of 360 plays the matching stream straight away for both file
        // kinds.
        pref("play_quality", "360");
        open(1);
        tap(0, 1);
        assertEquals("http://vk.example/u1/videos/791376.360.mp4", played().getDataString());
        tap(2, 0);
        assertEquals("http://video.example/hls/1013/360.m3u8", played().getDataString());
        // The latest dialog is still the progress dialog, so no quality dialog was shown.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void unreadableSourceOrVideoShowsFailure() {
        // Video 16's sources cannot be read: an error dialog appears and no player starts.
        open(16);
        tap(0, 0);
        AlertDialog dialog = nextDialog();
        assertEquals(activity.getString(R.string.video_details_get_video_sources_failed), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Video 999 fails to load and is reported by a toast; the old activity field is used only
        // to look up the string.
        Robolectric.buildActivity(VideoDetailsActivity.class, details(999)).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.common_request_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void episodeAndSeasonMenusMarkAndPlay() {
        // With 480 preferred, the open-with and play-in-player actions start without asking, while
        // the select-quality action still shows the dialog.
        pref("play_quality", "480");
        open(1);
        List<String> offered = popup(fileMenu(0, 0), R.id.action_mark_file);
        // popup returns every offered title while clicking the mark action, and four titles are
        // expected.
        assertEquals(4, offered.size());
        assertTrue(eye(0, 0));
        popup(fileMenu(0, 0), R.id.action_open_with_chooser);
        Intent chooser = played();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        popup(fileMenu(0, 1), R.id.action_play_in_player);
        assertEquals(Intent.ACTION_VIEW, played().getAction());
        popup(fileMenu(0, 1), R.id.action_play_in_player_with_select_quality);
        chooseQuality(1);
        assertEquals("http://vk.example/u1/videos/791376.240.mp4", played().getDataString());

        // Marking season 2 marks all five of its files and sets the right-hand mark on the season
        // header.
        popup(groupMenu(2), R.id.action_mark_group);
        for (int i = 0; i < 5; i++) assertTrue(eye(2, i));
        assertNotNull(header(2).getCompoundDrawables()[2]);
        // Marking an already marked file again clears its mark.
        popup(fileMenu(0, 0), R.id.action_mark_file);
        assertFalse(eye(0, 0));

        // The marks survive destroying and reopening the screen: file 0,0 stays clear, season 2
        // stays marked, and marking the group again clears it.
        controller.pause().stop().destroy();
        open(1);
        assertFalse(eye(0, 0));
        assertTrue(eye(2, 4));
        assertNotNull(header(2).getCompoundDrawables()[2]);
        popup(groupMenu(2), R.id.action_mark_group);
        assertFalse(eye(2, 0));
    }

    @Test
    public void longPressMenusMarkEpisodeAndSeason() {
        open(1);
        contextMenu(info.seasons.get(0).items.get(0).view.findViewById(R.id.video_file_title),
                R.string.video_details_add_to_viewed);
        assertTrue(eye(0, 0));
        contextMenu(header(2), R.string.video_details_add_season_to_viewed);
        for (int i = 0; i < 5; i++) assertTrue(eye(2, i));
    }

    /** Long-presses the view and picks the context menu entry with that title. */
    private void contextMenu(View view, int titleRes) {
        // The context menu is expected as the latest AlertDialog, listing MenuItem entries.
        view.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = menu.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are matched by their title text against the given string resource.
            if (((MenuItem) list.getAdapter().getItem(i)).getTitle().toString().equals(activity.getString(titleRes))) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        // Fails the test when no entry has that title.
        throw new AssertionError("no entry " + activity.getString(titleRes));
    }

    @Test
    public void autoPlayContinuesWithNextEpisodeThenNextSeason() {
        // auto_play_series is on, so returning from the player may go on to the next file.
        pref("auto_play_series", true);
        open(1);
        tap(1, 4);
        chooseQuality(1);
        assertEquals("http://video.example/hls/1011/360.m3u8", played().getDataString());
        // A return straight after starting play does not continue: no sources task runs and the
        // file stays unmarked.
        controller.pause().stop().restart().start().resume();
        assertNull(info.fileSourcesTask);
        assertFalse(eye(1, 4));

        tap(1, 4);
        chooseQuality(1);
        played();
        for (String next : new String[]{"1012", "1013"}) {
            // Moving playStartTime back 121000 ms makes the return look like one after a long
            // play. The next file then plays without a dialog: 1012 is the last file of season 1
            // and 1013 the first of season 2.
            info.playStartTime -= 121000;
            controller.pause().stop().restart().start().resume();
            assertEquals("http://video.example/hls/" + next + "/360.m3u8", played().getDataString());
        }
        // Each file finished this way gets marked as viewed.
        assertTrue(eye(1, 4));
        assertTrue(eye(1, 5));
        // Season 2 file 4 is the last file of the last season, so after its return it is marked
        // and no further load starts.
        tap(2, 4);
        chooseQuality(1);
        played();
        info.playStartTime -= 121000;
        controller.pause().stop().restart().start().resume();
        assertTrue(eye(2, 4));
        assertNull(info.fileSourcesTask);

        // Marked back by hand, then a return from the web page: only a return from the player counts.
        popup(fileMenu(2, 4), R.id.action_mark_file);
        info.findViewById(R.id.web_btn).performClick();
        // Takes the web page intent off the started-activity queue.
        shadowOf(activity).getNextStartedActivity();
        controller.pause().stop().restart().start().resume();
        assertFalse(eye(2, 4));
    }

    @Test
    public void favoriteButtonAddsAndRemoves() {
        open(2);
        info.findViewById(R.id.favorite_btn).performClick();
        open(1);
        info.findViewById(R.id.favorite_btn).performClick();
        assertEquals(java.util.Arrays.asList(2, 1), favoriteIds());
        info.findViewById(R.id.favorite_btn).performClick();
        assertEquals(java.util.Arrays.asList(2), favoriteIds());
    }

    @Test
    public void shareKinopoiskAndWebLinks() {
        open(1);
        info.findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share sends the video's web page address as text.
        assertEquals("http://hdserials.example/video/1.html", share.getStringExtra(Intent.EXTRA_TEXT));
        info.findViewById(R.id.kinopoisk_btn).performClick();
        assertEquals("http://www.kinopoisk.ru/film/400001/", shadowOf(activity).getNextStartedActivity().getDataString());
        info.findViewById(R.id.web_btn).performClick();
        assertEquals("http://hdserials.example/video/1.html", shadowOf(activity).getNextStartedActivity().getDataString());
        // Long-pressing each button shows its label as a toast.
        int[][] hints = {{R.id.share_btn, R.string.video_details_share}, {R.id.kinopoisk_btn, R.string.video_details_kinopoisk},
                {R.id.web_btn, R.string.video_details_web_page}, {R.id.favorite_btn, R.string.video_details_favorite},
                {R.id.create_shortcut_btn, R.string.video_details_create_shortcut}};
        for (int[] hint : hints) {
            info.findViewById(hint[0]).performLongClick();
            assertEquals(activity.getString(hint[1]), ShadowToast.getTextOfLatestToast());
        }

        // With use_kinopoisk_mobile_version set, the same film id 400001 goes to the m. host.
        pref("use_kinopoisk_mobile_version", true);
        open(1);
        info.findViewById(R.id.kinopoisk_btn).performClick();
        assertEquals("http://m.kinopoisk.ru/movie/400001/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shortcutOpensDetailsThroughMainActivity() {
        open(1);
        View button = info.findViewById(R.id.create_shortcut_btn);
        // The shortcut button shows only once the video has loaded.
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The install request is the last broadcast sent.
        Intent install = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("Тёмный берег", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertNotNull(install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut intent opens MainActivity, which starts the details screen; open checks
        // that intent's target and builds it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shortcut).setup().get();
        open(shadowOf(main).getNextStartedActivity());
        assertEquals("Тёмный берег / Dark Shore (1-2 сезон)", text(R.id.title));
    }

    @Test
    public void filterEntriesOpenFilteredVideos() throws Exception {
        open(1);
        ViewGroup filterView = ((FilterPage) page(activity, 1)).filterView;
        // Each row gives a list container, the filter field its first entry must set, and the
        // value expected there.
        Object[][] rows = {{R.id.video_details_category_list_ct, "categoryId", 11}, {R.id.video_details_genre_list_ct, "genreId", 1},
                {R.id.video_details_actors_list_ct, "actorId", 1}, {R.id.video_details_director_list_ct, "directorId", 1},
                {R.id.video_details_tags_list_ct, "tagId", 1}, {R.id.video_details_country_list_ct, "countryId", 1}};
        for (Object[] row : rows) {
            LinearLayout list = (LinearLayout) filterView.findViewById((Integer) row[0]);
            list.getChildAt(0).findViewById(R.id.video_details_item_title).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(FilterVideosActivity.class.getName(), intent.getComponent().getClassName());
            VideoRequestFilter filter = (VideoRequestFilter) intent.getSerializableExtra("filter");
            // The field is read by reflection by name, so these names must match public fields of
            // VideoRequestFilter.
            assertEquals(row[2], VideoRequestFilter.class.getField((String) row[1]).get(filter));
        }
    }

    @Test
    public void commentsPageThroughCackleAndEmpty() {
        ListCommentsView comments = (ListCommentsView) showComments(1);
        // Comments load in pages: selecting the last loaded row asks for more, giving 10, then 20,
        // then all 23.
        for (int count : new int[]{10, 20, 23}) {
            waitFor(() -> comments.getAdapter().getCount() == count);
            comments.setSelection(count - 1);
        }
        waitFor(() -> !comments.isLoading());
        assertEquals(23, comments.getAdapter().getCount());
        assertEquals(1023, (int) ((CackleComment) comments.getAdapter().getItem(0)).id);
        View row = comments.getAdapter().getView(0, null, comments);
        // The first comment has no media, so that view is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.video_comment_item_media).getVisibility());
        // the row recycled for a comment without an author shows neither the name nor the avatar
        ImageView avatar = (ImageView) row.findViewById(R.id.video_comment_item_author_ico);
        waitFor(() -> avatar.getDrawable() != null);
        ((CackleComment) comments.getAdapter().getItem(1)).author = null;
        // Row 0's view is rebound to item 1, which now has no author.
        comments.getAdapter().getView(1, row, comments);
        assertEquals(activity.getString(R.string.video_details_comment_guest),
                ((TextView) row.findViewById(R.id.video_comment_item_author_name)).getText().toString());
        assertNull(avatar.getDrawable());

        // Video 3 has no comments: no error toast appears, and the empty view shows its text.
        ListCommentsView empty = (ListCommentsView) showComments(3);
        waitFor(() -> !empty.isLoading());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, empty.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getEmptyView().getVisibility());
        assertEquals(activity.getString(R.string.video_details_comments_empty_list_text),
                ((TextView) empty.getEmptyView().findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void commentsInWebView() {
        pref("use_webview_for_comments", true);
        WebView web = (WebView) showComments(1);
        assertTrue(web instanceof WebCommentsView);
        // The HTML is loaded with the video page as base URL, and its channel is video- followed
        // by the id.
        assertEquals("http://hdserials.example/video/1.html", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("channel: 'video-1'"));
    }

    private void open(int videoId) {
        open(details(videoId));
    }

    private static Intent details(int videoId) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("video_id", videoId);
    }

    private void open(Intent intent) {
        // Rebuilds the details screen and replaces controller, activity and info; returns only
        // once the details view is visible.
        assertEquals(VideoDetailsActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
        activity = controller.get();
        info = ((CommonInfoPage) page(activity, 0)).detailsView;
        waitFor(() -> info.getVisibility() == View.VISIBLE);
    }

    private static BaseContentView page(android.app.Activity activity, int index) {
        // Pages come from the pager's PageProvider by index; in these tests 0 is common info, 1
        // the filters and 2 the comments.
        return ((PageProvider) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter()).getPage(index);
    }

    private View showComments(int videoId) {
        open(videoId);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        return (View) ((CommentsPage) page(activity, 2)).commentsView;
    }

    private static void pref(String key, Object value) {
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        (value instanceof Boolean ? editor.putBoolean(key, (Boolean) value) : editor.putString(key, (String) value)).commit();
    }

    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    private void tap(int season, int episode) {
        info.seasons.get(season).items.get(episode).view.findViewById(R.id.video_file_title).performClick();
    }

    private View fileMenu(int season, int episode) {
        return info.seasons.get(season).items.get(episode).view.findViewById(R.id.video_file_menu);
    }

    private View groupMenu(int season) {
        // The group menu button is looked up in the header's parent.
        return ((View) header(season).getParent()).findViewById(R.id.video_file_group_menu);
    }

    private TextView header(int season) {
        // The season's emptyView is the header text view.
        return (TextView) info.seasons.get(season).emptyView;
    }

    private boolean eye(int season, int episode) {
        TextView title = (TextView) info.seasons.get(season).items.get(episode).view.findViewById(R.id.video_file_title);
        // A file counts as marked when its title has a right-hand drawable.
        return title.getCompoundDrawables()[2] != null;
    }

    /** Opens the anchor's popup menu and clicks the item with that id; returns the titles offered. */
    private static List<String> popup(View anchor, int itemId) {
        anchor.performClick();
        // The popup is taken to be the last window added, found through WindowManagerGlobal.
        ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MenuItem item = (MenuItem) list.getAdapter().getItem(i);
            titles.add(item.getTitle().toString());
            // Every item with the id is clicked, but titles keep being collected, so the full list
            // is returned.
            if (item.getItemId() == itemId) list.performItemClick(null, i, i);
        }
        return titles;
    }

    /** The next dialog other than the progress dialog, once the sources are read. */
    private AlertDialog nextDialog() {
        // Also waits until the latest dialog differs from the one last returned, so each call
        // yields a new dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != seenDialog
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return seenDialog = ShadowAlertDialog.getLatestAlertDialog();
    }

    private void chooseQuality(int row) {
        shadowOf(nextDialog()).clickOnItem(row);
    }

    private Intent played() {
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda hand back the intent it took; each call consumes one
        // started activity.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Ids on the favorites page of a new main screen, once loaded. */
    private static List<Integer> favoriteIds() {
        // Start page 3 makes the new main screen show favorites; this preference stays set for the
        // rest of the test.
        pref("start_page", "3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseVideosView favorites = (BaseVideosView) page(main, 3);
        waitFor(() -> favorites.dataSource.getCount() > 0);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < favorites.dataSource.getCount(); i++) ids.add(((Video) favorites.dataSource.getItem(i)).id);
        return ids;
    }
}
