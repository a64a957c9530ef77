/*
 * Sort fields, each mapped to the lowercase key that toString returns.
 */
package net.renbemex.android.hdserials2.rest.request;

public enum VideoListOrderField {
	TITLE_RU("title_ru"),
	CREATED("created"),
	YEAR("year"),
	YEAR_FROM("year_from"),
	YEAR_TO("year_to"),
	HD_RATING("hd_rating"),
	IMDB_RATING("imdb_rating"),
	KP_RATING("kp_rating");
	
    private final String mOrderField;

    VideoListOrderField(String text) {
    	mOrderField = text;
    }
    
    @Override
	public final String toString() {
        // KP_RATING.toString() gives "kp_rating", while name() still returns "KP_RATING".
        return mOrderField;
    }
}
