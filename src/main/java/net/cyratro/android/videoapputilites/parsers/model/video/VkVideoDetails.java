/*
 * Plain holder of string details and an int maxHd, with no logic.
 */
package net.cyratro.android.videoapputilites.parsers.model.video;

public final class VkVideoDetails {

	public String thumbnail;
	public String title;
	public String host;
	public String uid;
	public String vtag;
	public String author;
	public int maxHd;

}
