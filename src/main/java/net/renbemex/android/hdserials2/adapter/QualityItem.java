package net.renbemex.android.hdserials2.adapter;

import net.cyratro.android.videoapputilites.extractor.model.video.Video2;

/**
 * One row of the quality list; quality null marks a format header row.
 */
final class QualityItem {

	public Video2.Format format;

	public String label;

	public Video2 quality;

	public QualityItem(Video2.Format format, String label, Video2 quality) {
		this.format = format;
		this.label = label;
		this.quality = quality;
	}
}
