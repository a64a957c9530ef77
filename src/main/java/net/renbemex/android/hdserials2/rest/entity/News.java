/*
 * News item that ties a dated status entry to one video, copying that video's id, image, season
 * and both titles.
 */
package net.renbemex.android.hdserials2.rest.entity;

import com.google.gson.annotations.SerializedName;

import net.renbemex.android.hdserials2.rest.entity.base.MultiLangTitlesObject;

@SuppressWarnings("serial")
public class News extends MultiLangTitlesObject {

	@SerializedName(value = "date")
	public String date;

	@SerializedName(value = "status")
	public String status;

	/**
	 * A separate plain title, next to the inherited title_en and title_ru.
	 */
	@SerializedName(value = "title")
	public String title;

	@SerializedName(value = "video_id")
	public Integer video_id;

	@SerializedName(value = "video_image_file")
	public String video_image_file;

	@SerializedName(value = "video_season")
	public String video_season;

	@SerializedName(value = "video_title_en")
	public String video_title_en;

	@SerializedName(value = "video_title_ru")
	public String video_title_ru;

}
