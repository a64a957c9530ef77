/*
 * Static helpers for casting. buildMediaInfo turns a VideoStream plus text and image fields into a
 * MediaInfo: it picks the content type from the URL extension and decides whether the stream is
 * adaptive from its format or extension. It sends adaptive URLs through a proxy host when
 * isCorsRestricted finds the resource is not open to every origin, and it chooses live or buffered
 * from the HLS playlist. checkPlayServices reports whether Google Play Services is usable and,
 * unless the user opted out, shows a dialog whose buttons start the fix or store the opt-out.
 */
package net.cyratro.android.videoapputilites.chromecast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.a.c_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.cyratro.android.videoapputilites.R;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoStream;
import net.cyratro.android.videoapputilites.util.UrlUtils;
import net.cyratro.android.videoapputilites.util.http.HttpClient;
import net.cyratro.android.videoapputilites.util.http.RequestOptions;
import net.cyratro.android.videoapputilites.util.hls.Playlist;
import net.cyratro.android.videoapputilites.util.hls.PlaylistParser;

@SuppressWarnings("unused")

public final class CastUtils {

    private static String TAG = "CastUtils";

    public static void showToast(Context mContext, int resourceId) {
        Toast.makeText(mContext, mContext.getString(resourceId), Toast.LENGTH_LONG).show();
    }

    /**
     * Keyed by lowercase extension, and buildMediaInfo falls back to video/mp4 for any extension
     * missing from the map; jpg is put twice, so the later image/pjpeg value is the one stored.
     */
    private static final HashMap<String, String> mimeTypesByExtension = new HashMap<String, String>() {{
        put("flv", "video/x-flv");
        put("mp4", "video/mp4");
        put("mpeg", "video/mp4");
        put("ogg", "video/ogg");
        put("ogv", "video/ogg");
        put("webm", "video/webm");
        put("ts", "video/MP2T");
        put("3gp", "video/3gpp");
        put("mov", "video/quicktime");
        put("avi", "video/x-msvideo");
        put("wmv", "video/x-ms-wmv");
        put("m3u8", "application/x-mpegURL");
        put("dash", "application/dash+xml");
        put("mpd", "application/dash+xml");
        put("ism", "application/vnd.ms-sstr+xml");
        put("ismc", "application/vnd.ms-sstr+xml");
        put("gif", "image/gif");
        put("jpeg", "image/jpeg");
        put("jpg", "image/jpeg");
        put("jpg", "image/pjpeg");
        put("png", "image/png");
        put("svg", "image/svg+xml");
        put("tiff", "image/tiff");
        put("ico", "image/vnd.microsoft.icon");
        put("wbmp", "image/vnd.wap.wbmp");
    }};
    /**
     * Consulted only when the VideoStream format is neither DASH nor HLS; membership is checked with
     * indexOf on the lowercased extension.
     */
    private static final ArrayList<String> adaptiveExtensions = new ArrayList<String>(){{
        add("m3u8"); // hls
        add("dash"); // dash
        add("mpd"); // dash
        add("ism"); // smooth streaming
        add("ismc"); // smooth streaming
    }};
    /**
     * One host is picked at random on each proxied call; the list must not be empty, because
     * Random.nextInt(0) throws.
     */
    private static final ArrayList<String> proxyHosts = new ArrayList<String>() {{
        add("http://proxy.example/");
    }};

