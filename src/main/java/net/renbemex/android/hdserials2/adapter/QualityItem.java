/*
 * Row model for QualityAdapter: a format header when quality is null, otherwise one stream under
 * that format's label.
 */
package net.renbemex.android.hdserials2.adapter;

import net.cyratro.android.videoapputilites.extractor.model.video.VideoStream;

final class QualityItem {

	public VideoStream.Format format;

	public String label;

	public VideoStream quality;

	public QualityItem(VideoStream.Format format, String label, VideoStream quality) {
		this.format = format;
		this.label = label;
		this.quality = quality;
	}
}
