/*
 * Cackle settings with a modified value and a pagination number.
 */
package net.renbemex.android.hdserials2.rest.entity.cackle;

public class CackleSettings {

	public long modified;
	public int pagination;

}
