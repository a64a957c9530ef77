package net.renbemex.android.hdserials2.task.callback;

/**
 * Lets a loader toggle a progress indicator and ask the owner to retry.
 */
public interface LoadStateCallback {
	public void showProgress();
	public void hideProgress();
	public void onRetry();
}
