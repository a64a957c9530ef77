/*
 * Voice entry that adds a character name to the inherited id and titles.
 */
package net.renbemex.android.hdserials2.rest.entity;

import com.google.gson.annotations.SerializedName;

import net.renbemex.android.hdserials2.rest.entity.base.MultiLangTitlesObject;

@SuppressWarnings("serial")
public class Voices extends MultiLangTitlesObject {

	@SerializedName(value = "character")
	public String character;

}
