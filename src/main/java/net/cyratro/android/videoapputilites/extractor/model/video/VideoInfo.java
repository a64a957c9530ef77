/*
 * Holds the streams found for a video. addVideo puts each new VideoStream into both videos and its
 * format's list in videosByFormat, so the two stay in step only while streams are added through
 * it. sortVideos orders both views by sortOrder, and findVideo looks up a stream within one
 * format.
 */
package net.cyratro.android.videoapputilites.extractor.model.video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import net.cyratro.android.videoapputilites.parsers.model.video.VkVideoDetails;

/**
 * The streams found for a video, all in videos and grouped by format in insertion order.
 */
public final class VideoInfo {

	public String title;
	public LinkedHashMap<VideoStream.Format, List<VideoStream>> videosByFormat = new LinkedHashMap<>();
	public ArrayList<VideoStream> videos = new ArrayList<>();
	public ArrayList<Subtitle> subtitles = new ArrayList<>();
	public VkVideoDetails extra;

	public VideoStream addVideo(String url, VideoStream.Format format, Integer width, Integer height) {
		VideoStream video = new VideoStream();
		video.url = url;
		video.format = format;
		video.width = width;
		// The height becomes sortOrder; a null height would throw when it is unboxed into the int
		// field.
		video.sortOrder = height;
		List<VideoStream> list = videosByFormat.get(format);
		if (list == null) {
			list = new ArrayList<>();
			videosByFormat.put(format, list);
		}
		list.add(video);
		videos.add(video);
		return video;
	}

	public void sortVideos() {
		// Sorts in ascending order, so a 99999 auto stream ends up last.
		Comparator<VideoStream> bySortOrder = (a, b) -> Integer.compare(a.sortOrder, b.sortOrder);
		for (List<VideoStream> list : videosByFormat.values()) {
			Collections.sort(list, bySortOrder);
		}
		Collections.sort(videos, bySortOrder);
	}

	public VideoStream findVideo(int sortOrder, VideoStream.Format format) {
		List<VideoStream> list = videosByFormat.get(format);
		if (list != null) {
			for (VideoStream video : list) {
				// When two streams share a sortOrder, the first one in the list is returned.
				if (video.sortOrder == sortOrder) {
					return video;
				}
			}
		}
		return null;
	}

}
