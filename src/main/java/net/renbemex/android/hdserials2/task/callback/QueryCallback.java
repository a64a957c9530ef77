package net.renbemex.android.hdserials2.task.callback;

import net.cyratro.android.videoapputilites.extractor.model.video.VideoInfo;

/**
 * Delivers a query result as a text message or as video info, after onQueryStart.
 */
public interface QueryCallback {
	public void onTextResult(String message);
	public void onResult(VideoInfo info);
	public void onQueryStart();
}
