package net.renbemex.android.hdserials2.task.callback;

import net.renbemex.android.hdserials2.rest.entity.cackle.CackleCommentsPage;

public interface CommentsCallback {
	public void onStart();
	/**
	 * Along with the page, it passes the site page id and page size, which the receiver needs for
	 * the next page.
	 */
	public void onSuccess(CackleCommentsPage response, Boolean loaded, int sitePageId, int pagination);
	public void onError();
}
