/*
 * Binds News entries into list rows. Each row shows the video's joined titles with its season, a
 * "date: title" line, a status line and a poster loaded by Glide. setNews swaps the backing list
 * and notifies the view, and the poster request follows the app's disk cache strategy.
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
import net.renbemex.android.hdserials2.rest.entity.News;

public final class NewsAdapter extends BaseAdapter {

	private final Context context;

	private ArrayList<News> news;

	private LayoutInflater inflater;

	public NewsAdapter(Context context, ArrayList<News> news) {
		this.context = context;
		this.news = news;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return this.news.size();
	}

	@Override
	public final Object getItem(int i) {
		return this.news.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return this.news.get(i).id;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.news_list_item, viewgroup, false);
		}
		News newsItem = news.get(i);
		((TextView) view.findViewById(R.id.news_item_video_title)).setText(TitleUtils.joinTitlesWithYear(newsItem.video_title_ru, newsItem.video_title_en, newsItem.video_season));
		((TextView) view.findViewById(R.id.news_item_title)).setText(newsItem.date.trim() + ": " + newsItem.title.trim());
		((TextView) view.findViewById(R.id.news_item_status)).setText(newsItem.status.trim());
		ImageView imageView = (ImageView) view.findViewById(R.id.news_item_poster);

		DrawableTypeRequest<String> request = Glide.with(context).load(newsItem.video_image_file);

		// When previews should not animate, request.dontAnimate() is applied before the rest of the chain.
		if (! Application.getInstance().shouldAnimatePreview()) {
			request.dontAnimate();
		}

		// Calling into on the same ImageView replaces that view's earlier Glide request, so a
		// recycled row ends up with this item's poster and not the old one.
		request.diskCacheStrategy(AppConstants.diskCacheStrategy)
			.centerCrop().fitCenter().into(imageView);

		return view;
	}

	/**
	 * Replaces the list reference and triggers a full re-query; nothing is merged with the old
	 * list.
	 */
	final public void setNews(ArrayList<News> news) {
		this.news = news;
		notifyDataSetChanged();
	}
}
