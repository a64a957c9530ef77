/*
 * Category record with the inherited id and titles, plus the video and subcategory counts read
 * from the JSON.
 */
package net.renbemex.android.hdserials2.rest.entity;

import com.google.gson.annotations.SerializedName;

import net.renbemex.android.hdserials2.rest.entity.base.MultiLangTitlesObject;

@SuppressWarnings("serial")
public class Category extends MultiLangTitlesObject {

	/**
	 * Boxed Integer, so it stays null when the key is absent instead of reading as zero.
	 */
	@SerializedName(value = "video_count")
	public Integer video_count;

	@SerializedName(value = "subcategory_count")
	public Integer subcategory_count;

}
