/*
 * Binds Cackle comments into list rows: author avatar and name, relative post time, signed rating,
 * message text, an optional media image and a left spacer that grows with reply depth. Images load
 * through Glide with the app-wide disk cache strategy, and animation is turned off when the app
 * setting says previews should not animate. The guest label is read from resources once in the
 * constructor and reused for comments with no author or no author name.
 */
package net.renbemex.android.hdserials2.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.AppConstants;
import net.renbemex.android.hdserials2.Application;
import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.rest.entity.cackle.CackleComment;

public final class CommentAdapter extends BaseAdapter {

	/**
	 * Public field; getCount, getItem and getItemId index it directly, so it must not be null.
	 */
	public ArrayList<CackleComment> comments;

	private Context context;

	private LayoutInflater inflater;

	private String guestName;

	public CommentAdapter(Context context, ArrayList<CackleComment> comments) {
		this.context = context;
		this.comments = comments;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		guestName = context.getString(R.string.video_details_comment_guest);
	}

	@Override
	public final int getCount() {
		return this.comments.size();
	}

	@Override
	public final Object getItem(int i) {
		return this.comments.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return this.comments.get(i).id;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.video_comment_list_item, viewgroup, false);
		}
		CackleComment comment = comments.get(i);
		ImageView authorImage = (ImageView) view.findViewById(R.id.video_comment_item_author_ico);
		// The anonymous icon is set as background each bind; an avatar load draws over it, and a
		// recycled row's avatar or pending load is cleared first.
		authorImage.setBackgroundResource(R.drawable.anonym_24_24);
		Glide.clear(authorImage);
		// With no author, the name view shows the guest name.
		TextView authorName = (TextView) view.findViewById(R.id.video_comment_item_author_name);
		if (comment.author != null) {
			if (comment.author.avatar != null) {
				DrawableTypeRequest<String> request = Glide.with(context).load(comment.author.avatar);
				if (! Application.getInstance().shouldAnimatePreview()) {
					request.dontAnimate();
				}
				request.diskCacheStrategy(AppConstants.diskCacheStrategy).into(authorImage);
			}
			if (comment.author.name == null) {
				authorName.setText(guestName);
			} else {
				authorName.setText(comment.author.name);
			}
		} else {
			authorName.setText(guestName);
		}
		TextView date = (TextView) view.findViewById(R.id.video_comment_item_date);
		// created is compared against System.currentTimeMillis, so it is read as epoch
		// milliseconds; the span is shown with abbreviated units, such as an abbreviated "2 hours
		// ago" for a comment two hours old.
		date.setText(DateUtils.getRelativeTimeSpanString(comment.created, System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_RELATIVE).toString());

		TextView rating = (TextView) view.findViewById(R.id.video_comment_item_rating);
		// A zero rating hides the view, and other ratings are shown with an explicit sign: 3
		// becomes "+3" and -2 stays "-2". Visibility is set in both branches because rows are
		// recycled.
		if (comment.rating == 0) {
			rating.setVisibility(View.GONE);
		} else {
			rating.setVisibility(View.VISIBLE);
			String text = String.valueOf(comment.rating);
			if (comment.rating > 0) {
				text = "+" + text;
			}
			rating.setText(text);
		}

		TextView message = (TextView) view.findViewById(R.id.video_comment_item_message);
		message.setText(comment.message);

		ImageView media = (ImageView) view.findViewById(R.id.video_comment_item_media);
		// Visibility is set in both branches, so a recycled row that showed media is hidden when
		// this comment has none.
		if (comment.media != null) {
			DrawableTypeRequest<String> request = Glide.with(context).load(comment.media);
			if (! Application.getInstance().shouldAnimatePreview()) {
				request.dontAnimate();
			}
			request.diskCacheStrategy(AppConstants.diskCacheStrategy).into(media);
			media.setVisibility(View.VISIBLE);
		} else {
			media.setVisibility(View.GONE);
		}

		// indent replies by 20dp per nesting level
		TextView spacer = (TextView) view.findViewById(R.id.video_comment_item_spacer);
		int width = 0;
		// Depth is path.size(). At a display density of 2.0, 20dp is 40px, so a path of length 3
		// gives 120px; a null or empty path gives width 0 and collapses the spacer.
		if (comment.path != null && comment.path.size() > 0) {
			width = comment.path.size() * (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
		}
		// Fresh LayoutParams replace those left by a recycled row, so the width is reset on every
		// bind.
		RelativeLayout.LayoutParams spacerLayout = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
		spacer.setLayoutParams(spacerLayout);

		return view;
	}
}
