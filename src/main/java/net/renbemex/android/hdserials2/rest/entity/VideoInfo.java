/*
 * Flat detail block for one video.
 */
package net.renbemex.android.hdserials2.rest.entity;

import com.google.gson.annotations.SerializedName;

/**
 * It holds the id, the category id and both category titles, image, titles, translation, season,
 * year, description and duration, then Kinopoisk, IMDb and HD ratings with vote counts, created
 * and updated values, a source URL and two Cackle identifiers.
 */
public class VideoInfo {

	/**
	 * Unlike the inherited primitive id in the list entities, this id is a boxed Integer and stays
	 * null when absent.
	 */
	@SerializedName(value = "id")
	public Integer id;

	@SerializedName(value = "category_id")
	public Integer category_id;

	@SerializedName(value = "category_title_en")
	public String category_title_en;

	@SerializedName(value = "category_title_ru")
	public String category_title_ru;

	@SerializedName(value = "image_file")
	public String image_file;

	@SerializedName(value = "title_en")
	public String title_en;

	@SerializedName(value = "title_ru")
	public String title_ru;

	@SerializedName(value = "translation")
	public String translation;

	@SerializedName(value = "season")
	public String season;

	@SerializedName(value = "year")
	public String year;

	@SerializedName(value = "description")
	public String description;

	/**
	 * Duration is kept as a string, just as the JSON sends it.
	 */
	@SerializedName(value = "duration")
	public String duration;

	@SerializedName(value = "kp_rating")
	public Float kp_rating;

	@SerializedName(value = "kp_votes")
	public Integer kp_votes;

	@SerializedName(value = "kp_id")
	public Integer kp_id; //  - идентификатор фильма на сайте www.kinopoisk.ru

	@SerializedName(value = "imdb_rating")
	public Float imdb_rating;

	@SerializedName(value = "imdb_votes")
	public Integer imdb_votes;

	@SerializedName(value = "hd_rating")
	public Float hd_rating;

	@SerializedName(value = "hd_votes")
	public Integer hd_votes;

	@SerializedName(value = "updated")
	public Integer updated;

	@SerializedName(value = "created")
	public Integer created;

	@SerializedName(value = "orig_url")
	public String orig_url;

	/**
	 * Cackle site and channel ids are kept as strings.
	 */
	@SerializedName(value = "cackle_site_id")
	public String cackle_site_id;

	@SerializedName(value = "cackle_channel_id")
	public String cackle_channel_id;

}
