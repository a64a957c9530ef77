package net.renbemex.android.hdserials2.task.callback;

import net.cyratro.android.videoapputilites.extractor.model.video.VideoInfo;

/**
 * Delivers a query result as a text id, as video info, or as an empty outcome.
 */
public interface QueryCallback {
	public void onTextResult(String id);
	public void onResult(VideoInfo info);
	public void onEmpty();
}
