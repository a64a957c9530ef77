package net.renbemex.android.hdserials2.ui.listener;

/**
 * Receives the start and end of a background load, so the owner can show an indeterminate progress
 * indicator.
 */
public interface LoadingListener {
    void showIndeterminateProgress();

    void hideIndeterminateProgress();
}
