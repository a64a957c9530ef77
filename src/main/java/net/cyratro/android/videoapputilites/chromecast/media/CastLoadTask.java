/*
 * Builds a cast MediaInfo as an AsyncTask and reports to the callback in three steps. onPreExecute
 * signals the start, doInBackground calls CastUtils.buildMediaInfo off the main thread, and
 * onPostExecute reports either the result or the saved error. A RuntimeException in the background
 * is caught, its toString is kept in error, and null is returned, which onPostExecute reads as
 * failure.
 */
package net.cyratro.android.videoapputilites.chromecast.media;

import android.os.AsyncTask;

import com.google.android.gms.cast.MediaInfo;

import net.cyratro.android.videoapputilites.chromecast.CastUtils;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoStream;

/**
 * Builds the MediaInfo for a video off the main thread (CastUtils.buildMediaInfo probes and may
 * parse the stream) and hands it, or the error, to the callback.
 */
public class CastLoadTask extends AsyncTask<Integer, Void, MediaInfo> {
    private final CastCallback callback;
    private final VideoStream video;
    private final String title, subtitle, studio, image, poster;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask orders those two
     * calls.
     */
    private String error;

    public CastLoadTask(CastCallback callback, VideoStream video, String title, String subtitle, String studio, String image, String poster) {
        this.callback = callback;
        this.video = video;
        this.title = title;
        this.subtitle = subtitle;
        this.studio = studio;
        this.image = image;
        this.poster = poster;
    }

    @Override
    protected void onPreExecute() {
        callback.onCastStart();
    }

    @Override
    protected MediaInfo doInBackground(Integer... params) {
        try {
            return CastUtils.buildMediaInfo(video, title, subtitle, studio, image, poster);
        } catch (RuntimeException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(MediaInfo mediaInfo) {
        if (mediaInfo != null) {
            callback.onCastMediaReady(mediaInfo);
        } else {
            // If buildMediaInfo returns null without throwing, error is still null, so onCastError
            // receives null.
            callback.onCastError(error);
        }
    }
}
