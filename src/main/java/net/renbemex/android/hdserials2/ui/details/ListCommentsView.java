/*
 * Keeps the comments in the adapter's list and fetches them one page at a time through
 * CommentsLoadTask, which reports back through onStart, onSuccess and onError. The task field
 * guards against overlapping loads. loaded marks that the last page is in. sitePageId and
 * pagination are copied from each answer into the next request, and page counts the answers
 * received. Scrolling to the end calls startLoading, and setCommentsSource starts over with an
 * empty list.
 */
package net.renbemex.android.hdserials2.ui.details;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.adapter.CommentAdapter;
import net.renbemex.android.hdserials2.rest.entity.cackle.CackleComment;
import net.renbemex.android.hdserials2.rest.entity.cackle.CackleCommentsPage;
import net.renbemex.android.hdserials2.task.CommentsLoadTask;
import net.renbemex.android.hdserials2.task.callback.CommentsCallback;
import net.renbemex.android.hdserials2.ui.listener.LoadingListener;

/**
 * Native comments list; page 0 comes from the Cackle bootstrap, and scrolling to the end loads the
 * next page with the site page id and page size the bootstrap returned.
 */
public final class ListCommentsView extends ListView implements CommentsView, CommentsCallback, OnScrollListener {
	private CommentAdapter adapter;
	private CommentsLoadTask task = null;
	private LoadingListener progressListener = null;
	private String url;
	private String siteId;
	private String channelId;
	private int sitePageId = 0;
	private int pagination = 0;
	private int page = 0;
	private boolean loaded = false;

	public ListCommentsView(Context context) {
		super(context);
		adapter = new CommentAdapter(context, new ArrayList<CackleComment>());
		setAdapter(adapter);
		setOnScrollListener(this);
	}

	@Override
	public void setCommentsSource(String url, String siteId, String channelId) {
		// Drops any pending load for the old source before the list is cleared and the new source
		// is stored.
		cancelLoading();
		this.url = url;
		this.siteId = siteId;
		this.channelId = channelId;
		page = 0;
		loaded = false;
		adapter.comments.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Loads the next page, unless one is loading, the last page is in, or there is no source.
	 */
	@Override
	public void startLoading() {
		if (task == null && !loaded && url != null) {
			task = new CommentsLoadTask(this, url, siteId, channelId, sitePageId, page, pagination);
			task.execute();
		}
	}

	@Override
	public void refresh() {
		setCommentsSource(url, siteId, channelId);
		startLoading();
	}

	@Override
	public void cancelLoading() {
		if (task != null) {
			task.cancel(true);
			task = null;
			if (progressListener != null) {
				progressListener.hideIndeterminateProgress();
			}
		}
	}

	@Override
	public boolean isLoading() {
		return task != null;
	}

	@Override
	public void setOnIndeterminateProgressListener(LoadingListener listener) {
		progressListener = listener;
	}

	@Override
	public void onStart() {
		if (progressListener != null) {
			progressListener.showIndeterminateProgress();
		}
	}

	@Override
	public void onSuccess(CackleCommentsPage response, Boolean loaded, int sitePageId, int pagination) {
		if (progressListener != null) {
			progressListener.hideIndeterminateProgress();
		}
		task = null;
		// Once this is true, startLoading does nothing until setCommentsSource sets it back to
		// false.
		this.loaded = loaded;
		this.sitePageId = sitePageId;
		this.pagination = pagination;
		// page advances even when the answer has no content, so the next request asks for the
		// following page.
		page++;
		if (response != null && response.content != null) {
			adapter.comments.addAll(response.content);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError() {
		if (progressListener != null) {
			progressListener.hideIndeterminateProgress();
		}
		// page is not advanced on error, so the next scroll to the end asks for the same page
		// again.
		task = null;
		Toast.makeText(getContext(), R.string.common_request_error, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// An empty list never triggers a load here, so the first page needs an explicit
		// startLoading or refresh. Example: first visible item 10 with 5 items visible out of 15
		// gives 15 >= 15, so the next page loads.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoading();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
