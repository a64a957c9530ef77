/*
 * Shows a news feed in a list with 2-pixel dividers, filled by a background news task that calls
 * back into this view. load starts the task only when no task is pending. Success hands the list
 * to the adapter and failure shows a long error toast. Both outcomes clear the task field and hide
 * the optional progress listener. Tapping an item opens the video details screen for that item's
 * video id.
 */
package net.renbemex.android.hdserials2.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.activity.VideoDetailsActivity;
import net.renbemex.android.hdserials2.task.NewsLoadTask;
import net.renbemex.android.hdserials2.task.callback.NewsCallback;
import net.renbemex.android.hdserials2.rest.entity.News;
import net.renbemex.android.hdserials2.adapter.NewsAdapter;
import net.renbemex.android.hdserials2.ui.listener.LoadingListener;

public final class NewsListView extends ListView implements OnItemClickListener, NewsCallback {
	/**
	 * Cleared by both callbacks; load starts nothing while it is non-null.
	 */
	public NewsLoadTask task = null;
	public NewsAdapter adapter;
	private Context context;
	public boolean loading = false;
	
	public NewsListView(Context context) {
		super(context);
		this.context = context;
		
		ArrayList<News> news = new ArrayList<News>();
		adapter = new NewsAdapter(getContext(), news);
		setAdapter(adapter);
		
		setOnItemClickListener(this);
		setDividerHeight(2);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Needs an Activity context: the details screen is started for a result with request code
		// 0 through a cast of the context, and any other context type makes that cast throw
		// ClassCastException.
		Intent intent = new Intent();
		News news = (News) parent.getItemAtPosition(position);
		intent.putExtra("video_id", news.video_id);
		intent.setClass(getContext(), VideoDetailsActivity.class);
		((Activity) getContext()).startActivityForResult(intent, 0);
	}
	
	@Override
	public void onStart() {
		if (progressListener != null) {
			progressListener.showIndeterminateProgress();
		}
	}

	@Override
	public void onSuccess(ArrayList<News> news) {
		if (progressListener != null) {
			progressListener.hideIndeterminateProgress();
		}
		task = null;
		adapter.setNews(news);
	}
	
	@Override
	public void onError() {
		if (progressListener != null) {
			progressListener.hideIndeterminateProgress();
		}
		task = null;
		Toast.makeText(getContext(), getContext().getResources().getString(R.string.common_request_error), Toast.LENGTH_LONG).show();
	}
	
	public LoadingListener progressListener = null;

	public void setOnIndeterminateProgressListener(LoadingListener listener) {
		progressListener = listener;
	}
	
	public void load() {
		if(task == null) {
			task = new NewsLoadTask(this);
			task.execute();
			loading = true;
		}
	}
}
