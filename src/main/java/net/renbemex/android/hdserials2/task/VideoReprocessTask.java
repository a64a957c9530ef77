/*
 * Asks the shared API to reprocess one video in the background, while a LoadStateCallback shows
 * progress. onPreExecute calls showProgress. onPostExecute calls either onError or hideProgress
 * depending on whether errorMessage was set during the request.
 */
package net.renbemex.android.hdserials2.task;

import android.os.AsyncTask;

import net.renbemex.android.hdserials2.rest.HdSerialsApi;
import net.renbemex.android.hdserials2.task.callback.LoadStateCallback;
import net.cyratro.android.videoapputilites.exception.ApiException;

public final class VideoReprocessTask extends AsyncTask<Object, Void, Boolean> {

    private HdSerialsApi api;
    /**
     * The id is a primitive int, so unlike the Integer ids in the other tasks it cannot be null.
     */
    private int videoId;
    private LoadStateCallback callback;
    private String errorMessage = null;

    public VideoReprocessTask(LoadStateCallback listener, int videoId) {
        super();
        this.callback = listener;
        this.videoId = videoId;

        api = HdSerialsApi.getInstance();
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return reprocess();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Any caught exception sets errorMessage and leads to onError; the Boolean result is never
        // checked, so a false result still hides progress.
        if (errorMessage != null) {
            callback.onError();
        } else {
            callback.hideProgress();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.showProgress();
    }

    private Boolean reprocess() {
        // It starts as false, so a run that throws returns false rather than null.
        Boolean result = false;

        try {
            result = api.reprocessVideo(videoId);
        } catch (ApiException ae) {
            errorMessage = String.valueOf(ae.getMessage());
        } catch (Exception e) {
            errorMessage = String.valueOf(e.getMessage());
        }

        return result;
    }

}
