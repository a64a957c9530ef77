/*
 * Holds the attribute values as public fields with no logic; an int left unassigned stays 0.
 */
package net.cyratro.android.videoapputilites.util.hls;

import java.io.Serializable;

/**
 * Attributes of an EXT-X-STREAM-INF line.
 */
public final class StreamInfo implements Serializable {

	public int bandwidth;
	public int width;
	public int height;
	public String resolution;
	public String codecs;
	public String audio;
	public String video;
	public String subtitles;
	public String closedCaptions;
	public String name;

}
