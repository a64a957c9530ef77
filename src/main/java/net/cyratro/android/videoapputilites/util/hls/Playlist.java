/*
 * Serializable HLS playlist node filled by PlaylistParser; a master holds variant playlists, each
 * carrying parsed stream attributes.
 */
package net.cyratro.android.videoapputilites.util.hls;

import java.io.Serializable;
import java.util.ArrayList;

public final class Playlist implements Serializable {

	public String url;
	public boolean isMaster;
	public boolean isLive;
	public StreamInfo info;
	public ArrayList<Playlist> variants;

	public Playlist() {
		// Initialize data
		isMaster = false;
		isLive = false;
		info = null;
		variants = null;
	}

}
