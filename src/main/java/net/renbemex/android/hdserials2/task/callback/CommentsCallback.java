package net.renbemex.android.hdserials2.task.callback;

import net.renbemex.android.hdserials2.rest.entity.cackle.CackleCommentsPage;

public interface CommentsCallback {
	public void onStart();
	/**
	 * Along with the page, it passes the video id and start offset so the receiver can tell which
	 * request this page answers.
	 */
	public void onSuccess(CackleCommentsPage response, Boolean loaded, int videoId, int startFrom);
	public void onError();
}