    /**
     * This method creates a MediaInfo object from a Video object.
     * @param video Video object
     * @return MediaInfo object
     */
    public static MediaInfo buildMediaInfo(VideoStream video, String title, String subtitle, String studio, String image, String poster) {
        MediaMetadata movieMetadata = new MediaMetadata(1);

        String url = video.url;
        movieMetadata.a(MediaMetadata.KEY_SUBTITLE, subtitle);
        movieMetadata.a(MediaMetadata.KEY_TITLE, title);
        movieMetadata.a("com.google.android.gms.cast.metadata.STUDIO", studio);
        // The image, if any, is added before the poster, so it is the first WebImage in the metadata.
        if (image != null) {
            movieMetadata.a(new WebImage(Uri.parse(image)));
        }
        movieMetadata.a(new WebImage(Uri.parse(poster)));

        // Example: an extension of M3U8 is lowercased to m3u8 and maps to application/x-mpegURL,
        // while an extension such as mkv is not in the map and falls back to video/mp4.
        String contentType = mimeTypesByExtension.get(UrlUtils.getFileExtension(video.url).toLowerCase());
        if (contentType == null) {
            contentType = "video/mp4";
        }
        // An explicit DASH or HLS format decides first, and the extension list is checked only
        // otherwise, so a DASH video whose URL ends in mp4 still counts as adaptive.
        boolean isAdaptive = video.format == VideoStream.Format.DASH || video.format == VideoStream.Format.HLS;
        if (!isAdaptive) {
            String extension = UrlUtils.getFileExtension(video.url).toLowerCase();
            isAdaptive = adaptiveExtensions.indexOf(extension) >= 0;
        }

        int streamType;
        if (isAdaptive) {
            // Only adaptive streams are probed and possibly proxied; progressive files keep their
            // URL.
            if (CastUtils.isCorsRestricted(url)) {
                Random r = new Random();
                int maxInclusive = proxyHosts.size() - 1;
                int minInclusive = 0;
                // With minInclusive 0 this reduces to nextInt(size), which yields any index from 0
                // to size minus 1; with one host the index is always 0.
                int randomInt = r.nextInt((maxInclusive - minInclusive) + 1) + minInclusive;
                String proxyHost = proxyHosts.get(randomInt);
                boolean isSecure = url.startsWith("https");
                // The leading scheme prefix is stripped from the URL, and when it started with https
                // the chosen proxy base switches to https as well; the remaining host and path are
                // then appended, so the original host becomes a path under the proxy. A URL in the
                // query string keeps its scheme.
                url = url.replaceFirst("^https?://", "");
                if (isSecure) {
                    proxyHost = proxyHost.replace("http://", "https://");
                }
                url = proxyHost + url;
            }
            // liveStream starts true, so DASH and extension-detected streams are always marked
            // live. Only HLS consults a playlist: it uses the VideoStream's own playlist or parses the
            // original, unproxied video.url, and a null parse result leaves the stream live.
            boolean liveStream = true;
            if (video.format == VideoStream.Format.HLS) {
                Playlist playlist = video.playlist;
                if (playlist == null) {
                    playlist = PlaylistParser.parse(video.url, true);
                }
                if (playlist != null) {
                    liveStream = playlist.isLive;
                }
            }
            if (liveStream) {
                streamType = 2; // live
            } else {
                streamType = 1; // buffered
            }
        } else {
            streamType = 1; // buffered
        }
        // The builder gets the URL that may have been proxied, while contentType came from the
        // original URL's extension.
        MediaInfo.a_2 mediaInfoBuilder = new MediaInfo.a_2(url);
        mediaInfoBuilder.a(streamType);
        mediaInfoBuilder.a(contentType);
        mediaInfoBuilder.a(movieMetadata);
        return mediaInfoBuilder.a();
    }


