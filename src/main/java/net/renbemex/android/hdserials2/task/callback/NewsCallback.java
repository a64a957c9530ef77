/*
 * Lets a news loader signal its start, deliver the news list, or report a failure.
 */
package net.renbemex.android.hdserials2.task.callback;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.rest.entity.News;

public interface NewsCallback {
	public void onStart();
	public void onSuccess(ArrayList<News> response);
	public void onError();
}
