/*
 * Client for the video backend and for the Cackle comment widget, built on the inherited
 * getPageContent, buildUrl, appendParam and gson. Each backend method except reprocessVideo builds
 * a request from an action name plus query parameters, fetches the body and maps it with Gson into
 * a response wrapper whose data field it returns. A null body and malformed JSON each become an
 * ApiException, while a null parse result yields null. getVideos also reports through a
 * caller-supplied EndOfDataFlag whether the server has no more results. The two comment methods
 * fetch JSONP and cut the JSON payload out of the callback wrapper before parsing.
 */
package net.renbemex.android.hdserials2.rest;

import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.renbemex.android.hdserials2.rest.response.FilterDataResponse;
import net.renbemex.android.hdserials2.rest.response.CategoriesResponse;
import net.renbemex.android.hdserials2.rest.response.NewsResponse;
import net.renbemex.android.hdserials2.rest.response.VideoDetailsResponse;
import net.renbemex.android.hdserials2.rest.response.VideosResponse;
import net.renbemex.android.hdserials2.rest.entity.Category;
import net.renbemex.android.hdserials2.rest.entity.News;
import net.renbemex.android.hdserials2.rest.entity.Video;
import net.renbemex.android.hdserials2.rest.entity.VideoDetails;
import net.renbemex.android.hdserials2.rest.entity.cackle.CackleCommentsPage;
import net.renbemex.android.hdserials2.rest.entity.cackle.CackleCommentsResponse;
import net.renbemex.android.hdserials2.rest.request.VideoListOrderDirection;
import net.renbemex.android.hdserials2.rest.request.VideoListOrderField;
import net.renbemex.android.hdserials2.rest.request.VideoRequestFilter;
import net.renbemex.android.hdserials2.helper.AppHelper;
import net.cyratro.android.videoapputilites.exception.ApiException;
import net.cyratro.android.videoapputilites.api.UpdateChecker;

public final class HdSerialsApi extends UpdateChecker {
    /**
     * Created lazily by getInstance; after the first call every caller shares this one object.
     */
    private static HdSerialsApi instance = null;

    public static HdSerialsApi getInstance() {
        if (instance == null) {
            instance = new HdSerialsApi();
        }
        return instance;
    }

    @Override
    protected final String getBaseUrl() {
        return "http://api.example/backend/model.php?";
    }

    @Override
    protected final String getAppKey() {
        return AppHelper.getAppKey();
    }

