/*
 * Runs MoonWalkExtractor on one URL in the background and delivers the resulting VideoInfo to a
 * TextCallback on the main thread. onStart is signalled beforehand. A non-null errorMessage routes
 * its text to onMessage instead of onExtracted.
 */
package net.renbemex.android.hdserials2.task;

import android.os.AsyncTask;

import net.renbemex.android.hdserials2.task.callback.TextCallback;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoInfo;
import net.cyratro.android.videoapputilites.extractor.sites.moonwalk.MoonWalkExtractor;

public class ExternalRequestTask extends AsyncTask<Object, Void, VideoInfo> {

    private static final String TAG = ExternalRequestTask.class.getName();

    private String url;
    private TextCallback textListener;
    private String errorMessage = null;

    public ExternalRequestTask(TextCallback listener, String url) {
        super();
        textListener = listener;
        this.url = url;
    }

    @Override
    protected VideoInfo doInBackground(Object... params) {
        // A new extractor is built for each run. Whatever extract returns goes straight to
        // onExtracted when errorMessage is null.
        MoonWalkExtractor extractor = new MoonWalkExtractor();
        return extractor.extract(url);
    }

    @Override
    protected void onPostExecute(VideoInfo result) {
        super.onPostExecute(result);
        if (errorMessage != null) {
            textListener.onMessage(errorMessage);
        } else {
            textListener.onExtracted(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        textListener.onStart();
    }
}
