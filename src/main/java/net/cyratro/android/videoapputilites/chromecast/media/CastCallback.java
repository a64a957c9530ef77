package net.cyratro.android.videoapputilites.chromecast.media;

import com.google.android.gms.cast.MediaInfo;

/**
 * Hears a CastLoadTask: the start of the load, then the media to cast or the error.
 */
public interface CastCallback {
    void onCastStart();

    void onCastMediaReady(MediaInfo mediaInfo);

    void onCastError(String message);
}
