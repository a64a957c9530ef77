package net.renbemex.android.hdserials2.ui.details;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.activity.videolist.FilterVideosActivity;
import net.renbemex.android.hdserials2.helper.TitleUtils;
import net.renbemex.android.hdserials2.rest.entity.VideoDetails;
import net.renbemex.android.hdserials2.rest.entity.base.MultiLangTitlesObject;
import net.renbemex.android.hdserials2.rest.request.VideoRequestFilter;

/**
 * The video's category, genres, actors, directors, tags and countries; a tap on an entry opens the
 * videos that share it. Each entry's tag is the VideoRequestFilter it opens.
 */
public final class FilterView extends ScrollView implements View.OnClickListener {
	public VideoDetails videoDetails;
	public LayoutInflater inflater;

	public FilterView(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.video_details_filter, this);
	}

	/**
	 * One entry per item, filtering by the VideoRequestFilter field named by filterField (for
	 * example "genreId"); an empty list hides its title and list.
	 */
	public final void fillFilterList(TextView titleView, LinearLayout listView,
			ArrayList<? extends MultiLangTitlesObject> items, String filterField) {
		listView.removeAllViews();
		int visibility = items == null || items.isEmpty() ? View.GONE : View.VISIBLE;
		titleView.setVisibility(visibility);
		listView.setVisibility(visibility);
		if (items == null) {
			return;
		}
		for (MultiLangTitlesObject item : items) {
			View itemView = inflater.inflate(R.layout.video_details_simple_item, null);
			TextView itemTitle = (TextView) itemView.findViewById(R.id.video_details_item_title);
			itemTitle.setText(TitleUtils.joinTitles(item.title_ru, item.title_en));
			VideoRequestFilter filter = new VideoRequestFilter();
			try {
				VideoRequestFilter.class.getField(filterField).set(filter, item.id);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(filterField, e);
			}
			itemTitle.setTag(filter);
			itemTitle.setOnClickListener(this);
			listView.addView(itemView);
		}
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(getContext(), FilterVideosActivity.class);
		intent.putExtra("filter", (VideoRequestFilter) view.getTag());
		intent.putExtra("filter_title", ((TextView) view).getText().toString());
		getContext().startActivity(intent);
	}
}
