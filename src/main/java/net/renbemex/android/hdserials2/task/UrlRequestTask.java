/*
 * The task holds only the URL and the callback, and it builds its own parser on each run. On the
 * main thread it chooses between onResult and onTextResult by whether errorMessage is set.
 */
package net.renbemex.android.hdserials2.task;

import android.os.AsyncTask;

import net.renbemex.android.hdserials2.task.callback.QueryCallback;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoInfo;
import net.cyratro.android.videoapputilites.parsers.vk.VkParser;

/**
 * Gets video info from a URL with VkParser. onQueryStart is used as the start signal.
 */
public final class UrlRequestTask extends AsyncTask<Object, Void, VideoInfo> {

    private String url;
    private QueryCallback callback;
    private String errorMessage = null;

    public UrlRequestTask(QueryCallback callback, String url) {
        super();
        this.callback = callback;
        this.url = url;
    }

    @Override
    protected VideoInfo doInBackground(Object... params) {
        VkParser parser = new VkParser();
        // Whatever the parser returns is passed unchanged to onResult.
        return parser.extract(url);
    }

    @Override
    protected void onPostExecute(VideoInfo result) {
        super.onPostExecute(result);
        if (errorMessage != null) {
            // Unlike the API-backed load tasks, this path gives the callback the error text
            // itself.
            callback.onTextResult(errorMessage);
        } else {
            callback.onResult(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onQueryStart();
    }

}
