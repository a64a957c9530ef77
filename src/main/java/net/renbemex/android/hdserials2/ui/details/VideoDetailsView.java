/*
 * A scrolling details screen for one video: it lists the episodes grouped by season and
 * translation, tracks which ones were viewed, and plays them either through a player intent or on
 * a cast device. Playback starts in selectFile, which records seasonPosition and episodePosition
 * and either reuses cached sources or starts a request task. The task callbacks dismiss the
 * progress dialog and pass the result to onSourcesReady, which plays a quality or shows a quality
 * dialog, ending in playSource. The menu listeners share state with this view through public
 * fields such as castActionId and openWithChooser, which must be set before selectFile is called.
 */
package net.renbemex.android.hdserials2.ui.details;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.PopupMenu;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import net.renbemex.android.hdserials2.Application;
import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.helper.AppHelper;
import net.renbemex.android.hdserials2.helper.DatabaseHelper;
import net.renbemex.android.hdserials2.model.FilePosition;
import net.renbemex.android.hdserials2.model.ListState;
import net.renbemex.android.hdserials2.model.VideoItem;
import net.renbemex.android.hdserials2.rest.entity.VideoDetails;
import net.renbemex.android.hdserials2.rest.entity.VideoFile;
import net.renbemex.android.hdserials2.rest.entity.base.CountriesList;
import net.renbemex.android.hdserials2.task.ExternalRequestTask;
import net.renbemex.android.hdserials2.task.VideoReprocessTask;
import net.renbemex.android.hdserials2.task.UrlRequestTask;
import net.renbemex.android.hdserials2.task.callback.LoadStateCallback;
import net.renbemex.android.hdserials2.task.callback.QueryCallback;
import net.renbemex.android.hdserials2.task.callback.TextCallback;
import net.renbemex.android.hdserials2.adapter.QualityAdapter;
import net.renbemex.android.hdserials2.ui.listener.LoadingListener;
import net.cyratro.android.videoapputilites.chromecast.media.CastCallback;
import net.cyratro.android.videoapputilites.chromecast.media.CastLoadTask;
import net.cyratro.android.videoapputilites.chromecast.queue.CastQueue;
import net.cyratro.android.videoapputilites.extractor.model.video.Subtitle;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoStream;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoInfo;
import net.cyratro.android.videoapputilites.util.IntentUtils;
import net.cyratro.android.videoapputilites.util.MessageDialog;
import net.cyratro.android.videoapputilites.util.StreamSelector;

