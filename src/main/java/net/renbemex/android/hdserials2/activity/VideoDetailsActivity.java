/*
 * Shows one video's details on three pages and starts loading those details in initLayout, using
 * the video_id extra. The load's callback binds the result to every page, makes the info page's
 * tagged views open context menus, and reloads the page on screen. The task field is non-null only
 * while the load runs, so onDestroy cancels only a pending load. Context menus go to the info
 * page, and returning from another screen lets that page play the next episode.
 */
package net.renbemex.android.hdserials2.activity;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.helper.TitleUtils;
import net.renbemex.android.hdserials2.model.FilePosition;
import net.renbemex.android.hdserials2.rest.entity.VideoDetails;
import net.renbemex.android.hdserials2.task.VideoDetailsLoadTask;
import net.renbemex.android.hdserials2.task.callback.VideoDetailsCallback;
import net.renbemex.android.hdserials2.videodetails.CommentsPage;
import net.renbemex.android.hdserials2.videodetails.CommonInfoPage;
import net.renbemex.android.hdserials2.videodetails.FilterPage;

/**
 * Details of the video given by the video_id extra: common info with the episodes, the filter
 * lists and the comments, each a page.
 */
public class VideoDetailsActivity extends BaseVideoActivity {

    private CommonInfoPage commonInfoPage;
    private FilterPage filterPage;
    private CommentsPage commentsPage;
    private VideoDetailsLoadTask task;

    @Override
    protected void initLayout() {
        setContentView(R.layout.main);
        showDetailsToolbar();
        commonInfoPage = new CommonInfoPage(this);
        filterPage = new FilterPage(this);
        commentsPage = new CommentsPage(this);
        showPages(0, commonInfoPage, filterPage, commentsPage);

        // getIntExtra gives 0 when the extra is missing. The task is kept in the field so
        // onDestroy can cancel it.
        task = new VideoDetailsLoadTask(detailsCallback, getIntent().getIntExtra("video_id", 0));
        task.execute();
    }

    /**
     * Fills the pages when the details arrive; the reload starts the shown page's own loading.
     */
    private final VideoDetailsCallback detailsCallback = new VideoDetailsCallback() {
        @Override
        public void onStart() {
            showIndeterminateProgress();
        }

        @Override
        public void onSuccess(VideoDetails details) {
            // A null or not-found result takes the error path, so the progress is hidden and the
            // error toast shows, while the pages stay unbound.
            if (details == null || !details.found) {
                onError();
                return;
            }
            hideIndeterminateProgress();
            task = null;
            commonInfoPage.bindVideoDetails(details);
            filterPage.bindVideoDetails(details);
            commentsPage.setVideoDetails(details);
            // Runs after the pages are bound, so each view that then carries a FilePosition tag is
            // registered for a context menu.
            registerTagged(commonInfoPage);
            getCurrentPage().reload();
        }

        @Override
        public void onError() {
            hideIndeterminateProgress();
            task = null;
            Toast.makeText(VideoDetailsActivity.this, R.string.common_request_error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Episode and season views carry their FilePosition tag; a long press on one opens the info
     * page's context menu for it.
     */
    private void registerTagged(View view) {
        if (view.getTag() instanceof FilePosition) {
            registerForContextMenu(view);
        }
        // For a view that is not a ViewGroup the condition fails at once and the loop never runs.
        // The recursion goes as deep as the view tree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            registerTagged(((ViewGroup) view).getChildAt(i));
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The views registered in this activity all belong to the info page, so that page builds
        // every menu.
        commonInfoPage.populateContextMenu(menu, view);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Items the page does not handle fall through to the default handling.
        return commonInfoPage.handleMenuItem(item) || super.onContextItemSelected(item);
    }

    /**
     * Back from the player: the page marks the episode viewed and may play the next one.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        commonInfoPage.autoPlayNext();
    }

    @Override
    protected void onDestroy() {
        // Both callbacks clear task, so only a load that has not yet answered is cancelled here.
        if (task != null) {
            task.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected Map<String, String> buildApptentiveData() {
        // Holds a single entry, "Video", whose value is the Russian and English titles joined from
        // the intent extras.
        Map<String, String> customData = new HashMap<String, String>();
        customData.put("Video", TitleUtils.joinTitles(getIntent().getStringExtra("video_title_ru"),
                getIntent().getStringExtra("video_title_en")));
        return customData;
    }
}
