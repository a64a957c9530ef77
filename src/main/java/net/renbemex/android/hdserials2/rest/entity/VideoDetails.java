/*
 * Full detail response for a single video.
 */
package net.renbemex.android.hdserials2.rest.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.rest.entity.base.CountriesList;

/**
 * A flag and an error text come with the info block, then a list for each related kind: countries,
 * genres, tags, actors, voices, directors and files.
 */
public class VideoDetails {

	/**
	 * Primitive boolean, so a response without this key reads as false.
	 */
	@SerializedName(value = "found")
	public boolean found;

	@SerializedName(value = "error")
	public String error;

	@SerializedName(value = "info")
	public VideoInfo info;

	@SerializedName(value = "countries")
	public CountriesList countries;

	@SerializedName(value = "genres")
	public ArrayList<Genre> genres;

	@SerializedName(value = "tags")
	public ArrayList<Tag> tags;

	@SerializedName(value = "actors")
	public ArrayList<Actor> actors;

	@SerializedName(value = "voices")
	public ArrayList<Voices> voices;

	@SerializedName(value = "director")
	public ArrayList<Director> director;

	@SerializedName(value = "files")
	public ArrayList<VideoFile> files;

}
