/*
 * Plain holder that ties a VideoFile to its selection flag, its row view and a VideoInfo that
 * starts null.
 */
package net.renbemex.android.hdserials2.model;

import android.view.View;

import net.renbemex.android.hdserials2.rest.entity.VideoFile;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoInfo;

public final class VideoItem {
    public VideoFile video;
    public boolean selected;
    public View view;
    public VideoInfo videoInfo = null;
}
