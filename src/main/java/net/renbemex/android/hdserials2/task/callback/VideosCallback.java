/*
 * Lets a video list loader signal its start or failure, or deliver a batch with a loaded flag.
 */
package net.renbemex.android.hdserials2.task.callback;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.rest.entity.Video;

public interface VideosCallback {
	public void onStart();
	public void onSuccess(ArrayList<Video> videos, Boolean loaded);
	public void onError();
}
