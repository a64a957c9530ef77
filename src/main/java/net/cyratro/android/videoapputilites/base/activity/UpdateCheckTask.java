/*
 * Runs UpdateChecker.fetchVersionInfo on a background thread and then reports to an UpdateListener
 * on the main thread. If the fetch threw an exception, the error callback is called. Otherwise the
 * received callback gets the info, which may still be null when the response carried no data.
 */
package net.cyratro.android.videoapputilites.base.activity;

import android.os.AsyncTask;

import net.cyratro.android.videoapputilites.exception.ApiException;
import net.cyratro.android.videoapputilites.api.UpdateChecker;
import net.cyratro.android.videoapputilites.api.model.UpdateInfo;

public final class UpdateCheckTask extends AsyncTask {
    private UpdateChecker client;
    private String errorMessage = null;
    private UpdateListener listener;

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchVersionInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        UpdateInfo info = (UpdateInfo) result;
        super.onPostExecute(info);
        // errorMessage doubles as the failure flag, set only by fetchVersionInfo's catch blocks.
        if (this.errorMessage != null) {
            listener.onVersionError();
        } else {
            listener.onVersionReceived(info);
        }
    }

    public UpdateCheckTask(UpdateListener listener, UpdateChecker client) {
        this.listener = listener;
        this.client = client;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private UpdateInfo fetchVersionInfo() {
        UpdateInfo updateInfo = null;
        try {
            updateInfo = client.fetchVersionInfo();
        } catch (ApiException e) {
            // String.valueOf turns a null message into "null", so errorMessage is non-null after
            // any caught exception.
            this.errorMessage = String.valueOf(e.getMessage());
        } catch (Exception e) {
            this.errorMessage = String.valueOf(e.getMessage());
        }
        return updateInfo;
    }
}
