/*
 * Gson wrapper for getNews: the JSON "data" array becomes the news list, alongside
 * BaseUpdateResponse fields.
 */
package net.renbemex.android.hdserials2.rest.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.rest.entity.News;
import net.cyratro.android.videoapputilites.api.response.BaseUpdateResponse;

public class NewsResponse extends BaseUpdateResponse {
    @SerializedName(value = "data")
    public ArrayList<News> news;
}
