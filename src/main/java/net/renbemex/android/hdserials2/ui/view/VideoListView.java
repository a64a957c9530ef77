/*
 * Shows a paged video list in a plain list and fetches the next page when the user scrolls to the
 * end. The caller supplies the adapter, which carries the request filter and the loaded flag. load
 * chooses a task given the database helper for favorites and the refresh task otherwise, and that
 * task calls back into this view. Each success appends the batch and sets the adapter's loaded
 * flag on an empty batch or when the task reports the end, after which scrolling requests nothing
 * more. Errors show a short toast, and taps open the video details screen.
 */
package net.renbemex.android.hdserials2.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.activity.VideoDetailsActivity;
import net.renbemex.android.hdserials2.helper.DatabaseHelper;
import net.renbemex.android.hdserials2.task.callback.VideosCallback;
import net.renbemex.android.hdserials2.task.VideoListLoadTask;
import net.renbemex.android.hdserials2.task.VideoListRefreshTask;
import net.renbemex.android.hdserials2.rest.entity.Video;
import net.renbemex.android.hdserials2.rest.request.VideoRequestFilter;
import net.renbemex.android.hdserials2.adapter.VideoAdapter;
import net.renbemex.android.hdserials2.ui.listener.LoadingListener;

public final class VideoListView extends ListView implements OnItemClickListener, OnScrollListener, VideosCallback {
	/**
	 * Null when idle; both onScroll and load require null, so page requests never overlap.
	 */
	public AsyncTask<Object, Void, ArrayList<Video>> task;
	public VideoAdapter adapter;
	private Context context;
	private DatabaseHelper cache;
	
	public VideoListView(Context context, VideoAdapter adapter) {
		super(context);
		this.context = context;
		this.adapter = adapter;
		
		setAdapter(adapter);
		setOnItemClickListener(this);
		setOnScrollListener(this);
		cache = new DatabaseHelper(getContext());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Video video = (Video) parent.getItemAtPosition(position);
		intent.putExtra("video_id", video.id);
		intent.putExtra("video_title_ru", video.title_ru);
		intent.putExtra("video_title_en", video.title_en);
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
	public void onSuccess(ArrayList<Video> videos, Boolean loaded) {
		if (progressListener != null) {
			progressListener.hideIndeterminateProgress();
		}
		task = null;
		// An empty batch also ends paging, so a source returning nothing does not trigger repeated
		// requests.
		if(videos.size() == 0 || loaded) {
			adapter.loaded = true;
		}
		if(videos.size() > 0) {
			adapter.addVideos(videos);
		}
	}
	
	@Override
	public void onError() {
		if (progressListener != null) {
			progressListener.hideIndeterminateProgress();
		}
		task = null;
		Toast.makeText(getContext(), getContext().getResources().getString(R.string.common_request_error), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(totalItemCount == 0) return;
		// Request the next page once the end of the list becomes visible
		if (!adapter.loaded && firstVisibleItem + visibleItemCount >= totalItemCount && task == null) {
			// The next page begins after the rows already shown; with 20 rows in the adapter, the
			// request starts at 20.
			adapter.filter.startFrom = adapter.getCount();
			load();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { }
	
	public LoadingListener progressListener = null;

	public void setOnIndeterminateProgressListener(LoadingListener listener) {
		progressListener = listener;
	}
	
	public void load() {
		if(task == null) {
			VideoRequestFilter filter = adapter.filter;
			// Favorites load through the task given the database helper; all other filters use the
			// refresh task.
			if(filter.isFavorite) {
				task = new VideoListLoadTask(this, cache, filter);
			} else {
				task = new VideoListRefreshTask(this, filter);
			}
			task.execute();
			adapter.selectionMode = true;
		}
	}
}
