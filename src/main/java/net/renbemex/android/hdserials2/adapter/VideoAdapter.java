/*
 * Binds Video entries into grid or list rows with a Glide-loaded poster, and grows its list
 * through setVideos and addVideos. The public gridMode flag picks the layout. Grid rows show a
 * title only when the app setting read at construction allows it. List rows add a details line of
 * year and countries, the joined titles, and a description cut at 500 characters. The public
 * loaded, filter and selectionMode fields hold state for the host.
 */
package net.renbemex.android.hdserials2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.AppConstants;
import net.renbemex.android.hdserials2.Application;
import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.helper.TitleUtils;
import net.renbemex.android.hdserials2.rest.entity.Video;
import net.renbemex.android.hdserials2.rest.request.VideoRequestFilter;

public final class VideoAdapter extends BaseAdapter {

	public boolean loaded = false;

	public VideoRequestFilter filter;

	public Boolean gridMode = false;

	public boolean selectionMode = false;

	/**
	 * Read once in the constructor, so a change to the setting applies only to adapters created
	 * afterwards.
	 */
	private boolean showTitles;

	private ArrayList<Video> videos;

	private final Context context;

	private LayoutInflater inflater;

	public VideoAdapter(Context context, VideoRequestFilter filter) {
		this.context = context;
		// Starts empty, so addVideos can append before any call to setVideos.
		this.videos = new ArrayList<Video>();
		this.filter = filter;
		this.showTitles = Application.getInstance().shouldShowTitleOnVideoGrid();
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return this.videos.size();
	}

	@Override
	public final Object getItem(int i) {
		return this.videos.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return this.videos.get(i).id;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		TextView textView;
		Video video = this.videos.get(i);
		if (gridMode) {
			if (view == null) {
				view = inflater.inflate(R.layout.video_grid_item, viewgroup, false);
			}
			textView = (TextView) view.findViewById(R.id.video_item_title);
			if (showTitles) {
				textView.setText(TitleUtils.joinTitlesWithYear(video.title_ru, null, video.season));
				textView.setVisibility(View.VISIBLE);
			} else {
				textView.setVisibility(View.GONE);
			}
		} else {
			if (view == null) {
				view = inflater.inflate(R.layout.video_list_item, viewgroup, false);
			}
			textView = (TextView) view.findViewById(R.id.video_item_details);
			// Each view lookup is null-checked, so a list layout may leave out any of these three
			// views.
			if (textView != null) {
				String details = "";
				// A year of "0" counts as unknown and is left out. A known year with countries
				// gives the year, a comma and a space, then the joined country titles; year "0"
				// gives the countries alone.
				if (! video.year.equals("0")) {
					details = video.year.toString();
				}
				if (video.countries != null && video.countries.size() > 0) {
					if (!details.equals("")) {
						details += ", ";
					}
					details += TitleUtils.joinTitlesList(video.countries);
				}
				textView.setText(details);
			}
			textView = (TextView) view.findViewById(R.id.video_item_title);
			if (textView != null) {
				textView.setText(TitleUtils.joinTitlesWithYear(video.title_ru, video.title_en, video.season));
			}
			textView = (TextView) view.findViewById(R.id.video_item_description);
			if (textView != null) {
				// Descriptions longer than 500 characters are cut to their first 500 and get "..."
				// appended, so a 600-character text shows 503 characters.
				textView.setText(video.description.length() > 500 ? (video.description.substring(0, 500) + "...") : video.description);
			}
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.video_item_poster);

		DrawableTypeRequest<String> request = Glide.with(context).load(video.image_file);

		if (! Application.getInstance().shouldAnimatePreview()) {
			request.dontAnimate();
		}

		request
			.diskCacheStrategy(AppConstants.diskCacheStrategy)
			.centerCrop()
			.fitCenter()
			.into(imageView);

		return view;
	}

	final public void setVideos(ArrayList<Video> videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	/**
	 * Appends in place to the current list, so it also grows any list that was passed to an
	 * earlier setVideos call.
	 */
	final public void addVideos(ArrayList<Video> videos) {
		this.videos.addAll(videos);
		notifyDataSetChanged();
	}
}
