/*
 * Feeds category rows to an AdapterView, showing each Category's joined Russian and English titles
 * and its video count. The public gridMode flag picks the grid or list row layout when a row is
 * bound. setCategories replaces the backing list and calls notifyDataSetChanged so the view
 * re-reads the count and rows.
 */
package net.renbemex.android.hdserials2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.helper.TitleUtils;
import net.renbemex.android.hdserials2.rest.entity.Category;

public final class CategoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	private ArrayList<Category> categories;

	/**
	 * Checked on each bind to choose which layout to inflate when no recycled row is passed in;
	 * both branches then fill the same two view ids.
	 */
	public Boolean gridMode = false;

	public CategoryAdapter(Context context, ArrayList<Category> categories) {
		this.context = context;
		this.categories = categories;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return this.categories.size();
	}

	@Override
	public final Object getItem(int i) {
		return this.categories.get(i);
	}

	@Override
	public final long getItemId(int i) {
		// Row ids come from Category.id, not from the position.
		return this.categories.get(i).id;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		Category category;
		if (gridMode) {
			if (view == null) {
				view = inflater.inflate(R.layout.category_grid_item, viewgroup, false);
			}
			category = this.categories.get(i);
			((TextView) view.findViewById(R.id.category_title)).setText(TitleUtils.joinTitles(category.title_ru, category.title_en));
			((TextView) view.findViewById(R.id.videos_count)).setText(category.video_count.toString());
		} else {
			if (view == null) {
				view = inflater.inflate(R.layout.category_list_item, viewgroup, false);
			}
			category = this.categories.get(i);
			((TextView) view.findViewById(R.id.category_title)).setText(TitleUtils.joinTitles(category.title_ru, category.title_en));
			((TextView) view.findViewById(R.id.videos_count)).setText(category.video_count.toString());
		}
		return view;
	}

	/**
	 * The list is held by reference, so later changes the caller makes to it show up on the next
	 * redraw.
	 */
	final public void setCategories(ArrayList<Category> categories) {
		this.categories = categories;
		notifyDataSetChanged();
	}
}
