/*
 * Holds one update record as public fields, each tagged with a key string; closeApp
 * defaults to false and code to 0 when nothing sets them.
 */
package net.cyratro.android.videoapputilites.api.model;

import com.google.gson.annotations.SerializedName;

public final class UpdateInfo extends BaseUpdateInfo {

    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("changes")
    public String changes;
    @SerializedName("msg_content")
    public String msgContent;
    @SerializedName("msg_title")
    public String msgTitle;
    @SerializedName("msg_action_url")
    public String msgActionUrl;
    @SerializedName("msg_action_title")
    public String msgActionTitle;
    @SerializedName("close_app")
    public boolean closeApp = false;

    @SerializedName("name")
    public String name;
    @SerializedName("code")
    public int code;

}
