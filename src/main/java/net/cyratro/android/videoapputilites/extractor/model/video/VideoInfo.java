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
	public LinkedHashMap<Video2.Format, List<Video2>> videosByFormat = new LinkedHashMap<>();
	public ArrayList<Video2> videos = new ArrayList<>();
	public ArrayList<Subtitle> subtitles = new ArrayList<>();
	public VkVideoDetails extra;

	public Video2 addVideo(String url, Video2.Format format, Integer width, Integer height) {
		Video2 video = new Video2();
		video.url = url;
		video.format = format;
		video.resolution = width;
		video.sortOrder = height;
		List<Video2> list = videosByFormat.get(format);
		if (list == null) {
			list = new ArrayList<>();
			videosByFormat.put(format, list);
		}
		list.add(video);
		videos.add(video);
		return video;
	}

	public void sortVideos() {
		Comparator<Video2> bySortOrder = (a, b) -> Integer.compare(a.sortOrder, b.sortOrder);
		for (List<Video2> list : videosByFormat.values()) {
			Collections.sort(list, bySortOrder);
		}
		Collections.sort(videos, bySortOrder);
	}

	public Video2 findVideo(int sortOrder, Video2.Format format) {
		List<Video2> list = videosByFormat.get(format);
		if (list != null) {
			for (Video2 video : list) {
				if (video.sortOrder == sortOrder) {
					return video;
				}
			}
		}
		return null;
	}

}