public final class VideoDetailsView extends ScrollView implements View.OnClickListener,
		TextCallback, QueryCallback, LoadStateCallback,
		CastCallback {

	/**
	 * Delay in milliseconds, two minutes, between the start of a local play and the moment the
	 * episode is marked viewed.
	 */
	public static final Integer MIN_WATCH_TIME_MS = 120000;
	private static String TAG = "VideoDetails";
	/**
	 * Pending source request for a vk episode; onResult, onTextResult and cancelling the progress
	 * dialog each set it to null.
	 */
	public UrlRequestTask vkSourcesTask;
	/**
	 * Pending source request for a non-vk episode; onExtracted, onMessage and cancelling the
	 * dialog each set it to null.
	 */
	public ExternalRequestTask fileSourcesTask;
	/**
	 * Started after a request reports a text message; hideProgress and onError set it back to
	 * null.
	 */
	public VideoReprocessTask reprocessTask;
	/**
	 * Holds one ListState per season and translation pair, built by groupFilesBySeason.
	 * seasonPosition and menuSeasonPosition index into it, so they must stay in range.
	 */
	public ArrayList<ListState> seasons;
	public Timer viewedTimer;
	/**
	 * All three request kinds share this dialog: each start callback replaces it, and the result
	 * callbacks dismiss whichever dialog is current.
	 */
	private ProgressDialog progressDialog;
	private CastLoadTask castLoadTask;
	private String fileTitle = "";
	private String categoryTitle = "";
	public VideoDetails videoDetails = null;
	/**
	 * Copied from selectFile's argument; when true, onSourcesReady always shows the quality
	 * dialog.
	 */
	private boolean askQuality = false;
	/**
	 * Must match the stored favourite state, because the favourite click listener decides from
	 * this flag and then flips it.
	 */
	public boolean isFavorite = false;
	public boolean hasKinopoiskPage = false;
	private boolean lightTheme = false;
	/**
	 * Used only together with autoSelectQuality and a selectedQuality from an earlier choice. In
	 * that case onSourcesReady plays that quality without asking and clears this flag.
	 */
	public boolean pendingAutoPlay = false;
	private LoadingListener progressListener = null;
	/**
	 * The sortOrder of the stream last picked in the quality dialog, which auto-play reuses.
	 */
	private Integer selectedQuality = null;
	public Long playStartTime = null;
	/**
	 * Season and episode indices of the file being played. selectFile sets them, and the source
	 * callbacks, castSource and playSource read them.
	 */
	public Integer seasonPosition = null;
	public Integer episodePosition = null;
	/**
	 * Indices of the row whose popup menu is open. They are kept apart from the playing positions,
	 * which change only when selectFile runs.
	 */
	public Integer menuSeasonPosition = null;
	public Integer menuEpisodePosition = null;
	public Boolean autoSelectQuality = false;
	private Boolean useMobileKinopoisk = false;
	/**
	 * Quality taken from settings. A value of 0 means no preference: the quality dialog is shown
	 * on play, and the select-quality menu entry is hidden.
	 */
	public int preferredQuality = 0;
	public boolean castStarted = false;
	public boolean openWithChooser = false;
	/**
	 * 0 means local playback; any other value is the id of the cast menu entry that started the
	 * play.
	 */
	public int castActionId = 0;
	public Context context;
	public Application application;
	/**
	 * Colour handed to the quality dialog's adapter as its errorColor.
	 */
	private int removedColor;
	public int webSiteIcon;
	public int shareIcon;
	private int favoriteOnIcon;
	private int favoriteOffIcon;
	public int aboutIcon;
	public int shortcutIcon;
	private int visibleIcon;
	private int nextIcon;
	private int expandIcon;
	public int moreIcon;

	public VideoDetailsView(Context context) {
		super(context);
		this.context = context;
		// The context must be an Activity whose application is this app's Application class,
		// otherwise these casts throw.
		application = (Application) ((Activity) this.context).getApplication();
		// Settings are copied into fields here, and playback reads the fields rather than the
		// application.
		autoSelectQuality = application.shouldAutoPlaySeries();
		preferredQuality = application.getPlayQuality();
		useMobileKinopoisk = application.shouldUseKinopoiskMobileVersion();
		lightTheme = application.isLightTheme();
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated into this view so that every findViewById call below and in the
		// listeners resolves inside it.
		inflater.inflate(R.layout.video_details_main, this);
		setSmoothScrollingEnabled(true);
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// The view starts hidden.
		setVisibility(GONE);
		removedColor = getResources().getColor(
				lightTheme ? R.color.removed_vk_video_light
						: R.color.removed_vk_video_dark);
		// Each icon id is chosen once from the theme flag, and later drawing uses the stored id.
		webSiteIcon = lightTheme ? R.drawable.location_web_site_inverted
				: R.drawable.location_web_site;
		shareIcon = lightTheme ? R.drawable.social_share_inverted
				: R.drawable.social_share;
		favoriteOnIcon = lightTheme ? R.drawable.rating_important_inverted
				: R.drawable.rating_important;
		favoriteOffIcon = lightTheme ? R.drawable.rating_not_important_inverted
				: R.drawable.rating_not_important;
		aboutIcon = lightTheme ? R.drawable.action_about_inverted
				: R.drawable.action_about;
		shortcutIcon = lightTheme ? R.drawable.create_shortcut_inverted
				: R.drawable.create_shortcut;
		visibleIcon = lightTheme ? R.drawable.ic_visibility_black_24dp
				: R.drawable.ic_visibility_white_24dp;
		nextIcon = lightTheme ? R.drawable.ic_navigate_next_black_36dp
				: R.drawable.ic_navigate_next_white_36dp;
		expandIcon = lightTheme ? R.drawable.ic_expand_more_black_36dp
				: R.drawable.ic_expand_more_white_36dp;
		moreIcon = lightTheme ? R.drawable.ic_more_vert_black_24dp
				: R.drawable.ic_more_vert_white_24dp;
	}

	/**
	 * Returns a listener that toggles the favourite state. Removing goes through the application.
	 * Adding inserts a favorite_video row with the titles, season, countries as JSON, description,
	 * year and image, unless the helper already reports the video as a favourite. In both cases
	 * isFavorite is then flipped and the button icon redrawn.
	 */
	public final View.OnClickListener getSetFavoriteVideoClickListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				if (isFavorite) {
					application.removeFavorite(videoDetails.info.id);
				} else {
					DatabaseHelper databaseHelper = application.databaseHelper;
					// This check prevents a second row for the same video id when the flag and the
					// table disagree.
					if (!databaseHelper.isFavorite(videoDetails.info.id)) {
						SQLiteDatabase db = databaseHelper.getWritableDatabase();
						ContentValues contentValues = new ContentValues();
						contentValues.put("video_id", videoDetails.info.id);
						contentValues.put("added", Long.valueOf(System.currentTimeMillis()));
						contentValues.put("title_ru", videoDetails.info.title_ru);
						contentValues.put("title_en", videoDetails.info.title_en);
						contentValues.put("season", videoDetails.info.season);
						contentValues.put("countries", databaseHelper.gson.toJson(
								videoDetails.countries, CountriesList.class));
						contentValues.put("description", videoDetails.info.description);
						contentValues.put("year", videoDetails.info.year);
						contentValues.put("image_FILE", videoDetails.info.image_file);
						db.insert("favorite_video", null, contentValues);
						db.close();
					}
				}
				isFavorite = !isFavorite;
				updateFavoriteButton();
			}
		};
		return listener;
	}

	/**
	 * Returns a listener that opens the film's page in a browser, picking the mobile or desktop
	 * address from the setting. It does nothing unless hasKinopoiskPage is set.
	 */
	public final View.OnClickListener getOpenKinopoiskPageClickListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				if (hasKinopoiskPage) {
					String uriString;
					if (useMobileKinopoisk) {
						uriString = "http://m.kinopoisk.ru/movie/"
								+ videoDetails.info.kp_id + "/";
					} else {
						uriString = "http://www.kinopoisk.ru/film/"
								+ videoDetails.info.kp_id + "/";
					}
					Uri uri = Uri.parse(uriString);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					context.startActivity(intent);
				}
			}
		};
		return listener;
	}

	/**
	 * This listener and the share listener both read orig_url, so videoDetails must be loaded
	 * before either one fires.
	 */
	public final View.OnClickListener getOpenWebPageIntentClickListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				Uri uri = Uri.parse(videoDetails.info.orig_url);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				context.startActivity(intent);
			}
		};
		return listener;
	}

	public final View.OnClickListener getShareClickListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				Intent intent = IntentUtils
						.createShareIntent(videoDetails.info.orig_url);
				context.startActivity(intent);
			}
		};
		return listener;
	}

	/**
	 * Returns a listener that turns the poster into a square launcher icon and creates a
	 * home-screen shortcut for the video. The poster ImageView must hold a GlideBitmapDrawable,
	 * which ShortcutVisibilityListener ensures by showing the button only after the image has
	 * loaded.
	 */
	public final View.OnClickListener getCreateShortCutClickListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				ImageView imageView = (ImageView) findViewById(R.id.poster);
				GlideBitmapDrawable drawable = (GlideBitmapDrawable) imageView
						.getDrawable();
				Bitmap bitmap = drawable.getBitmap();
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// Height divided by width; a poster 200 wide and 300 tall gives 1.5.
				float aspectRatio = height / ((float) width);
				DisplayMetrics metrics = new DisplayMetrics();
				((Activity) context).getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				final int yRes;
				// Launcher icon size in pixels for the screen density
				switch (metrics.densityDpi) {
				case 120:
				case 160:
					yRes = 48;
					break;

				case 240:
					yRes = 72;
					break;

				// Unlisted densities fall through to the default case and get 96.
				case 320:
				case 213:
				default:
					yRes = 96;
					break;

				case 480:
					yRes = 144;
					break;

				case 640:
					yRes = 192;
					break;
				}

				// The poster is scaled to the icon's full height, and its width follows the ratio:
				// with 1.5 and a 96 px icon, xRes = round(96 / 1.5) = 64.
				int xRes = Math.round(yRes / aspectRatio);
				Bitmap result = Bitmap.createBitmap(yRes, yRes,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(result);
				canvas.drawColor(0, PorterDuff.Mode.CLEAR);
				// This centres the image horizontally: (96 - 64) / 2 = 16 px of transparent margin
				// on each side. A poster wider than it is tall gives a negative offset, so the
				// scaled image is clipped at both edges.
				int leftOffset = (yRes - xRes) / 2;
				Rect src = new Rect(0, 0, width, height);
				Rect dest = new Rect(leftOffset, 0, leftOffset + xRes, yRes);
				canvas.drawBitmap(bitmap, src, dest, null);
				AppHelper.createShortcut(context, videoDetails.info.id,
						videoDetails.info.title_ru, result);
			}
		};
		return listener;
	}

	/**
	 * Returns a long-click listener that shows the pressed view's content description as a long
	 * toast and consumes the event.
	 */
	public final View.OnLongClickListener getOnActionLongClickListener() {
		View.OnLongClickListener longListener = new View.OnLongClickListener() {
			@Override
			public final boolean onLongClick(View view) {
				CharSequence contentDescription = view.getContentDescription();
				Toast.makeText(getContext(), contentDescription,
						Toast.LENGTH_LONG).show();
				return true;
			}
		};
		return longListener;
	}

	/**
	 * The progress calls do nothing until setOnIndeterminateProgressListener has supplied a
	 * listener.
	 */
	@Override
	public final void showProgress() {
		if (progressListener != null) {
			progressListener.showIndeterminateProgress();
		}
	}

	@Override
	public final void hideProgress() {
		// Clearing the task reference lets a later reprocess request start a new task.
		reprocessTask = null;
		if (progressListener != null) {
			progressListener.hideIndeterminateProgress();
		}
	}

	@Override
	public final void onError() {
		reprocessTask = null;
		if (progressListener != null) {
			progressListener.hideIndeterminateProgress();
		}
	}

	/**
	 * Called when a vk source request starts. It shows a cancelable dialog whose cancel stops
	 * vkSourcesTask and drops the reference.
	 */
	@Override
	public final void onQueryStart() {
		progressDialog = ProgressDialog.show(getContext(), null, getResources()
				.getString(R.string.common_requesting_data), true, true,
				new DialogInterface.OnCancelListener() {
					@Override
					public final void onCancel(DialogInterface dialogInterface) {
						if (vkSourcesTask != null) {
							vkSourcesTask.cancel(true);
							vkSourcesTask = null;
						}
					}
				});
	}

	/**
	 * selectFile also calls this directly with cached sources, in which case no request dialog was
	 * opened for this call.
	 */
	@Override
	public final void onResult(final VideoInfo videoInfo) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		vkSourcesTask = null;
		onSourcesReady(videoInfo);
	}

	@Override
	public final void onTextResult(String message) {
		// Assumes onQueryStart opened the dialog first; without it this throws.
		progressDialog.dismiss();
		vkSourcesTask = null;
		MessageDialog.showMessage(context, message);
		// The message is stored as the episode's sources title. A later selectFile then reuses
		// this cached info, and onSourcesReady shows the message instead of requesting again.
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.title = message;
		ListState listState = seasons.get(seasonPosition);
		VideoItem item = listState.items.get(episodePosition);
		item.videoInfo = videoInfo;
		// Starts a VideoReprocessTask for the whole video by its id; hideProgress or onError later
		// clears the reference.
		if (videoDetails != null) {
			reprocessTask = new VideoReprocessTask(this, videoDetails.info.id);
			reprocessTask.execute(new Integer[0]);
		}
	}

	/**
	 * Same pattern as onQueryStart, but for non-vk requests: cancelling the dialog cancels
	 * fileSourcesTask.
	 */
	@Override
	public final void onStart() {
		progressDialog = ProgressDialog.show(getContext(), null, getResources()
				.getString(R.string.common_requesting_data), true, true,
				new DialogInterface.OnCancelListener() {
					@Override
					public final void onCancel(DialogInterface dialogInterface) {
						if (fileSourcesTask != null) {
							fileSourcesTask.cancel(true);
							fileSourcesTask = null;
						}
					}
				});
	}

	/**
	 * Unlike onTextResult, this does not cache the message on the episode, so the next selectFile
	 * for that episode requests again.
	 */
	@Override
	public final void onMessage(String message) {
		progressDialog.dismiss();
		fileSourcesTask = null;
		MessageDialog.showMessage(context, message);
		if (videoDetails != null) {
			reprocessTask = new VideoReprocessTask(this, videoDetails.info.id);
			reprocessTask.execute(new Integer[0]);
		}
	}

	/**
	 * selectFile also calls this directly when a non-vk episode has cached sources with at least
	 * one format.
	 */
	@Override
	public final void onExtracted(final VideoInfo videoInfo) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		fileSourcesTask = null;
		onSourcesReady(videoInfo);
	}

	/**
	 * Called when a cast media load starts; cancelling the dialog cancels castLoadTask.
	 */
	@Override
	public final void onCastStart() {
		progressDialog = ProgressDialog.show(getContext(), null, getResources()
				.getString(R.string.common_requesting_data), true, true,
				new DialogInterface.OnCancelListener() {
					@Override
					public final void onCancel(DialogInterface dialogInterface) {
						if (castLoadTask != null) {
							castLoadTask.cancel(true);
							castLoadTask = null;
						}
					}
				});
	}

	/**
	 * Reached when a local play is sent to the cast device, that is, castActionId is 0 and h() is
	 * true. It sets castStarted and hands the media to the cast manager.
	 */
	@Override
	public final void onCastMediaReady(MediaInfo mediaInfo) {
		castLoadTask = null;
		progressDialog.dismiss();
		castStarted = true;
		VideoCastManager castManager = Application.getCastManager();
		castManager.a(context, mediaInfo);
	}

	/**
	 * Shows a fixed error dialog after clearing the task reference and the progress dialog.
	 */
	@Override
	public final void onCastError(String message) {
		castLoadTask = null;
		progressDialog.dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.common_error_title);
		builder.setMessage(R.string.common_request_error);
		builder.setCancelable(true);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	private void playSourceDefault(VideoInfo videoInfo, Integer quality) {
		// HLS when the sources have it, otherwise the first format found (VK episodes).
		VideoStream.Format format = VideoStream.Format.HLS;
		// With an empty map the format stays HLS, and the lookup in playSource then finds no HLS
		// entry.
		if (!videoInfo.videosByFormat.containsKey(format) && !videoInfo.videosByFormat.isEmpty()) {
			format = videoInfo.videosByFormat.keySet().iterator().next();
		}
		playSource(videoInfo, quality, format);
	}

	/**
	 * Picks a stream for the quality and format, then either casts it or launches an external
	 * player. The values 99999 and 99998 skip StreamSelector and go straight to findVideo; any
	 * other value is mapped to a bitrate by StreamSelector.selectBitrate. When no stream is found,
	 * the parameters are only reported to Crashlytics and nothing plays.
	 */
	public final void playSource(final VideoInfo videoInfo, Integer quality,
			VideoStream.Format format) {
		Integer selectedBitrate = quality;
		if ((quality.intValue() == 99999) || (quality.intValue() == 99998)) {
		} else {
			// This report fires only when the format has no streams; bitrate selection still runs
			// afterwards.
			if (videoInfo.videosByFormat.get(format) == null) {
				HashMap<String, String> parameterMap = new HashMap<String, String>();
				parameterMap.put("!videoURL", videoDetails.info.orig_url);
				parameterMap.put("!quality", quality.toString());
				parameterMap.put("!origQuality", quality.toString());
				parameterMap.put("!LastPlayedEpisodePos",
						String.valueOf(episodePosition));
				parameterMap.put("!LastPlayedSeasonPos",
						String.valueOf(seasonPosition));
				parameterMap.put("!LastSelectedViewQuality",
						String.valueOf(selectedQuality));
				Crashlytics.getInstance().core
						.logException(new Throwable("no sources for HLS " + parameterMap.toString()));
			}
			selectedBitrate = StreamSelector.selectBitrate(videoInfo,
							quality, format);
		}
		VideoStream videoSource = videoInfo.findVideo(selectedBitrate,
				format);
		if (videoSource != null) {
			String videoUrl = videoSource.url;
			// A non-zero castActionId came from a cast menu entry, and the queue handling below
			// depends on which entry it was.
			if (castActionId != 0) {
				castSource(videoSource, new CastCallback() {

					@Override
					public final void onCastStart() {
						VideoDetailsView.this.onCastStart();
					}

					@Override
					public final void onCastMediaReady(MediaInfo mediaInfo) {
						castLoadTask = null;
						progressDialog.dismiss();
						// Copied into a local so the switches and the controller check all use the
						// same action.
						int actionId = castActionId;
						Context context = VideoDetailsView.this.context;
						VideoCastManager castManager = Application
								.getCastManager();
						CastQueue castQueue = CastQueue.getInstance();
						MediaQueueItem.Builder builder = new MediaQueueItem.Builder(
								mediaInfo);
						builder.setAutoplay(true);
						// Builds one autoplay queue item with a 20-second preload, and also wraps
						// it in a one-element array for the calls that take arrays.
						builder.setPreloadTime(20.0);
						MediaQueueItem item = builder.build();
						MediaQueueItem items[] = new MediaQueueItem[1];
						items[0] = item;
						String toastMsg = null;
						try {
							// With a detached queue that has items, play-now and add-to-queue
							// both append at the end; play-next is ignored here.
							if (castQueue.detached && castQueue.getSize() > 0) {
								switch (actionId) {
								case R.id.action_play_now:
								case R.id.action_add_to_queue:
									castManager.a(
											com.google.android.libraries.cast.companionlibrary.a.d.a(
													castQueue.mediaQueue, item),
											castQueue.getSize());
									break;
								}
							} else if (castQueue.getSize() == 0) {
								castManager.a(items, 0);
							} else {
								// Reached only when the queue has items and is not detached, so
								// currentItem is expected to be set.
								int currentItemId = castQueue.currentItem.getItemId();
								switch (actionId) {
								case R.id.action_play_now:
									castManager.a(item, currentItemId);
									break;
								case R.id.action_add_to_queue:
									castManager.c(item);
									toastMsg = context
											.getString(R.string.queue_item_added_to_queue);
									break;
								// Play-next inserts the item before the one that follows the
								// current item. For example, in a queue of 3 with the current item
								// at index 1, it goes before index 2. When the current item is
								// last, there is no following id, so the same call as add-to-queue
								// is used.
								case R.id.action_play_next: {
									int currentIndex = castQueue
											.indexOfItem(currentItemId);
									if (currentIndex == (castQueue.getSize() - 1)) {
										castManager.c(item);
									} else {
										MediaQueueItem nextItem = castQueue
												.getItemAt(currentIndex + 1);
										castManager.b(items, nextItem.getItemId());
									}
									toastMsg = context
											.getString(R.string.queue_item_added_to_play_next);
									break;
								}
								}
							}
						} catch (com.google.android.libraries.cast.companionlibrary.cast.c.b_2
								| com.google.android.libraries.cast.companionlibrary.cast.c.d e) {
							onCastError(e.getMessage());
							return;
						}
						// Only play-now opens the cast controller.
						if (actionId == R.id.action_play_now) {
							castManager.openController(context);
						}
						if (toastMsg != null) {
							Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public final void onCastError(String message) {
						VideoDetailsView.this.onCastError(message);
					}

				});
			} else {
				playStartTime = System.currentTimeMillis();
				// Each local play starts a new timer; an earlier one is not cancelled and still
				// fires for its own positions, which are taken now.
				final int playedSeason = seasonPosition, playedEpisode = episodePosition;
				viewedTimer = new Timer();
				// Marks the episode as viewed once it has been playing long enough
				viewedTimer
						.schedule(
								new TimerTask() {
									@Override
									public final void run() {
										try {
											// Runs on the timer thread and marks the episode
											// that was played, even if another one is selected
											// since.
											saveViewedState(playedSeason,
													playedEpisode, true);
											viewedTimer = null;
										} catch (Exception e) {
											HashMap<String, String> msg_params = new HashMap<String, String>();
											msg_params.put(
													"!Reason",
													"Failed timer task execution");
											msg_params.put("!Exception",
													e.getMessage());
											StringWriter sw = new StringWriter();
											PrintWriter pw = new PrintWriter(sw);
											e.printStackTrace(pw);
											String stacktrace = sw.toString();
											msg_params.put("!Stack", stacktrace);
											Crashlytics.getInstance().core
													.logException(new Throwable(
															"videoSource is NULL "
																	+ msg_params
																			.toString()));
										}
									}
								}, MIN_WATCH_TIME_MS.intValue());
				VideoCastManager castManager = Application
						.getCastManager();
				// When h() is true, the stream goes to the cast device through this view's own
				// callbacks, even though no cast entry was chosen.
				if (castManager.h()) {
					castSource(videoSource, this);
				} else {
					String title = videoDetails.info.title_ru;
					ListState listState = seasons.get(seasonPosition);
					VideoItem item = listState.items.get(episodePosition);
					// A positive page, which holds the season number, appends the season and file
					// titles: title T becomes "T (Season 2, E5)" for season title "Season 2" and
					// file title "E5".
					if (listState.page > 0) {
						String suffix = String.format(" (%s, %s)",
								listState.title, item.video.title);
						title += suffix;
					}

					ArrayList<Subtitle> subs = videoInfo.subtitles;

					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri videoSourceUri = Uri.parse(videoUrl);
					intent.putExtra("title", title);
					// Only the first subtitle track is offered, under several extra keys; any
					// further tracks are not passed.
					if (subs != null && subs.size() > 0) {
						Subtitle subtitle = subs.get(0);
						String subtitleName = subtitle.name;
						Uri[] subsUris = { Uri.parse(subtitle.url) };
						intent.putExtra("subs", subsUris);
						intent.putExtra("subs.enable", subsUris);
						intent.putExtra("subs.name", (new String[] { subtitleName }));
						intent.putExtra("subtitles_location", subtitle.url);
					}
					intent.setDataAndType(videoSourceUri, "video/*");
					// Checked first so that a device with no matching player gets a toast instead
					// of an exception from startActivity.
					if (!IntentUtils.isIntentAvailable(context, intent)) {
						Toast.makeText(
								getContext(),
								getResources().getString(
										R.string.video_details_no_app_for_play_video),
								Toast.LENGTH_LONG).show();
					} else {
						if (openWithChooser) {
							Intent chooserIntent = Intent.createChooser(intent,
									getContext().getString(R.string.open_with_intent));
							context.startActivity(chooserIntent);
						} else {
							// castStarted is reset only on a direct launch, not when the play goes
							// through the chooser.
							castStarted = false;
							context.startActivity(intent);
						}

					}
				}
			}
		} else {
			HashMap<String, String> parameterMap = new HashMap<String, String>();
			parameterMap.put("!videoURL", videoDetails.info.orig_url);
			parameterMap.put("!quality", selectedBitrate.toString());
			parameterMap.put("!origQuality", quality.toString());
			parameterMap.put("!LastPlayedEpisodePos",
					String.valueOf(episodePosition));
			parameterMap.put("!LastPlayedSeasonPos",
					String.valueOf(seasonPosition));
			parameterMap.put("!LastSelectedViewQuality",
					String.valueOf(selectedQuality));
			Crashlytics.getInstance().core
					.logException(new Throwable("videoSource is NULL " + parameterMap.toString()));
		}
	}

	/**
	 * Starts a CastLoadTask for the stream. It passes the title, a subtitle that is the category
	 * or the season and episode titles, and the poster URL as both images, using an empty string
	 * when there is no poster. Any load already running is cancelled first.
	 */
	private void castSource(final VideoStream videoSource,
			final CastCallback callback) {
		String title = videoDetails.info.title_ru;
		ListState listState = seasons.get(seasonPosition);
		VideoItem item = listState.items.get(episodePosition);
		String subtitle = videoDetails.info.category_title_ru;
		if (listState.page > 0) {
			subtitle = listState.title + ", " + item.video.title;
		}
		String imageUrl;
		if (videoDetails.info.image_file == null) {
			imageUrl = "";
		} else {
			imageUrl = videoDetails.info.image_file;
		}
		if (castLoadTask != null) {
			castLoadTask.cancel(true);
		}
		castLoadTask = new CastLoadTask(callback, videoSource,
				title, subtitle, "HD Serials", imageUrl,
				imageUrl);
		castLoadTask.execute(new Integer[0]);
	}

	public final void updateFavoriteButton() {
		final ImageButton favoriteBtn = (ImageButton) findViewById(R.id.favorite_btn);
		if (isFavorite) {
			favoriteBtn.setImageResource(favoriteOnIcon);
		} else {
			favoriteBtn.setImageResource(favoriteOffIcon);
		}
	}

	/**
	 * Handles the two views that each episode row registers. The title starts local playback
	 * without a chooser, and the menu button opens the episode popup. Both read the FilePosition
	 * tag set in addSeasonViews.
	 */
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {

		case R.id.video_file_title: {
			FilePosition position = (FilePosition) view
					.getTag();
			// Clears flags a previous menu action may have left set, so a plain tap never casts or
			// opens the chooser.
			castActionId = 0;
			openWithChooser = false;
			selectFile(position.seasonPosition, position.filePosition, Boolean.valueOf(false));
			break;
		}

		case R.id.video_file_menu: {
			int seasonPosition;
			int partPosition;

			FilePosition position = (FilePosition) view
					.getTag();
			seasonPosition = position.seasonPosition;
			partPosition = position.filePosition;
			VideoCastManager castManager = VideoCastManager
					.z();
			CastQueue castQueue = CastQueue.getInstance();
			boolean connected = castManager.h();
			PopupMenu popup = new PopupMenu(context, view);
			popup.getMenuInflater().inflate(R.menu.file_item_menu,
					popup.getMenu());
			menuSeasonPosition = seasonPosition;
			menuEpisodePosition = partPosition;
			ListState listState = seasons.get(menuSeasonPosition);
			VideoItem fileItem = listState.items.get(menuEpisodePosition);
			MenuItem markFileItem = popup.getMenu().findItem(
					R.id.action_mark_file);
			if (application.isFileViewed(fileItem.video.id)) {
				markFileItem.setTitle(R.string.video_details_remove_from_viewed);
			} else {
				markFileItem.setTitle(R.string.video_details_add_to_viewed);
			}

			// When h() is true, the local-player entries are hidden and the cast group stays;
			// otherwise the cast group is hidden.
			if (connected) {
				popup.getMenu().findItem(R.id.action_open_with_chooser)
						.setVisible(false);

				popup.getMenu()
						.findItem(R.id.action_play_in_player_with_select_quality)
						.setVisible(false);
				popup.getMenu().findItem(R.id.action_play_in_player)
						.setVisible(false);
				boolean empty = false;
				// Play-next is shown only when the queue is not detached and not empty, matching
				// the branch in the cast callback that handles it.
				if (!castQueue.detached && (castQueue.getSize() != 0)) {
					empty = false;
				} else {
					empty = true;
				}
				
				if (empty) {
					popup.getMenu().findItem(R.id.action_play_next)
							.setVisible(false);
				}
				
			} else {

				popup.getMenu().setGroupVisible(R.id.action_group_chromecast,
						false);
				// Without a preferred quality every play already asks for one, so the extra ask
				// entry would change nothing.
				if (preferredQuality == 0) {
					popup.getMenu()
							.findItem(R.id.action_play_in_player_with_select_quality)
							.setVisible(false);
				}

			}
			popup.setOnMenuItemClickListener(new FileMenuItemListener(this));
			popup.show();
			break;
		}

		}

	}

	/**
	 * Records the episode as current and obtains its sources. vk items reuse any cached videoInfo
	 * through onResult or start a UrlRequestTask. Other items reuse cached info only if it has at
	 * least one format, and otherwise start an ExternalRequestTask. Callers set castActionId and
	 * openWithChooser first, because playback reads them later.
	 */
	public final void selectFile(int positionSelect, int positionFile,
			Boolean askQuality) {
		seasonPosition = positionSelect;
		episodePosition = positionFile;
		ListState listState = seasons.get(seasonPosition);
		VideoItem item = listState.items.get(episodePosition);
		String videoUrl = item.video.url;
		fileTitle = item.video.title;
		categoryTitle = videoDetails.info.category_title_ru;
		this.askQuality = askQuality.booleanValue();
		// item.video.type must not be null here, because equals is called on it.
		if (item.video.type.equals("vk")) {
			if (item.videoInfo != null) {
				onResult(item.videoInfo);
			} else {
				vkSourcesTask = new UrlRequestTask(this, videoUrl);
				vkSourcesTask.execute(new Integer[0]);
			}
		} else if ((item.videoInfo != null)
				&& (item.videoInfo.videosByFormat.size() != 0)) {
			onExtracted(item.videoInfo);
		} else {
			fileSourcesTask = new ExternalRequestTask(this, videoUrl);
			fileSourcesTask.execute(new Integer[0]);
		}

	}

	/**
	 * Caches the sources on the episode, then decides what to show. Null sources give a failure
	 * dialog. A non-null title is shown as a message, which is how the text cached by onTextResult
	 * is replayed. Otherwise the episode auto-plays or the quality dialog opens.
	 */
	private void onSourcesReady(final VideoInfo videoInfo) {
		Resources resources = getResources();
		ListState listState = seasons.get(seasonPosition);
		VideoItem item = listState.items.get(episodePosition);
		item.videoInfo = videoInfo;
		if (videoInfo == null) {
			String title = resources
					.getString(R.string.video_details_watch_title);
			String message = resources
					.getString(R.string.video_details_get_video_sources_failed);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title).setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public final void onClick(
										DialogInterface dialog, int select) {
									dialog.dismiss();
								}

							}).show();
		} else {
			if (videoInfo.title != null) {
				String message = videoInfo.title;
				MessageDialog.showMessage(context, message);
			} else {
				if (!askQuality) {
					// Auto-play needs all three conditions: a pending request, an earlier dialog
					// choice and the auto-select setting. For example, after sortOrder 720 is
					// picked once with the setting on, the next pending play uses 720 with no
					// dialog.
					if (pendingAutoPlay && selectedQuality != null
							&& autoSelectQuality) {
						pendingAutoPlay = false;
						playSourceDefault(videoInfo, selectedQuality);
						return;
					}
					// A preferred quality skips the dialog unless askQuality is set.
					if (preferredQuality != 0) {
						playSourceDefault(videoInfo, preferredQuality);
						return;
					}
					askQuality = false;
				}
				VideoCastManager castManager = Application
						.getCastManager();
				String dialogTitle = resources
						.getString(R.string.video_details_watch_title);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				final QualityAdapter adapter = new QualityAdapter(context,
						videoInfo, castManager.k() != null);
				adapter.errorColor = removedColor;
				builder.setTitle(dialogTitle).setAdapter(adapter,
						new DialogInterface.OnClickListener() {

							@Override
							public final void onClick(
									DialogInterface dialog, int select) {
								VideoStream stream = (VideoStream) adapter
										.getItem(select);
								// Stored for later auto-play; the play uses the chosen stream's
								// format instead of the HLS default.
								selectedQuality = stream.sortOrder;
								VideoStream.Format format = stream.format;
								playSource(videoInfo, selectedQuality, format);
							}

						}).show();
			}
		}
	}

	/**
	 * A null or empty value hides the view with defaultViewId rather than viewId. A non-empty
	 * value only sets the text and never makes a hidden view visible again.
	 */
	public final void setTextOrHide(int viewId, int defaultViewId, String value) {
		if ((value == null) || value.equals("")) {
			View defaultView = findViewById(defaultViewId);
			defaultView.setVisibility(View.GONE);
		} else {
			TextView targetView = (TextView) findViewById(viewId);
			targetView.setText(value);
		}
	}

	/**
	 * A null task is ignored. Otherwise the task is cancelled and the indeterminate progress
	 * hidden, but no field that refers to the task is cleared.
	 */
	public final void cancelTask(AsyncTask<?, ?, ?> task) {
		if (task != null) {
			task.cancel(true);
			if (progressListener != null) {
				progressListener.hideIndeterminateProgress();
			}
		}

	}

	public final void setOnIndeterminateProgressListener(
			LoadingListener eventsListener) {
		progressListener = eventsListener;
	}

	/**
	 * Linear search that matches page against the season number and totalCount against the
	 * translation id, the fields groupFilesBySeason uses for those values. Returns null when
	 * nothing matches.
	 */
	private static ListState findSeason(ArrayList<ListState> seasons,
			int seasonIndex, int seasonId) {
		for (int i = 0; i < seasons.size(); i++) {
			ListState listState = seasons.get(i);
			if ((listState.page == seasonIndex)
					&& (listState.totalCount == seasonId)) {
				return listState;
			}
		}
		return null;
	}

	/**
	 * Builds one ListState per distinct season and translation pair, keeping the order in which
	 * pairs first appear. Consecutive files with the same pair skip the search. A pair that
	 * returns after others is found with findSeason and appended to. For example, files (1,A),
	 * (1,A), (2,A), (1,A) give two seasons, the first holding three files.
	 */
	public final ArrayList<ListState> groupFilesBySeason(
			ArrayList<VideoFile> seasonFiles) {
		ArrayList<ListState> seasons = new ArrayList<ListState>();
		ListState currentSeason = null;
		// Starting at -1 makes the first file go through the lookup.
		int oldSeasonIndex = -1;
		int oldTranslationId = -1;
		String seasonText = getResources().getString(R.string.common_season);
		String seasonsPrefix = seasonText + " ";
		for (int i = 0; i < seasonFiles.size(); i++) {
			VideoFile videoFile = seasonFiles.get(i);
			VideoItem fileItem = new VideoItem();
			fileItem.video = videoFile;
			int seasonIndex = videoFile.season;
			String translation = videoFile.season_translation;
			int translationId = videoFile.season_translation_id;
			if ((oldSeasonIndex != seasonIndex)
					|| (oldTranslationId != translationId)) {
				currentSeason = findSeason(seasons, seasonIndex, translationId);
				if (currentSeason == null) {
					currentSeason = new ListState();
					currentSeason.page = seasonIndex;
					currentSeason.totalCount = translationId;
					currentSeason.query = translation;
					currentSeason.title = seasonsPrefix + seasonIndex;
					// New seasons start collapsed, matching the toggle listener's meaning of
					// gridMode.
					currentSeason.gridMode = true;
					currentSeason.items = new ArrayList<VideoItem>();
					seasons.add(currentSeason);
				}
			}
			currentSeason.items.add(fileItem);
			oldSeasonIndex = seasonIndex;
			oldTranslationId = translationId;
		}
		return seasons;
	}

	/**
	 * Inflates one row per episode into seasonContents. Each row is linked to its VideoItem, takes
	 * its viewed flag from the application, and tags its title and menu button with the row's
	 * FilePosition for onClick. refreshFileIcon reads item.view, so it runs only after the view is
	 * assigned.
	 */
	public final void addSeasonViews(LinearLayout seasonContents,
			int positionSelect) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ListState listState = seasons.get(positionSelect);
		for (int j = 0; j < listState.items.size(); j++) {
			View fileItem = layoutInflater.inflate(R.layout.video_file_item,
					null);
			VideoItem item = listState.items.get(j);
			item.view = fileItem;
			boolean isSelected = application.isFileViewed(item.video.id);
			item.selected = isSelected;
			FilePosition filePos = new FilePosition();
			filePos.seasonPosition = positionSelect;
			filePos.filePosition = j;
			seasonContents.addView(fileItem);
			TextView fileTitleTextView = (TextView) fileItem
					.findViewById(R.id.video_file_title);
			fileTitleTextView.setText(item.video.title);
			fileTitleTextView.setTag(filePos); 
			fileTitleTextView.setOnClickListener(this);
			ImageButton manageButton = (ImageButton) fileItem
					.findViewById(R.id.video_file_menu);
			manageButton.setTag(filePos);
			manageButton.setOnClickListener(this);
			manageButton.setImageResource(moreIcon);
			// Sets only the type icon here; refreshFileIcon below draws it again and adds the
			// viewed mark.
			if (item.video.type != null) {
				int iconId = getFileIcon(item);
				fileTitleTextView.setCompoundDrawablesWithIntrinsicBounds(
						iconId, 0, 0, 0);
			}
			refreshFileIcon(positionSelect, j);
		}
	}

	/**
	 * Recomputes every season's all-viewed flag and header icon from the items' selected flags.
	 */
	public final void refreshAllSeasons() {
		for (int i = 0; i < seasons.size(); i++) {
			updateSeasonChecked(i);
		}
	}

	/**
	 * The loop stops at the first unviewed item. hasMore ends up true only when every item is
	 * selected, and it is also true for a season with no items.
	 */
	private void updateSeasonChecked(int position) {
		ListState selectedSeason = seasons.get(position);
		boolean allViewed = true;
		int i = 0;
		do {
			if ((i >= selectedSeason.items.size()) || !allViewed) {
				break;
			}
			VideoItem selectedItem = selectedSeason.items.get(i);
			if (!selectedItem.selected) {
				allViewed = false;
			} else {
				i++;
			}
		} while (true);
		selectedSeason.hasMore = allViewed;
		updateSeasonIcons(position);
	}

	/**
	 * Public entry point that also recomputes the season's all-viewed flag. setSeasonViewed calls
	 * the inner method without that step and sets the flag itself.
	 */
	public final void setFileViewed(int positionSelect, int positionFile,
			boolean selected) {
		setFileViewedAndRefresh(positionSelect, positionFile, selected, true);
	}

	private void setFileViewedAndRefresh(int positionSelect,
			int positionFile, boolean selected,
			boolean refresh) {
		ListState selectedSeason = seasons.get(positionSelect);
		VideoItem selectedItem = selectedSeason.items.get(positionFile);
		selectedItem.selected = selected;
		refreshFileIcon(positionSelect, positionFile);
		saveViewedState(positionSelect, positionFile, selected);
		if (refresh) {
			updateSeasonChecked(positionSelect);
		}
	}

	/**
	 * Redraws the type icon on the left and, when the item is selected, the viewed icon on the
	 * right. It needs the row view that addSeasonViews assigned.
	 */
	private void refreshFileIcon(int positionSelect, int positionFile) {
		ListState selectedSeason = seasons.get(positionSelect);
		VideoItem selectedItem = selectedSeason.items.get(positionFile);
		TextView fileTitleTextView = (TextView) selectedItem.view
				.findViewById(R.id.video_file_title);
		int fileIconId = getFileIcon(selectedItem);
		int viewedIconId;
		if (selectedItem.selected) {
			viewedIconId = visibleIcon;
		} else {
			viewedIconId = 0;
		}
		fileTitleTextView.setCompoundDrawablesWithIntrinsicBounds(fileIconId, 0,
				viewedIconId, 0);
	}

	/**
	 * Writes the viewed state of one file. Marking it viewed inserts a viewed_file row with the
	 * video and file ids; unmarking deletes by file_id. It reads seasons and videoDetails, and the
	 * playback timer also calls it from its own thread.
	 */
	private void saveViewedState(int positionSelect, int positionFile,
			boolean selected) {
		ListState selectedSeason = seasons.get(positionSelect);
		VideoItem selectedItem = selectedSeason.items.get(positionFile);
		if (selected) {
			Integer videoId = videoDetails.info.id;
			Integer fileId = selectedItem.video.id;

			DatabaseHelper databaseHelper = application.databaseHelper;
			// The isViewed check keeps duplicate rows for the same file out of the table.
			if (!databaseHelper.isViewed(fileId)) {
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				ContentValues contentValues = new ContentValues();
				contentValues.put("video_id", videoId);
				contentValues.put("file_id", fileId);
				db.insert("viewed_file", null, contentValues);
				db.close();
			}
		} else {
			Integer fileId = selectedItem.video.id;
			DatabaseHelper helper = application.databaseHelper;
			if (helper.isViewed(fileId)) {
				SQLiteDatabase db = helper.getWritableDatabase();
				String fileIdString = fileId.toString();
				db.delete("viewed_file", "file_id = ?",
						new String[] { fileIdString });
				db.close();
			}
		}
	}

	private int getFileIcon(VideoItem file) {
		String fileType = file.video.type;
		int iconId;
		// Any type other than hls, including vk or none, gets the vk icon.
		if ("hls".equals(fileType)) {
			if (lightTheme)
				iconId = R.drawable.video_play_hls;
			else
				iconId = R.drawable.video_play_hls_inverted;
		} else {
			if (lightTheme)
				iconId = R.drawable.video_play_vk;
			else
				iconId = R.drawable.video_play_vk_inverted;
		}
		return iconId;
	}

	/**
	 * Sets the season flag first, then updates each item without recomputing the season. A season
	 * of n items therefore gets n icon refreshes and n state writes, and the header is redrawn
	 * once at the end.
	 */
	public final void setSeasonViewed(int positionSelect, boolean selected) {
		ListState state = seasons.get(positionSelect);
		state.hasMore = selected;
		for (int i = 0; i < state.items.size(); i++) {
			setFileViewedAndRefresh(positionSelect, i, selected, false);
		}
		updateSeasonIcons(positionSelect);
	}

	/**
	 * The left arrow shows next while the season is collapsed and expand while it is open, and the
	 * viewed icon appears on the right when hasMore is set. Only seasons with a positive page and
	 * an emptyView get drawn.
	 */
	final void updateSeasonIcons(int positionSelect) {
		ListState state = seasons.get(positionSelect);
		int leftDrawable;
		if (state.gridMode) {
			leftDrawable = nextIcon;
		} else {
			leftDrawable = expandIcon;
		}
		int rightDrawable;
		if (state.hasMore) {
			rightDrawable = visibleIcon;
		} else {
			rightDrawable = 0;
		}
		if (state.page > 0) {
			if (state.emptyView != null) {
				TextView emptyView = (TextView) state.emptyView;
				emptyView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable,
						0, rightDrawable, 0);
			}
		}
	}

	/**
	 * hasMore holds the season's all-viewed flag, which updateSeasonChecked and setSeasonViewed
	 * set.
	 */
	public final boolean isSeasonViewed(int position) {
		ListState state = seasons.get(position);
		return state.hasMore;
	}


}
