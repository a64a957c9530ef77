/*
 * A content page holding a single news list, with search and refresh actions and the page acting
 * as the list's progress listener. reload starts a load only when the list is not already loading,
 * and reloadContent empties the adapter and then loads. cancelLoading cancels and drops the
 * running task and hides the progress indicator.
 */
package net.renbemex.android.hdserials2.ui.page;

import android.content.Context;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.page.BaseContentView;
import net.renbemex.android.hdserials2.ui.view.NewsListView;

public final class NewsPage extends BaseContentView {

    protected NewsListView newsList;

    public NewsPage(Context context) {
        super(context);

        title = context.getResources().getString(R.string.news_page_title);

        actions.add(Action.SEARCH);
        actions.add(Action.REFRESH);

        newsList = new NewsListView(context);
        newsList.setOnIndeterminateProgressListener(this);

        addView(newsList);
    }

    @Override
    public void setMode(DisplayMode mode) {
    }

    @Override
    public DisplayMode toggleMode() {
        return null;
    }

    @Override
    public void reload() {
        if (!newsList.loading) {
            newsList.load();
        }
    }

    @Override
    public void reloadContent() {
        // Emptying the adapter first clears the old items before the fresh load completes.
        newsList.adapter.setNews(new ArrayList<>());
        newsList.load();
    }

    @Override
    public void cancelLoading() {
        // This only acts when a task is held. Nulling it afterwards makes a second cancel a no-op.
        if (newsList.task != null) {
            newsList.task.cancel(true);
            newsList.task = null;
            if (newsList.progressListener != null) {
                newsList.progressListener.hideIndeterminateProgress();
            }
        }
    }
}
