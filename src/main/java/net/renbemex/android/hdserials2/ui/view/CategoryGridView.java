/*
 * Shows the child categories of one category as an auto-fitting grid, fetched by a background load
 * task that reports back to this view. A caller invokes load, which starts a task only when none
 * is pending. The task's calls to onStart, onSuccess and onError drive the optional progress
 * listener. On success the adapter is filled, and on failure a long error toast is shown. Both
 * outcomes clear the task field so a later load can run. Tapping a cell opens the categories
 * screen when this view shows the root category with id 0, otherwise the video list, passing the
 * tapped category's id and titles as extras.
 */
package net.renbemex.android.hdserials2.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.activity.CategoriesActivity;
import net.renbemex.android.hdserials2.activity.videolist.VideosListActivity;
import net.renbemex.android.hdserials2.rest.entity.Category;
import net.renbemex.android.hdserials2.task.CategoriesLoadTask;
import net.renbemex.android.hdserials2.task.callback.CategoriesCallback;
import net.renbemex.android.hdserials2.adapter.CategoryAdapter;
import net.renbemex.android.hdserials2.ui.listener.LoadingListener;

public final class CategoryGridView extends GridView implements OnItemClickListener, CategoriesCallback {
	/**
	 * Non-null while a load is pending; load checks it, so repeated calls start no second task.
	 */
	public CategoriesLoadTask task = null;
	private Category category;
	public CategoryAdapter adapter;
	/**
	 * Set true by load and cleared by both onSuccess and onError; read through isLoading.
	 */
	protected boolean loading = false; 
	
	public CategoryGridView(Context context, Category category) {
		super(context);
		this.category = category;
		
		setHorizontalSpacing(5);
		setVerticalSpacing(5);
		setPadding(5, 5, 5, 5);
		
		setNumColumns(GridView.AUTO_FIT);
		setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		
		ArrayList<Category> categories = new ArrayList<Category>();
		adapter = new CategoryAdapter(getContext(), categories);
		adapter.gridMode = true;
		setAdapter(adapter);
		
		setOnItemClickListener(this);
	}
	
	public void load() {
		if(task == null) {
			task = new CategoriesLoadTask(this, category.id);
			task.execute();
			loading = true;
		}
	}
	
	public boolean isLoading() {
		return loading;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Category category = (Category) parent.getItemAtPosition(position);
		intent.putExtra("category_id", category.id);
		intent.putExtra("category_title_ru", category.title_ru);
		intent.putExtra("category_title_en", category.title_en);
		
		// The root category opens subcategories, any other opens its videos
		if(this.category.id == 0) {
			intent.setClass(getContext(), CategoriesActivity.class);
		} else {
			intent.setClass(getContext(), VideosListActivity.class);
		}
		getContext().startActivity(intent);
	}
	
	@Override
	public void onStart() {
		if (progressListener != null) {
			progressListener.showIndeterminateProgress();
		}
	}

	@Override
	public void onSuccess(ArrayList<Category> categories) {
		if (progressListener != null) {
			progressListener.hideIndeterminateProgress();
		}
		task = null;
		loading = false;
		adapter.setCategories(categories);
	}
	
	@Override
	public void onError() {
		if (progressListener != null) {
			progressListener.hideIndeterminateProgress();
		}
		task = null;
		loading = false;
		Toast.makeText(getContext(), getContext().getResources().getString(R.string.common_request_error), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Optional; every callback checks it for null, so loads work without a progress display.
	 */
	public LoadingListener progressListener = null;

	public void setOnIndeterminateProgressListener(LoadingListener listener) {
		progressListener = listener;
	}
}
