/*
 * Fetches videos from the shared API using a VideoRequestFilter and reports them to a
 * VideosCallback with an end-of-data flag. The task creates its own EndOfDataFlag and passes that
 * object to getVideos. The value it holds after the call is what onSuccess receives on the main
 * thread. Exceptions are caught in the background and turn into onError.
 */
package net.renbemex.android.hdserials2.task;

import android.os.AsyncTask;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.rest.EndOfDataFlag;
import net.renbemex.android.hdserials2.rest.HdSerialsApi;
import net.renbemex.android.hdserials2.rest.entity.Video;
import net.renbemex.android.hdserials2.rest.request.VideoRequestFilter;
import net.renbemex.android.hdserials2.task.callback.VideosCallback;
import net.cyratro.android.videoapputilites.exception.ApiException;

public final class VideoListRefreshTask extends AsyncTask<Object, Void, ArrayList<Video>> {

    private VideosCallback listener;
    private HdSerialsApi api;
    private VideoRequestFilter filter;
    private String errorMessage = null;
    /**
     * Unlike in VideoListLoadTask, this task never assigns the flag's value. Only its construction
     * and the getVideos call can set it.
     */
    private EndOfDataFlag endOfDataFlag;

    public VideoListRefreshTask(VideosCallback listener, VideoRequestFilter filter) {
        super();
        this.listener = listener;
        this.filter = filter;

        api = HdSerialsApi.getInstance();
        endOfDataFlag = new EndOfDataFlag();
    }

    @Override
    protected ArrayList<Video> doInBackground(Object... params) {
        return refreshVideos();
    }

    @Override
    protected void onPostExecute(ArrayList<Video> result) {
        super.onPostExecute(result);
        if (errorMessage != null) {
            listener.onError();
        } else {
            // If getVideos threw, errorMessage is set and the flag value is not delivered.
            listener.onSuccess(result, endOfDataFlag.value);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onStart();
    }

    private ArrayList<Video> refreshVideos() {
        ArrayList<Video> result = null;

        try {
            if (filter.freshOnTop) {
                // A null filter throws on the field read above and is reported as a failure.
                result = api.getVideos(filter, endOfDataFlag);
            } else {
                result = api.getVideos(filter, endOfDataFlag);
            }
        } catch (ApiException ae) {
            errorMessage = String.valueOf(ae.getMessage());
        } catch (Exception e) {
            errorMessage = String.valueOf(e.getMessage());
        }

        return result;
    }
}
