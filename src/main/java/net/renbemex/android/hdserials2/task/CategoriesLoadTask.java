/*
 * Loads a list of categories off the UI thread and reports back through a CategoriesCallback.
 * onPreExecute signals onStart, doInBackground asks the shared API instance for the data, and
 * onPostExecute calls onError or onSuccess on the main thread. Any failure is caught in the
 * background step and recorded in errorMessage, so no exception leaves the task.
 */
package net.renbemex.android.hdserials2.task;

import android.os.AsyncTask;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.rest.HdSerialsApi;
import net.renbemex.android.hdserials2.rest.entity.Category;
import net.renbemex.android.hdserials2.task.callback.CategoriesCallback;
import net.cyratro.android.videoapputilites.exception.ApiException;

public final class CategoriesLoadTask extends AsyncTask<Object, Void, ArrayList<Category>> {

    private CategoriesCallback listener;
    private HdSerialsApi api;
    private Integer categoryId;
    /**
     * A non-null value marks the run as failed; it is written on the background thread and read in
     * onPostExecute.
     */
    private String errorMessage = null;

    public CategoriesLoadTask(CategoriesCallback listener, Integer categoryId) {
        super();
        this.listener = listener;
        this.categoryId = categoryId;

        api = HdSerialsApi.getInstance();
    }

    @Override
    protected ArrayList<Category> doInBackground(Object... params) {
        return loadCategories();
    }

    @Override
    protected void onPostExecute(ArrayList<Category> result) {
        super.onPostExecute(result);
        if (errorMessage != null) {
            listener.onError();
        } else {
            listener.onSuccess(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onStart();
    }

    private ArrayList<Category> loadCategories() {
        ArrayList<Category> categories = null;

        try {
            // Id 0 selects the common top-level categories, and any other id selects that
            // category's subcategories. Comparing the Integer with 0 unboxes it, so a null id
            // throws here and is caught below as a failure.
            if (categoryId == 0) {
                categories = api.getCommonCategories();
            } else {
                categories = api.getSubCategories(categoryId, 0);
            }
        } catch (ApiException ae) {
            // String.valueOf turns a null message into the text "null", so even a message-less
            // exception still routes to onError.
            errorMessage = String.valueOf(ae.getMessage());
        } catch (Exception e) {
            errorMessage = String.valueOf(e.getMessage());
        }

        return categories;
    }

}
