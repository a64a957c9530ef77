/*
 * Shows the comments by loading a small HTML page that runs the comment widget script. The
 * WebViewClient sets loading between page start and page finish and forwards both to the progress
 * listener. loaded keeps startLoading to one load per source, until setCommentsSource or refresh
 * clears it.
 */
package net.renbemex.android.hdserials2.ui.details;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.renbemex.android.hdserials2.ui.listener.LoadingListener;

/**
 * Comments in a WebView: a page with the Cackle comment widget for the video's site id and channel,
 * loaded with the video page as its base url.
 */
public final class WebCommentsView extends WebView implements CommentsView {
	private LoadingListener progressListener = null;
	private String url;
	private String siteId;
	private String channelId;
	private boolean loading = false;
	private boolean loaded = false;

	public WebCommentsView(Context context) {
		super(context);
		// The widget is set up and loaded by scripts, so the page needs JavaScript.
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
				loading = true;
				if (progressListener != null) {
					progressListener.showIndeterminateProgress();
				}
			}

			@Override
			public void onPageFinished(WebView view, String pageUrl) {
				loading = false;
				if (progressListener != null) {
					progressListener.hideIndeterminateProgress();
				}
			}
		});
	}

	@Override
	public void setCommentsSource(String url, String siteId, String channelId) {
		this.url = url;
		this.siteId = siteId;
		this.channelId = channelId;
		// Only stores the source. Nothing loads or stops until the next startLoading.
		loaded = false;
	}

	/**
	 * Loads the widget page once per source; refresh loads it again.
	 */
	@Override
	public void startLoading() {
		if (!loaded && url != null) {
			// Set before the load starts, so later startLoading calls for the same source do
			// nothing.
			loaded = true;
			// The inline script pushes the widget settings before the widget script tag, so the
			// settings are in place when that script runs.
			String html = "<html><body><div id=\"mc-container\"></div><script type=\"text/javascript\">"
					+ "cackle_widget = window.cackle_widget || [];"
					+ "cackle_widget.push({widget: 'Comment', id: '" + siteId + "', channel: '" + channelId + "'});"
					+ "</script><script type=\"text/javascript\" src=\"http://cackle.me/widget.js\"></script>"
					+ "</body></html>";
			// The video page url is used as the document's base url, and no history url is given.
			loadDataWithBaseURL(url, html, "text/html", "UTF-8", null);
		}
	}

	@Override
	public void refresh() {
		loaded = false;
		startLoading();
	}

	@Override
	public void cancelLoading() {
		// stopLoading is called only between onPageStarted and onPageFinished.
		if (loading) {
			stopLoading();
		}
	}

	@Override
	public boolean isLoading() {
		return loading;
	}

	@Override
	public void setOnIndeterminateProgressListener(LoadingListener listener) {
		progressListener = listener;
	}
}
