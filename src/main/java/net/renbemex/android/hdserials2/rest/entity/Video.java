/*
 * List entry for one video, mapped by Gson from the JSON keys named in each annotation.
 */
package net.renbemex.android.hdserials2.rest.entity;

import com.google.gson.annotations.SerializedName;

import net.renbemex.android.hdserials2.rest.entity.base.CountriesList;
import net.renbemex.android.hdserials2.rest.entity.base.MultiLangTitlesObject;

/**
 * Besides the inherited id and titles, it holds countries, a description, an image, IMDb and
 * Kinopoisk ratings with vote counts, a season, a year and created and updated values.
 */
@SuppressWarnings("serial")
public class Video extends MultiLangTitlesObject {

	@SerializedName(value = "countries")
	public CountriesList countries;

	/**
	 * Boxed numbers stay null when their key is missing, while the inherited primitive id falls
	 * back to 0.
	 */
	@SerializedName(value = "created")
	public Integer created;

	@SerializedName(value = "description")
	public String description;

	@SerializedName(value = "image_file")
	public String image_file;

	@SerializedName(value = "imdb_rating")
	public Float imdb_rating;

	@SerializedName(value = "imdb_votes")
	public Integer imdb_votes;

	@SerializedName(value = "kp_rating")
	public Float kp_rating;

	@SerializedName(value = "kp_id")
	public Integer kp_id; //  - идентификатор фильма на сайте www.kinopoisk.ru

	@SerializedName(value = "kp_votes")
	public Integer kp_votes;

	/**
	 * Season and year are kept as strings, just as the JSON sends them.
	 */
	@SerializedName(value = "season")
	public String season;

	@SerializedName(value = "updated")
	public Integer updated;

	@SerializedName(value = "year")
	public String year;
	
}
