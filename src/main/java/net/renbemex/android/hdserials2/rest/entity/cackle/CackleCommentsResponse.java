/*
 * Top level Cackle comments reply: a title, settings, an expired flag, a page id and a comments
 * page.
 */
package net.renbemex.android.hdserials2.rest.entity.cackle;

public class CackleCommentsResponse {

	public String title;
	public CackleSettings setting;
	public boolean expired;
	public int sitePageId;
	public CackleCommentsPage comments;

}
