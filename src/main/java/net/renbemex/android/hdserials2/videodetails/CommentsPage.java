/*
 * A content page that shows the comments for one video. It hosts either a WebView-based or a
 * ListView-based comments view, chosen once in the constructor from an application setting. Page
 * callbacks are forwarded to that view, and setVideoDetails passes it the comment source
 * identifiers from the details.
 */
package net.renbemex.android.hdserials2.videodetails;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import net.renbemex.android.hdserials2.Application;
import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.page.BaseContentView;
import net.renbemex.android.hdserials2.ui.details.CommentsView;
import net.renbemex.android.hdserials2.ui.details.ListCommentsView;
import net.renbemex.android.hdserials2.ui.details.WebCommentsView;
import net.renbemex.android.hdserials2.rest.entity.VideoDetails;

public final class CommentsPage extends BaseContentView {
	protected CommentsView commentsView;
	private Application app;

	protected VideoDetails videoDetails;

	public CommentsPage(Context context) {
		super(context);
		title = context.getResources().getString(R.string.video_details_page_comments_title);
		// The cast requires the context to be an Activity; any other context throws
		// ClassCastException here.
		app = (Application) ((Activity) context).getApplication();
		
		//	Comments are shown either in a WebView or in a list, depending on the app setting
		if (app.shouldUseWebviewForComments()) {
			commentsView = new WebCommentsView(context);
			// The comments view is added through a WebView cast, so the web variant must be a
			// WebView; it fills the page in both directions.
			addView((WebView) commentsView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		} else {
			commentsView = new ListCommentsView(context);
			ListView listView = (ListView) commentsView;
			addView(listView);
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View emptyView = inflater.inflate(R.layout.empty_list, null);
			((TextView) emptyView.findViewById(R.id.empty_text)).setText(R.string.video_details_comments_empty_list_text);
			// The empty view gets the list's own layout params so it occupies the same area;
			// setEmptyView below then lets the list swap between them.
			addView(emptyView, listView.getLayoutParams());
			
			listView.setEmptyView(emptyView);
		}
		// The page registers as the view's progress listener, so the comments view reports busy
		// state through this page in both variants.
		commentsView.setOnIndeterminateProgressListener(this);
	}

	@Override
	public void reload() {
		// Skips starting a second load while one is already running; a repeated reload during
		// loading does nothing.
		if (!commentsView.isLoading()) {
			commentsView.startLoading();
		}
	}

	@Override
	public DisplayMode toggleMode() {
		//	No display mode for comments
		return null;
	}

	@Override
	public void setMode(DisplayMode mode) {
		//	No display mode for comments
	}

	@Override
	public void reloadContent() {
		commentsView.refresh();
	}

	@Override
	public void cancelLoading() {
		commentsView.cancelLoading();
	}
	
	public void setVideoDetails(VideoDetails video) {
		videoDetails = video;
		// Null details clear the source by passing three nulls; otherwise the original page URL
		// and both comment service ids come from the details info.
		if (video != null) {
			commentsView.setCommentsSource(video.info.orig_url, video.info.cackle_site_id, video.info.cackle_channel_id);
		} else {
			commentsView.setCommentsSource(null, null, null);
		}
	}
}
