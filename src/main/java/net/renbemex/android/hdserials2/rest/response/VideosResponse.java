/*
 * Gson wrapper for one page of filtered videos: "data" holds the videos and "endOfData" tells
 * getVideos whether more pages exist.
 */
package net.renbemex.android.hdserials2.rest.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.rest.entity.Video;
import net.cyratro.android.videoapputilites.api.response.BaseUpdateResponse;

public class VideosResponse extends BaseUpdateResponse {
    @SerializedName(value = "data")
    public ArrayList<Video> videos;

    @SerializedName(value = "endOfData")
    public Boolean endOfData;
}
