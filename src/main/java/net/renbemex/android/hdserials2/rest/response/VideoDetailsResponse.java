/*
 * Gson wrapper for getVideoDetails: the JSON "data" object becomes videoDetails, alongside
 * BaseUpdateResponse fields.
 */
package net.renbemex.android.hdserials2.rest.response;

import com.google.gson.annotations.SerializedName;

import net.renbemex.android.hdserials2.rest.entity.VideoDetails;
import net.cyratro.android.videoapputilites.api.response.BaseUpdateResponse;

public class VideoDetailsResponse extends BaseUpdateResponse {
    @SerializedName(value = "data")
    public VideoDetails videoDetails;
}
