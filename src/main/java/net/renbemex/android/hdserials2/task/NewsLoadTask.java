/*
 * Fetches the news list from the shared API in the background and reports it to a NewsCallback.
 * onStart comes first, then onError or onSuccess on the main thread, depending on whether the
 * fetch threw.
 */
package net.renbemex.android.hdserials2.task;

import android.os.AsyncTask;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.rest.HdSerialsApi;
import net.renbemex.android.hdserials2.rest.entity.News;
import net.renbemex.android.hdserials2.task.callback.NewsCallback;
import net.cyratro.android.videoapputilites.exception.ApiException;

public final class NewsLoadTask extends AsyncTask<Object, Void, ArrayList<News>> {

    private NewsCallback callback;
    private HdSerialsApi api;
    private String errorMessage = null;

    public NewsLoadTask(NewsCallback callback) {
        super();
        this.callback = callback;
        api = HdSerialsApi.getInstance();
    }

    @Override
    protected ArrayList<News> doInBackground(Object... params) {
        return loadNews();
    }

    @Override
    protected void onPostExecute(ArrayList<News> result) {
        super.onPostExecute(result);
        if (errorMessage != null) {
            callback.onError();
        } else {
            // A fetch that returns null without throwing still reaches onSuccess, with null as the
            // list.
            callback.onSuccess(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onStart();
    }

    private ArrayList<News> loadNews() {
        ArrayList<News> news = null;

        try {
            news = api.getNews();

        } catch (ApiException ae) {
            // String.valueOf keeps errorMessage non-null even when the exception carries no
            // message, so every caught failure goes to onError.
            errorMessage = String.valueOf(ae.getMessage());
        } catch (Exception e) {
            errorMessage = String.valueOf(e.getMessage());
        }

        return news;
    }

}
