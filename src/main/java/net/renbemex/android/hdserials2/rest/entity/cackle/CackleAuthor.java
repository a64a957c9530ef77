/*
 * Cackle comment author data: id, avatar, name, website fields and provider.
 */
package net.renbemex.android.hdserials2.rest.entity.cackle;

public class CackleAuthor {

	public int id;
	public String avatar;
	public boolean extWww;
	public String name;
	public String www;
	public String provider;

}
