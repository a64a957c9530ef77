/*
 * Adapter for a country filter list. Each row shows only the country's Russian title and uses
 * Country.id as its row id. The list given to the constructor is used by reference, and the class
 * has no setter to replace it.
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
import net.renbemex.android.hdserials2.rest.entity.Country;

public final class CountryFilterAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	private ArrayList<Country> countries;

	public CountryFilterAdapter(Context context, ArrayList<Country> countries) {
		this.context = context;
		this.countries = countries;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return this.countries.size();
	}

	@Override
	public final Object getItem(int i) {
		return this.countries.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return this.countries.get(i).id;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// A recycled row is reused as it is; only the title text is rebound, because that is the
		// only state a row holds.
		if (view == null) {
			view = inflater.inflate(R.layout.country_filter_list_item, viewgroup, false);
		}
		Country country = countries.get(i);
		((TextView) view.findViewById(R.id.country_title)).setText(country.title_ru);
		return view;
	}
}
