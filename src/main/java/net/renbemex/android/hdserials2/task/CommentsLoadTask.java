/*
 * Fetches one page of comments in the background and hands it to a CommentsCallback, together with
 * the paging state the next request needs. Page 0 is a bootstrap call that returns the first page
 * plus the site page id and page size, and the task stores both in its fields. Later pages send
 * those stored values back along with the page number. onSuccess receives the possibly updated
 * sitePageId and pagination, so the caller can feed them into the next task it creates.
 */
package net.renbemex.android.hdserials2.task;

import android.os.AsyncTask;

import net.renbemex.android.hdserials2.rest.HdSerialsApi;
import net.renbemex.android.hdserials2.rest.entity.cackle.CackleCommentsPage;
import net.renbemex.android.hdserials2.rest.entity.cackle.CackleCommentsResponse;
import net.renbemex.android.hdserials2.task.callback.CommentsCallback;
import net.cyratro.android.videoapputilites.exception.ApiException;

public final class CommentsLoadTask extends AsyncTask<Object, Void, CackleCommentsPage> {

    private HdSerialsApi api;
    private CommentsCallback callback;
    private String errorMessage = null;
    /**
     * The bootstrap response on page 0 overwrites sitePageId and pagination. On later pages they
     * keep the constructor values and are sent to the API unchanged.
     */
    private int sitePageId;
    private int pagination;
    private int pageNumber;
    private String commentsUrl;
    private String siteId;
    private String channelId;

    public CommentsLoadTask(CommentsCallback callback, String url, String siteId, String channelId,
                            Integer sitePageId, int pageNumber, int pagination) {
        super();
        this.api = HdSerialsApi.getInstance();
        this.callback = callback;
        this.commentsUrl = url;
        this.sitePageId = sitePageId;
        this.pageNumber = pageNumber;
        this.siteId = siteId;
        this.channelId = channelId;
        this.pagination = pagination;
    }

    @Override
    protected CackleCommentsPage doInBackground(Object... params) {
        return loadComments();
    }

    @Override
    protected void onPostExecute(CackleCommentsPage result) {
        super.onPostExecute(result);
        if (errorMessage != null) {
            callback.onError();
        } else {
            // A null page, for example from a bootstrap response without comments, is reported as
            // the last page, so paging stops. Otherwise the page's own lastPage flag decides.
            callback.onSuccess(result, result != null ? result.lastPage : true, sitePageId, pagination);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onStart();
    }

    private CackleCommentsPage loadComments() {
        CackleCommentsPage commentsPage = null;

        try {
            if (pageNumber == 0) {
                // A null response would throw on the next line and be caught below as a failure.
                CackleCommentsResponse response = api.getCommentsBootstrap(commentsUrl, siteId, channelId);
                // When the bootstrap has no comments, no error is set, sitePageId and pagination
                // keep their constructor values, and a null page reaches onSuccess.
                if (response.comments != null) {
                    commentsPage = response.comments;
                    sitePageId = response.sitePageId;

                    if (response.setting != null) {
                        pagination = response.setting.pagination;
                    } else {
                        // This is the fallback page size used when the bootstrap response carries
                        // no setting block.
                        pagination = 10;
                    }
                }
            } else {
                commentsPage = api.getCommentsPage(commentsUrl, siteId, sitePageId, pageNumber, pagination);
            }

        } catch (ApiException ae) {
            errorMessage = String.valueOf(ae.getMessage());
        } catch (Exception e) {
            errorMessage = String.valueOf(e.getMessage());
        }

        return commentsPage;
    }
}
