/*
 * Shared base that gives every entity extending it an id plus English and Russian titles.
 */
package net.renbemex.android.hdserials2.rest.entity.base;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("serial")
public class MultiLangTitlesObject {

	/**
	 * Primitive int, so a missing id key reads as 0.
	 */
	@SerializedName(value = "id")
	public int id;

	@SerializedName(value = "title_en")
	public String title_en;

	@SerializedName(value = "title_ru")
	public String title_ru;

}
