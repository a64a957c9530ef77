/*
 * Loads the details of one video by id from the shared API in the background and reports them to a
 * VideoDetailsCallback. onStart fires before the request. onPostExecute then calls onError if the
 * request threw, otherwise onSuccess with the details.
 */
package net.renbemex.android.hdserials2.task;

import android.os.AsyncTask;

import net.renbemex.android.hdserials2.rest.HdSerialsApi;
import net.renbemex.android.hdserials2.rest.entity.VideoDetails;
import net.renbemex.android.hdserials2.task.callback.VideoDetailsCallback;
import net.cyratro.android.videoapputilites.exception.ApiException;

public final class VideoDetailsLoadTask extends AsyncTask<Object, Void, VideoDetails> {

    private VideoDetailsCallback listener;
    private HdSerialsApi api;
    private Integer videoId;
    private String errorMessage = null;

    public VideoDetailsLoadTask(VideoDetailsCallback listener, Integer videoId) {
        super();
        this.listener = listener;
        // The boxed id is passed unchanged to getVideoDetails, so a null id reaches that call.
        this.videoId = videoId;

        api = HdSerialsApi.getInstance();
    }

    @Override
    protected VideoDetails doInBackground(Object... params) {
        return loadDetails();
    }

    @Override
    protected void onPostExecute(VideoDetails result) {
        super.onPostExecute(result);
        if (errorMessage != null) {
            listener.onError();
        } else {
            // A null result without an exception is still delivered through onSuccess.
            listener.onSuccess(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onStart();
    }

    private VideoDetails loadDetails() {
        VideoDetails details = null;

        try {
            details = api.getVideoDetails(videoId);

        } catch (ApiException ae) {
            errorMessage = String.valueOf(ae.getMessage());
        } catch (Exception e) {
            // Every exception type is caught, so errorMessage decides the outcome rather than an
            // uncaught crash of the background step.
            errorMessage = String.valueOf(e.getMessage());
        }

        return details;
    }

}
