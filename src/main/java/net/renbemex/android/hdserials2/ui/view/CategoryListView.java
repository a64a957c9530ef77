/*
 * Lists the child categories of one category vertically, loading them through a background task
 * that reports back to this view. load starts a task only when none is pending. On success the
 * adapter receives the new categories, and on failure a long toast shows a request error. Either
 * way the task field is cleared so load may run again, and the optional progress listener is
 * hidden after being shown on start. A tap opens the categories screen when this view shows
 * category 0 and the video list otherwise, with the tapped category's id and titles as extras.
 */
package net.renbemex.android.hdserials2.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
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

public final class CategoryListView extends ListView implements OnItemClickListener, CategoriesCallback {
	/**
	 * Guard for load: non-null means a request is pending, and a further load call then does
	 * nothing.
	 */
	public CategoriesLoadTask task = null;
	private Category category;
	public CategoryAdapter adapter;
	private Context context;
	public boolean loading = false;
	
	public CategoryListView(Context context, Category category) {
		super(context);
		this.category = category;
		this.context = context;
		
		ArrayList<Category> categories = new ArrayList<Category>();
		adapter = new CategoryAdapter(getContext(), categories);
		setAdapter(adapter);
		
		setOnItemClickListener(this);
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
		adapter.setCategories(categories);
	}
	
	@Override
	public void onError() {
		if (progressListener != null) {
			progressListener.hideIndeterminateProgress();
		}
		task = null;
		Toast.makeText(getContext(), getContext().getResources().getString(R.string.common_request_error), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * May stay null; each callback checks it before use.
	 */
	public LoadingListener progressListener = null;

	public void setOnIndeterminateProgressListener(LoadingListener listener) {
		progressListener = listener;
	}
	
	public void load() {
		if(task == null) {
			task = new CategoriesLoadTask(this, category.id);
			task.execute();
			loading = true;
		}
	}
}
