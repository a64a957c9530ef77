/*
 * Shows a paged video list as a centered grid of poster-sized columns and loads further pages as
 * the user scrolls to the end. The caller supplies the adapter, which holds the request filter and
 * the loaded flag. load picks a task given the database helper for favorites and the refresh task
 * otherwise, and the task calls back into this view. Each success appends the batch and marks the
 * adapter loaded when the batch is empty or the task says so, which stops further scroll loads.
 * Errors show a short toast, and taps open the video details screen.
 */
package net.renbemex.android.hdserials2.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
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

public final class VideoGridView extends GridView implements OnItemClickListener, OnScrollListener, VideosCallback {
	/**
	 * Null when idle; onScroll and load both require null, so only one page request runs at a
	 * time.
	 */
	public AsyncTask<Object, Void, ArrayList<Video>> task;
	public VideoAdapter adapter;
	private Context context;
	private DatabaseHelper cache;
	
	public VideoGridView(Context context, VideoAdapter adapter) {
		super(context);
		this.context = context;
		this.adapter = adapter;
		Resources resources = getContext().getResources();
		// Each column fits a poster plus its border on both sides; a 100 px poster with a 4 px
		// border gives a 108 px column.
		columnWidth = resources.getDimensionPixelSize(R.dimen.poster_width) + 2*resources.getDimensionPixelSize(R.dimen.poster_small_border);
		setColumnWidth(columnWidth);
		
		// Stretching the spacing rather than the columns keeps every cell at the computed width
		// and spreads the leftover space between cells.
		setStretchMode(GridView.STRETCH_SPACING);
        setGravity(Gravity.CENTER);
        setHorizontalSpacing(0);
        setVerticalSpacing(resources.getDimensionPixelSize(R.dimen.grid_item_vertical_margin));
        setNumColumns(GridView.AUTO_FIT);
		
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
		// An empty batch also counts as the end, so a source that returns nothing does not cause
		// endless page requests.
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
			// The next page starts after the items already shown; with 40 videos in the adapter,
			// the request asks from offset 40.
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
			// Favorites go through the task given the database helper; every other filter uses the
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
	
	private int columnWidth;
}
