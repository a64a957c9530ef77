/*
 * Lets a request signal its start, deliver filter data, or report a failure.
 */
package net.renbemex.android.hdserials2.task.callback;

import net.renbemex.android.hdserials2.rest.FilterData;

public interface RequestCallback {
	public void onStart();
	public void onSuccess(FilterData data);
	public void onError();
}
