/*
 * Adapter for a category filter list. Each row shows the category's Russian title, prefixed by its
 * parent's Russian title when the category has a parent. Row ids come from FilterCategory.id, and
 * the list from the constructor is held by reference.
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
import net.renbemex.android.hdserials2.rest.entity.FilterCategory;

public final class FilterCategoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	private ArrayList<FilterCategory> filterCategories;

	public FilterCategoryAdapter(Context context, ArrayList<FilterCategory> filterCategories) {
		this.context = context;
		this.filterCategories = filterCategories;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return this.filterCategories.size();
	}

	@Override
	public final Object getItem(int i) {
		return this.filterCategories.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return this.filterCategories.get(i).id;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.category_filter_list_item, viewgroup, false);
		}
		FilterCategory category = filterCategories.get(i);
		TextView titleView = (TextView) view.findViewById(R.id.category_title);
		String title = category.title_ru;
		// Only a non-null parent adds the prefix: parent "Serials" with title "Drama" gives
		// "Serials -> Drama", while a category without a parent shows "Drama" alone.
		if (category.parent_title_ru != null) {
			title = category.parent_title_ru + " -> " + title;
		}
		titleView.setText(title);
		return view;
	}
}
