/*
 * Adapter for a genre filter list. Each row shows the genre's Russian title and uses Genre.id as
 * its row id. The list is kept by reference from the constructor and never replaced, so rows
 * change only if the caller edits that list and calls notifyDataSetChanged.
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
import net.renbemex.android.hdserials2.rest.entity.Genre;

public final class GenreFilterAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	private ArrayList<Genre> genres;

	public GenreFilterAdapter(Context context, ArrayList<Genre> genres) {
		this.context = context;
		this.genres = genres;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return this.genres.size();
	}

	@Override
	public final Object getItem(int i) {
		return this.genres.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return this.genres.get(i).id;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.genre_filter_list_item, viewgroup, false);
		}
		Genre genre = genres.get(i);
		((TextView) view.findViewById(R.id.genre_title)).setText(genre.title_ru);
		return view;
	}
}