    /**
     * Checks if the resource has a cors header with permissive '*' value.
     *
     * @return true if cors is restricted.
     */
    private static boolean isCorsRestricted(String url) {
        // Starts as restricted, so an IOException from the probe also returns true.
        boolean result = true;
        RequestOptions options = new RequestOptions();
        try {
            List<String> cors = HttpClient.probeResponse(url, options).headers.get("Access-Control-Allow-Origin");
            // Only an exact * as the first Access-Control-Allow-Origin value counts as open; a
            // specific origin, a missing header or an empty list all mean restricted.
            if (cors != null && cors.size() > 0 && "*".equals(cors.get(0))) {
                    result = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This checks whether Google Play Services is available or not
     */
    public static boolean checkPlayServices(final Activity activity) {
        boolean ret = false;
        // True only for SUCCESS; every other status returns false at once, because builder.show()
        // does not wait for the user's choice.
        int apiAvailabilityStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        switch (apiAvailabilityStatus) {
            case ConnectionResult.SUCCESS:
                ret = true;
                break;
            default:
                final c_2 castPreferences = new c_2(activity);
                // Once the user taps the do-not-remind button this flag is stored as true, and
                // later failures return false without any dialog.
                final boolean playServicesNoticeDisabled = castPreferences.a("chromecast-disable-gps-error-alert", false);
                if (!playServicesNoticeDisabled) {
                    final PendingIntent errorPendingIntent = GooglePlayServicesUtil.getErrorPendingIntent(
                            apiAvailabilityStatus, activity, 0);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    final Resources resources = activity.getResources();
                    // Only the missing, update-required and disabled statuses get a title; any
                    // other status shows the message alone.
                    switch (apiAvailabilityStatus) {
                        case ConnectionResult.SERVICE_MISSING:
                            builder.setTitle(resources
                                    .getString(R.string.common_google_play_services_install_title));
                            break;
                        case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                            builder.setTitle(resources
                                    .getString(R.string.common_google_play_services_update_title));
                            break;
                        case ConnectionResult.SERVICE_DISABLED:
                            builder.setTitle(resources
                                    .getString(R.string.common_google_play_services_enable_title));
                            break;
                    }
                    String errorString = "";
                    final String mAppName = CastUtils.getAppName(activity);
                    // Missing, update-required, disabled, updating and invalid each get a message
                    // that includes the name from getAppName; any other status gets the generic
                    // unknown-issue text.
                    switch (apiAvailabilityStatus) {
                        case ConnectionResult.SERVICE_MISSING:
                            errorString = resources.getString(
                                    R.string.common_google_play_services_install_text, mAppName);
                            break;
                        case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                            errorString = resources.getString(
                                    R.string.common_google_play_services_update_text, mAppName);
                            break;
                        case ConnectionResult.SERVICE_DISABLED:
                            errorString = resources.getString(
                                    R.string.common_google_play_services_enable_text, mAppName);
                            break;
                        case ConnectionResult.SERVICE_UPDATING:
                            errorString = resources.getString(
                                    R.string.common_google_play_services_updating_text, mAppName);
                            break;
                        case ConnectionResult.SERVICE_INVALID:
                            errorString = resources.getString(
                                    R.string.common_google_play_services_unsupported_text, mAppName);
                            break;
                        default:
                            errorString = resources
                                    .getString(R.string.common_google_play_services_unknown_issue);
                    }
                    builder.setMessage(errorString);
                    int positiveButtonId;

                    switch (apiAvailabilityStatus) {
                        case ConnectionResult.SERVICE_MISSING:
                            positiveButtonId = R.string.common_google_play_services_install_button;
                            break;
                        case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                        // Status 42 uses the update button label, and statuses without a case
                        // here, such as updating, fall back to OK.
                        case 42:
                            positiveButtonId = R.string.common_google_play_services_update_button;
                            break;
                        case ConnectionResult.SERVICE_DISABLED:
                            positiveButtonId = R.string.common_google_play_services_enable_button;
                            break;
                        default:
                            positiveButtonId = R.string.common_ok;
                            break;
                    }

                    builder.setPositiveButton(positiveButtonId, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int id) {
                            try {
                                // errorPendingIntent can be null, so each listener checks it
                                // before sending or cancelling; a cancelled send is only printed
                                // and the dialog still closes.
                                if (null != errorPendingIntent) {
                                    errorPendingIntent.send();
                                }
                            } catch (PendingIntent.CanceledException e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.do_not_remind_me_button,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    if (null != errorPendingIntent) {
                                        errorPendingIntent.cancel();
                                    }
                                    castPreferences.a("chromecast-disable-gps-error-alert", Boolean.valueOf(true));
                                    dialog.dismiss();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Backing out only cancels the pending intent; the opt-out
                                    // flag stays unset, so the dialog appears again on the next
                                    // failing check.
                                    if (null != errorPendingIntent) {
                                        errorPendingIntent.cancel();
                                    }
                                }
                            });
                    builder.show();
                }
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * A convenient method to get application name in a {@link Context}
     */
    private static String getAppName(Context context) {

        // loadLabel gives the package name when the application has no label.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

}