    /**
     * Same pattern as the other backend calls: a null body throws, a JsonSyntaxException is
     * printed and rethrown as ApiException, and Gson returning null (as it does for empty input)
     * makes the method return null.
     */
    public ArrayList<News> getNews() throws ApiException {
        String content = super.getPageContent(buildUrl("news"), null, false);
        if (content == null) {
            throw new ApiException("Page request error.");
        }
        NewsResponse response = null;
        try {
            response = gson.fromJson(content, NewsResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw new ApiException("JSON parse error.");
        }
        return response != null ? response.news : null;
    }

    public ArrayList<Category> getCommonCategories() throws ApiException {
        String content = super.getPageContent(buildUrl("common-categories"), null, false);
        if (content == null) {
            throw new ApiException("Page request error.");
        }
        CategoriesResponse response = null;
        try {
            response = gson.fromJson(content, CategoriesResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw new ApiException("JSON parse error.");
        }
        return response != null ? response.categories : null;
    }

    /**
     * Both arguments must be non-null because toString is called on them; parent 5 and start 20
     * produce the parameters "parent=5&start=20".
     */
    public ArrayList<Category> getSubCategories(Integer parent, Integer start) throws ApiException {
        String content = super.getPageContent(buildUrl("sub-categories", "parent=" + parent.toString() + "&start=" + start.toString()), null, false);
        if (content == null) {
            throw new ApiException("Page request error.");
        }
        CategoriesResponse response = null;
        try {
            response = gson.fromJson(content, CategoriesResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw new ApiException("JSON parse error.");
        }
        return response != null ? response.categories : null;
    }

    /**
     * eodFlag must be non-null and is written on every call that gets a response; filter.startFrom
     * must be non-null, and filter.yearTo may be changed as a side effect.
     */
    public ArrayList<Video> getVideos(VideoRequestFilter filter, EndOfDataFlag eodFlag) throws UnsupportedEncodingException, ApiException {
        // Reset first so that a thrown exception leaves the flag false rather than holding a value
        // from an earlier page.
        eodFlag.value = false;
        // Parameters accumulate in this string through appendParam and are only added when the
        // matching filter field is set.
        String url = "";
        if (filter.yearFrom != null) {
            url = appendParam(url, "year_from=" + filter.yearFrom.toString());
            // A lone start year means that exact year: yearFrom 2010 with yearTo null sends
            // year_from=2010&year_to=2010 and leaves filter.yearTo set to 2010 afterwards.
            if (filter.yearTo == null) {
                filter.yearTo = filter.yearFrom;
            }
            url = appendParam(url, "year_to=" + filter.yearTo.toString());
        }
        if (filter.hdRating != null) {
            url = appendParam(url, "hd_rating=" + filter.hdRating.toString());
        }
        if (filter.kpRating != null) {
            url = appendParam(url, "kp_rating=" + filter.kpRating.toString());
        }
        if (filter.imdbRating != null) {
            url = appendParam(url, "imdb_rating=" + filter.imdbRating.toString());
        }
        if (filter.categoryId != null) {
            url = appendParam(url, "category=" + filter.categoryId.toString());
        }
        if (filter.actorId != null) {
            url = appendParam(url, "actor=" + filter.actorId.toString());
        }
        if (filter.directorId != null) {
            url = appendParam(url, "director=" + filter.directorId.toString());
        }
        if (filter.genreId != null) {
            url = appendParam(url, "genre=" + filter.genreId.toString());
        }
        if (filter.tagId != null) {
            url = appendParam(url, "tag=" + filter.tagId.toString());
        }
        if (filter.countryId != null) {
            url = appendParam(url, "country=" + filter.countryId.toString());
        }
        if (filter.search != null) {
            // The search text is trimmed and then URL-encoded as UTF-8, so "  dark city " is sent
            // as "dark+city".
            url = appendParam(url, "search=" + URLEncoder.encode(filter.search.trim(), "UTF-8"));
        }
        if (filter.freshOnTop) {
            url = appendParam(url, "fresh=1");
        }
        // Ascending order by Russian title is the server default and needs no parameters
        if (filter.orderField != null && (filter.orderField != VideoListOrderField.TITLE_RU || filter.orderDirection != VideoListOrderDirection.ASC)) {
            url = appendParam(url, "order_by=" + filter.orderField.toString());
            if (filter.orderDirection == VideoListOrderDirection.DESC) {
                url = appendParam(url, "order_desc=1");
            }
        }
        // Always sent, so a null startFrom fails here with a NullPointerException before any
        // request is made.
        url = appendParam(url, "start=" + filter.startFrom.toString());
        if (filter.limit != null) {
            url = appendParam(url, "limit=" + filter.limit.toString());
        }
        String content = super.getPageContent(buildUrl("filter-videos", url), null, false);
        if (content == null) {
            throw new ApiException("Page request error.");
        }
        VideosResponse response = null;
        try {
            response = gson.fromJson(content, VideosResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw new ApiException("JSON parse error.");
        }
        // A missing or null endOfData key counts as more data being available.
        eodFlag.value = response != null && response.endOfData != null ? response.endOfData.booleanValue() : false;
        return response != null ? response.videos : null;
    }

    public VideoDetails getVideoDetails(Integer videoId) throws ApiException {
        // videoId must be non-null; the id is passed as the "video" parameter of the "video"
        // action.
        String content = super.getPageContent(buildUrl("video", "video=" + videoId.toString()), null, false);
        if (content == null) {
            throw new ApiException("Page request error.");
        }
        VideoDetailsResponse response = null;
        try {
            response = gson.fromJson(content, VideoDetailsResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw new ApiException("JSON parse error.");
        }
        return response != null ? response.videoDetails : null;
    }

    public FilterData getFilterData() throws ApiException {
        String content = super.getPageContent(buildUrl("filter-data"), null, false);
        if (content == null) {
            throw new ApiException("Page request error.");
        }
        FilterDataResponse response = null;
        try {
            response = gson.fromJson(content, FilterDataResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw new ApiException("JSON parse error.");
        }
        return response != null ? response.filterData : null;
    }

    /**
     * The body is not parsed; any non-null content is reported as true, and a null body throws
     * instead of returning false.
     */
    public Boolean reprocessVideo(Integer videoId) throws ApiException {
        String content = super.getPageContent(buildUrl("reprocess-video", "video=" + videoId.toString()), null, false);
        if (content == null) {
            throw new ApiException("Page request error.");
        }
        return true;
    }

    /**
     * Unlike the backend calls, this one requests a full Cackle URL directly and passes referer as
     * the second argument of getPageContent.
     */
    public CackleCommentsResponse getCommentsBootstrap(String referer, String widgetId, String channel) throws ApiException {
        String encodedUrl;
        try {
            // widgetId appears twice, once in the path and once as the suffix of the callback
            // name; only the referer is URL-encoded.
            encodedUrl = String.format("http://e.cackle.me/widget/%s/bootstrap?callback=cackle_Comment%s&chan=%s&url=%s&locale=ru", widgetId, widgetId, channel, URLEncoder.encode(referer, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An encoding failure returns null instead of throwing ApiException.
            return null;
        }
        String content = super.getPageContent(encodedUrl, referer, false);
        if (content == null) {
            throw new ApiException("Page request error.");
        }
        // Cut the JSON payload out of the JSONP callback wrapper
        String prefix = "\"widgetBootstrap\":";
        int prefixIndex = content.indexOf(prefix);
        if (prefixIndex != -1) {
            // Keeps the text after the prefix and drops the last three characters, so for
            // cb({"widgetBootstrap":{"a":1}}); the parsed text is {"a":1}.
            content = content.substring(prefix.length() + prefixIndex, content.length() - 3);
            try {
                return gson.fromJson(content, CackleCommentsResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                throw new ApiException("JSON parse error.");
            }
        }
        // Content without the prefix is treated as having no bootstrap data.
        return null;
    }

    public CackleCommentsPage getCommentsPage(String referer, String widgetId, int sitePageId, int page, int pagination) throws ApiException {
        // Comments come newest first, ten per page; page and pagination are passed to the widget
        // as given.
        String url = String.format("http://e.cackle.me/widget/%s/comments?sitePage=%d&order=desc&page=%d&pagination=%d&callback=cackle_%s&size=10", widgetId, sitePageId, page, pagination, "YOUR_CACKLE_SITE_ID");
        String content = super.getPageContent(url, referer, false);
        if (content == null) {
            throw new ApiException("Page request error.");
        }
        CackleCommentsPage response = null;
        // Cut the JSON payload out of the JSONP callback wrapper
        String prefix = "{\"page\":";
        int prefixIndex = content.indexOf(prefix);
        if (prefixIndex != -1) {
            // Same trimming as the bootstrap call: cb({"page":{"x":1}}); leaves {"x":1}, which is
            // parsed as the page object.
            content = content.substring(prefix.length() + prefixIndex, content.length() - 3);
            try {
                response = gson.fromJson(content, CackleCommentsPage.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                throw new ApiException("JSON parse error.");
            }

        }
        // Stays null when the prefix is not found in the content.
        return response;
    }
}
