/*
 * A single Cackle comment with its author, rating, status, message, path list and parent id.
 */
package net.renbemex.android.hdserials2.rest.entity.cackle;

import java.util.ArrayList;

public class CackleComment {

	public int id;
	public long created;
	public String message;
	public String status;
	public ArrayList<Integer> path;
	public String media;
	public int rating;
	public CackleAuthor author;
	public int parentId;

}
