package net.cyratro.android.videoapputilites.extractor.model.video;

import net.cyratro.android.videoapputilites.util.hls.Playlist;

/**
 * One stream of a video; sortOrder is its height, or a reserved value such as 99999 for auto.
 */
public final class VideoStream {

	public enum Format {
		HLS, DASH, VK, VK_FLV
	}

	public String url;
	public int sortOrder;
	public Format format;
	public Integer width;
	public Playlist playlist;
	public int httpStatus;

}
