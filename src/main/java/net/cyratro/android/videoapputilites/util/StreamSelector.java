/*
 * Picks a stream quality from a VideoInfo by comparing sortOrder values. It uses the streams of
 * the given format, or all streams when format is null. It returns the lowest value at or above
 * the requested bitrate, else the highest value. If only 99999 occurs it returns 99999, and
 * otherwise -1.
 */
package net.cyratro.android.videoapputilites.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.cyratro.android.videoapputilites.extractor.model.video.VideoInfo;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoStream;

public final class StreamSelector {
	public static int selectBitrate(VideoInfo videoInfo, int bitrate,
			VideoStream.Format format) {
		List<VideoStream> videos = null;
		if (format != null) {
			videos = videoInfo.videosByFormat.get(format);
			if (videos == null) {
				return -1;
			}
		} else {
			videos = videoInfo.videos;
		}
		int videoSize = videos.size();
		int result = -1;
		ArrayList<Integer> availableBitrates = new ArrayList<Integer>();
		boolean hasAutoQuality = false;
		for (int i = 0; i < videoSize; i++) {
			VideoStream video = videos.get(i);
			int sortOrder = video.sortOrder;
			// 99999 is only flagged and 99998 is skipped, so neither value enters the sorted list.
			if (sortOrder == 99999) {
				hasAutoQuality = true;
			} else if (sortOrder != 99998) {
				availableBitrates.add(sortOrder);
			}
		}
		Collections.sort(availableBitrates);
		for (int item : availableBitrates) {
			if (item >= bitrate) {
				result = item;
				break;
			}
		}
		// Example: values 360 and 720 with a request of 1080 find no match, so 720, the last after
		// sorting, is returned.
		if (-1 == result) {
			if (availableBitrates.size() > 0) { // Select highest available quality
				result = availableBitrates.get(availableBitrates.size() - 1);
			} else if (hasAutoQuality) {
				result = 99999;
			}
		}
		return result;
	}

}
