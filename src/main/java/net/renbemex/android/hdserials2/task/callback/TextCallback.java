/*
 * Lets a task signal its start and hand back video info or a text message.
 */
package net.renbemex.android.hdserials2.task.callback;

import net.cyratro.android.videoapputilites.extractor.model.video.VideoInfo;

public interface TextCallback {
	public void onStart();
	public void onExtracted(VideoInfo info);
	public void onMessage(String message);
}
