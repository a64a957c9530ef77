/*
 * Lets a loader signal its start, deliver one video's details, or report a failure.
 */
package net.renbemex.android.hdserials2.task.callback;

import net.renbemex.android.hdserials2.rest.entity.VideoDetails;

public interface VideoDetailsCallback {
	public void onSuccess(VideoDetails details);
	public void onStart();
	public void onError();
}
