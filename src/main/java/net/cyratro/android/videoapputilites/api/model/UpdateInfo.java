/*
 * Holds one update record as public fields, each tagged through c_2 with a key string; closeApp
 * defaults to false and code to 0 when nothing sets them.
 */
package net.cyratro.android.videoapputilites.api.model;

import com.google.gson.a.c_2;

public final class UpdateInfo extends BaseUpdateInfo {

    @c_2(a = "download_url")
    public String downloadUrl;
    @c_2(a = "changes")
    public String changes;
    @c_2(a = "msg_content")
    public String msgContent;
    @c_2(a = "msg_title")
    public String msgTitle;
    @c_2(a = "msg_action_url")
    public String msgActionToDo;
    @c_2(a = "msg_action_title")
    public String msgActionTitle;
    @c_2(a = "close_app")
    public boolean closeApp = false;

    @c_2(a = "name")
    public String name;
    @c_2(a = "code")
    public int code;

}
