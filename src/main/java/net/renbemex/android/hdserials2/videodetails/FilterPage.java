/*
 * A content page that lists a video's category, genres, actors, directors, tags and countries as
 * items for filtering. bindVideoDetails fills the lists only when the details are present and
 * marked found; otherwise it hides the FilterView. The reload, mode and cancel callbacks do
 * nothing here. The FilterView is registered as the click listener on the category item.
 */
package net.renbemex.android.hdserials2.videodetails;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.page.BaseContentView;
import net.renbemex.android.hdserials2.ui.details.FilterView;
import net.renbemex.android.hdserials2.helper.TitleUtils;
import net.renbemex.android.hdserials2.rest.entity.VideoDetails;
import net.renbemex.android.hdserials2.rest.request.VideoRequestFilter;

public final class FilterPage extends BaseContentView {
	
	protected FilterView filterView;
	
	public FilterPage(Context context) {
		super(context);
		
		//	Set page title
		title = context.getResources().getString(R.string.video_details_page_filter_title);
		
		//	Create content view
		filterView = new FilterView(context);
		
		addView(filterView);
	}

	@Override
	public void reload() {
		//	No reload function for this content view
	}

	@Override
	public DisplayMode toggleMode() {
		//	No display mode for this view
		return null;
	}

	@Override
	public void setMode(DisplayMode mode) {
		//	No display mode for this view
	}

	@Override
	public void reloadContent() {
		//	No reload function for this content view		
	}

	@Override
	public void cancelLoading() {
		//	Nothing to cancel
	}
	
	/**
	 * Each call rebinds the view from the given details. Null details, or details not marked
	 * found, only hide the view and leave the earlier contents in place.
	 */
	public void bindVideoDetails(VideoDetails details) {
		FilterView view = filterView;
		view.videoDetails = details;
		if (details != null && details.found) {
			view.setVisibility(View.VISIBLE);
			
			//	Category item
			LinearLayout categoryList = (LinearLayout) view.findViewById(R.id.video_details_category_list_ct);
			// The category container is emptied first, so rebinding replaces the single category
			// item instead of adding another.
			categoryList.removeAllViews();
			View categoryItem = view.inflater.inflate(R.layout.video_details_simple_item, null);
			TextView categoryTitle = (TextView) categoryItem.findViewById(R.id.video_details_item_title);
			categoryTitle.setText(TitleUtils.joinTitles(view.videoDetails.info.category_title_ru,
					view.videoDetails.info.category_title_en));
			categoryTitle.setOnClickListener(view);
			categoryList.addView(categoryItem);
			// The category filter sets only categoryId. It is stored as the item's tag, where the
			// click listener set above can read it.
			VideoRequestFilter filter = new VideoRequestFilter();
			filter.categoryId = view.videoDetails.info.category_id;
			categoryTitle.setTag(filter);
			
			//	Filter lists, keyed by the request filter field
			LinearLayout genreList = (LinearLayout) view.findViewById(R.id.video_details_genre_list_ct);
			// Each list call receives its section title view, its container, the entries from the
			// details, and the name of the filter field those entries fill.
			view.fillFilterList((TextView) view.findViewById(R.id.video_details_title_genre), genreList, view.videoDetails.genres, "genreId");
			LinearLayout actorList = (LinearLayout) view.findViewById(R.id.video_details_actors_list_ct);
			view.fillFilterList((TextView) view.findViewById(R.id.video_details_title_actors), actorList, view.videoDetails.actors, "actorId");
			LinearLayout directorList = (LinearLayout) view.findViewById(R.id.video_details_director_list_ct);
			view.fillFilterList((TextView) view.findViewById(R.id.video_details_title_director), directorList, view.videoDetails.director, "directorId");
			LinearLayout tagList = (LinearLayout) view.findViewById(R.id.video_details_tags_list_ct);
			view.fillFilterList((TextView) view.findViewById(R.id.video_details_title_tags), tagList, view.videoDetails.tags, "tagId");
			LinearLayout countryList = (LinearLayout) view.findViewById(R.id.video_details_country_list_ct);
			view.fillFilterList((TextView) view.findViewById(R.id.video_details_title_country), countryList, view.videoDetails.countries, "countryId");
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
