/*
 * Gson wrapper whose "data" object becomes the FilterData returned by getFilterData, alongside
 * BaseUpdateResponse fields.
 */
package net.renbemex.android.hdserials2.rest.response;

import com.google.gson.annotations.SerializedName;

import net.renbemex.android.hdserials2.rest.FilterData;
import net.cyratro.android.videoapputilites.api.response.BaseUpdateResponse;

public class FilterDataResponse extends BaseUpdateResponse {
    @SerializedName(value = "data")
    public FilterData filterData;
}
