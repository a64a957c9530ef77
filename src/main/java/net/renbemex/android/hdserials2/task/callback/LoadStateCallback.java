package net.renbemex.android.hdserials2.task.callback;

/**
 * Lets a loader toggle a progress indicator and report a failure to the owner.
 */
public interface LoadStateCallback {
	public void showProgress();
	public void hideProgress();
	public void onError();
}
