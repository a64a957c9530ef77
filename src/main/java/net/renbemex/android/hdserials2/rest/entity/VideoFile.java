package net.renbemex.android.hdserials2.rest.entity;

import com.google.gson.annotations.SerializedName;

public class VideoFile {

	@SerializedName(value = "id")
	public Integer id;

	// - идентификатор файла / ссылки

	@SerializedName(value = "type")
	public String type;

	// - тип файла / ссылки

	@SerializedName(value = "season_translation_id")
	public int season_translation_id;

	// - идентификатор перевода сериала

	@SerializedName(value = "season_translation")
	public String season_translation;

	// - перевод сериала

	@SerializedName(value = "title")
	public String title;

	// - название эпизода

	@SerializedName(value = "preview_image")
	public String preview_image;

	// - ссылка на миниатюру эпизода

	@SerializedName(value = "url")
	public String url;

	// - ссылка на видео

	@SerializedName(value = "season")
	public int season;

	// - сезон сериала

	@SerializedName(value = "episode")
	public int episode;
	// - номер эпизода

}
