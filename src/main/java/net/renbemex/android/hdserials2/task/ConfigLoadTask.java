/*
 * Loads filter data from the shared API off the UI thread and reports it through a
 * RequestCallback. The order is onStart first, then onError if getFilterData threw, otherwise
 * onSuccess with the data. Exceptions are caught in the background and only recorded in
 * errorMessage, which decides the branch on the main thread.
 */
package net.renbemex.android.hdserials2.task;

import android.os.AsyncTask;

import net.renbemex.android.hdserials2.rest.FilterData;
import net.renbemex.android.hdserials2.rest.HdSerialsApi;
import net.renbemex.android.hdserials2.task.callback.RequestCallback;
import net.cyratro.android.videoapputilites.exception.ApiException;

public final class ConfigLoadTask extends AsyncTask<Object, Void, FilterData> {

    private RequestCallback callback;
    private HdSerialsApi api;
    private String errorMessage = null;

    public ConfigLoadTask(RequestCallback callback) {
        super();
        this.callback = callback;
        api = HdSerialsApi.getInstance();
    }

    @Override
    protected FilterData doInBackground(Object... params) {
        return loadConfig();
    }

    @Override
    protected void onPostExecute(FilterData result) {
        super.onPostExecute(result);
        // The error text is not passed on, so the callback only learns that loading failed.
        if (errorMessage != null) {
            callback.onError();
        } else {
            callback.onSuccess(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onStart();
    }

    private FilterData loadConfig() {
        FilterData data = null;

        try {
            data = api.getFilterData();
        } catch (ApiException ae) {
            errorMessage = String.valueOf(ae.getMessage());
        } catch (Exception e) {
            errorMessage = String.valueOf(e.getMessage());
        }

        return data;
    }

}
