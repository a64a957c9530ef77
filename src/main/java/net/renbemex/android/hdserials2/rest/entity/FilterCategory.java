/*
 * Filter category record that adds its parent category's Russian title to the inherited id and
 * titles.
 */
package net.renbemex.android.hdserials2.rest.entity;

import com.google.gson.annotations.SerializedName;

import net.renbemex.android.hdserials2.rest.entity.base.MultiLangTitlesObject;

@SuppressWarnings("serial")
public class FilterCategory extends MultiLangTitlesObject {

	@SerializedName(value = "parent_title_ru")
	public String parent_title_ru;

}
