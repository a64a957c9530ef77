package net.renbemex.android.hdserials2.ui.details;

import net.renbemex.android.hdserials2.ui.listener.LoadingListener;

/**
 * A view that shows a video's Cackle comments, given the page url, the site id and the channel.
 */
public interface CommentsView {
	void setCommentsSource(String url, String siteId, String channelId);

	void startLoading();

	void refresh();

	void cancelLoading();

	boolean isLoading();

	void setOnIndeterminateProgressListener(LoadingListener listener);
}
