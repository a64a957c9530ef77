/*
 * A subtitle track: a display name and the URL of its file.
 */
package net.cyratro.android.videoapputilites.extractor.model.video;

public final class Subtitle {

	public String name;
	public String url;

}
