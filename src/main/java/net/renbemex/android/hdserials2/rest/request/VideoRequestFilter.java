package net.renbemex.android.hdserials2.rest.request;

import java.io.Serializable;

import net.renbemex.android.hdserials2.AppConstants;

public class VideoRequestFilter implements Serializable {

	private static final long serialVersionUID = -5786262480045805162L;
	
	public Integer categoryId = null; // - идентификатор категории
	public Boolean freshOnTop = false; // - свежие наверх
	public Integer startFrom = 0; // - смещение
	public Integer limit = AppConstants.pageSize; // - ограничение количества записей
	public String search = null; // - строка для поиска
	public boolean isFavorite = false;
	public Integer actorId = null; // - идентификатор актера
	public Integer tagId = null; // - идентификатор хэштега
	public Integer directorId = null; // - идентификатор режиссера
	public Integer countryId = null; // - идентификатор страны
	public Integer genreId = null; // - идентификатор жанра
	public String year = null; // - год: '1999'
	public Integer yearFrom = null; // - минимальный год
	public Integer yearTo = null; // - максимальный год
	public Integer hdRating = null; // - минимальный HD рейтинг фильма
	public Integer kpRating = null; // - минимальный кинопоиск рейтинг фильма
	public Integer imdbRating = null; // - минимальный IMDB рейтинг фильма
	public VideoListOrderField orderField = AppConstants.defaultOrderField; // - поле для сортировки
	public VideoListOrderDirection orderDirection = AppConstants.defaultOrderDirection; // - направление сортировки
	
	@Override
	public VideoRequestFilter clone() {
		VideoRequestFilter result = new VideoRequestFilter();
		
		result.categoryId = categoryId;
		result.freshOnTop = freshOnTop;
		result.startFrom = startFrom;
		result.limit = limit;
		result.search = search;
		result.isFavorite = isFavorite;
		result.actorId = actorId;
		result.tagId = tagId;
		result.directorId = directorId;
		result.countryId = countryId;
		result.genreId = genreId;
		result.year = year;
		result.yearFrom = yearFrom;
		result.yearTo = yearTo;
		result.hdRating = hdRating;
		result.kpRating = kpRating;
		result.imdbRating = imdbRating;
		result.orderField = orderField;
		result.orderDirection = orderDirection;
		
		return result;
	}
}
