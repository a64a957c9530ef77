/*
 * Reads the favorite videos from the local DatabaseHelper in the background and reports them to a
 * VideosCallback together with an end-of-data flag. The flag is set to true before the query on
 * every run, so callers are told the returned list is complete. Any exception from the database,
 * or from reading a null filter, is caught and turns into onError.
 */
package net.renbemex.android.hdserials2.task;

import android.os.AsyncTask;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.helper.DatabaseHelper;
import net.renbemex.android.hdserials2.rest.EndOfDataFlag;
import net.renbemex.android.hdserials2.rest.entity.Video;
import net.renbemex.android.hdserials2.rest.request.VideoRequestFilter;
import net.renbemex.android.hdserials2.task.callback.VideosCallback;

public final class VideoListLoadTask extends AsyncTask<Object, Void, ArrayList<Video>> {

    private VideosCallback listener;
    private DatabaseHelper databaseHelper;
    private VideoRequestFilter filter;
    private String errorMessage = null;
    /**
     * A new flag is made for each task instance; its value is read in onPostExecute and passed to
     * onSuccess.
     */
    private EndOfDataFlag endOfDataFlag;

    public VideoListLoadTask(VideosCallback listener, DatabaseHelper databaseHelper, VideoRequestFilter filter) {
        super();
        this.listener = listener;
        this.filter = filter;

        endOfDataFlag = new EndOfDataFlag();

        this.databaseHelper = databaseHelper;
    }

    @Override
    protected ArrayList<Video> doInBackground(Object... params) {
        return loadVideos();
    }

    @Override
    protected void onPostExecute(ArrayList<Video> result) {
        super.onPostExecute(result);
        if (errorMessage != null) {
            listener.onError();
        } else {
            listener.onSuccess(result, endOfDataFlag.value);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onStart();
    }

    private ArrayList<Video> loadVideos() {
        ArrayList<Video> result = null;
        // The flag is set before the try, so it is true whether or not the query succeeds. The
        // local list has no further pages to request.
        endOfDataFlag.value = true;

        try {
            if (filter.freshOnTop) {
                result = databaseHelper.getFavoriteVideos();
            } else {
                result = databaseHelper.getFavoriteVideos();
            }

        } catch (Exception e) {
            // Database errors are not split out by type: any exception sets errorMessage.
            errorMessage = String.valueOf(e.getMessage());
        }

        return result;
    }

}
