/*
 * A content page with the main details of a video: titles, ratings, action buttons, poster, and
 * episode files grouped by season. The page keeps no state of its own. It reads and writes fields
 * of a single VideoDetailsView, such as seasons, the menu positions, the cast action and the
 * playback bookkeeping. bindVideoDetails must fill seasons before autoPlayNext,
 * populateContextMenu or handleMenuItem index into it. populateContextMenu stores the tapped
 * season and episode, and handleMenuItem later acts on those stored positions, so the two run in
 * that order. autoPlayNext uses the recorded play start time to mark an episode viewed and queue
 * the next one.
 */
package net.renbemex.android.hdserials2.videodetails;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.NumberFormat;

import net.renbemex.android.hdserials2.AppConstants;
import net.renbemex.android.hdserials2.Application;
import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.model.FilePosition;
import net.renbemex.android.hdserials2.model.ListState;
import net.renbemex.android.hdserials2.model.VideoItem;
import net.renbemex.android.hdserials2.page.BaseContentView;
import net.renbemex.android.hdserials2.ui.details.VideoDetailsView;
import net.renbemex.android.hdserials2.ui.details.SeasonMenuClickListener;
import net.renbemex.android.hdserials2.ui.details.SeasonToggleClickListener;
import net.renbemex.android.hdserials2.ui.details.ShortcutVisibilityListener;
import net.renbemex.android.hdserials2.helper.DatabaseHelper;
import net.renbemex.android.hdserials2.helper.TitleUtils;
import net.renbemex.android.hdserials2.rest.entity.VideoDetails;
import net.renbemex.android.hdserials2.rest.entity.base.CountriesList;
import net.cyratro.android.videoapputilites.util.IntentUtils;

public final class CommonInfoPage extends BaseContentView {
	protected VideoDetailsView detailsView;
	
	public CommonInfoPage(Context context) {
		super(context);
		title = context.getResources().getString(R.string.video_details_page_common_info_title);
		detailsView = new VideoDetailsView(context);
		detailsView.setOnIndeterminateProgressListener(this);
		addView(detailsView);
	}

	@Override
	public void reload() {
		//	No reload action for this page
	}

	@Override
	public DisplayMode toggleMode() {
		//	No display mode for this page
		return null;
	}

	@Override
	public void setMode(DisplayMode mode) {
		//	No display mode for this page
	}

	@Override
	public void reloadContent() {
		//	No reload action suppored
	}

	/**
	 * Acts only when a season, an episode and a play start time are all recorded. Any pending
	 * viewed timer is cancelled first so it cannot fire after this decision.
	 */
	public void autoPlayNext() {
		if (detailsView.seasonPosition != null && detailsView.episodePosition != null && detailsView.playStartTime != null) {
			if (detailsView.viewedTimer != null) {
				detailsView.viewedTimer.cancel();
				detailsView.viewedTimer = null;
			}
			// Time since playback started, in milliseconds. It is compared strictly against
			// MIN_WATCH_TIME_MS in both checks below.
			Long elapsed = System.currentTimeMillis() - detailsView.playStartTime;
			// Used once: a later return from another screen is not a return from the player.
			detailsView.playStartTime = null;
			// When casting was started, nothing is marked and no next episode is queued; only the
			// timer and the start time are cleared.
			if (!detailsView.castStarted) {
				//	Played long enough: mark the episode as viewed
				if (elapsed > VideoDetailsView.MIN_WATCH_TIME_MS.intValue()) {
					detailsView.setFileViewed(detailsView.seasonPosition.intValue(), detailsView.episodePosition.intValue(), true);
				}
				if (detailsView.autoSelectQuality && elapsed > VideoDetailsView.MIN_WATCH_TIME_MS.intValue()) {
					detailsView.pendingAutoPlay = true;
					int group = detailsView.seasonPosition;
					int item = detailsView.episodePosition;
					// The seasons list is indexed with the stored positions, so seasons must still
					// match the positions recorded when playback began.
					int itemCount = detailsView.seasons.get(group).items.size();
					int groupCount = detailsView.seasons.size();
					//	Next episode, continuing with the next season after the last one
					FilePosition next;
					// Example: with 3 seasons and 10 items in season 1, item 9 of season 1 moves
					// to season 2, file 0. Item 9 of season 2, the last season, gives no next
					// file, so nothing is started.
					if (item == itemCount - 1) {
						if (group == groupCount - 1) {
							next = null;
						} else {
							int nextGroup = group + 1;
							next = new FilePosition();
							next.seasonPosition = nextGroup;
							next.filePosition = 0;
						}
					} else {
						next = new FilePosition();
						next.seasonPosition = group;
						next.filePosition = item + 1;
					}
					if (next != null) {
						// The cast action is cleared so the next episode plays locally.
						detailsView.castActionId = 0;
						// The third argument is false, matching the plain play action in
						// handleMenuItem rather than the play-with-quality action.
						detailsView.selectFile(next.seasonPosition, next.filePosition, Boolean.valueOf(false));
					}
				}
			}
		}
	}
	
	/**
	 * Builds a menu for either an episode or a season header. Each item id is matched by number in
	 * handleMenuItem: 0 play, 4 play with quality, 1 open with chooser, 2/3 add or remove the
	 * episode as viewed, and 7/6 add or remove the season as viewed.
	 */
	public void populateContextMenu(ContextMenu menu, View view) {
		// The view's tag must be a FilePosition; filePosition -1 marks a season header, and any value of 0 or
		// more marks an episode.
		FilePosition tag = (FilePosition) view.getTag();
		// The MenuItem later carries only an id, so the tapped positions are stored on the details
		// view for handleMenuItem to read.
		detailsView.menuSeasonPosition = tag.seasonPosition;
		detailsView.menuEpisodePosition = tag.filePosition;
		if (tag.filePosition >= 0) {
			VideoItem fileItem = detailsView.seasons.get(detailsView.menuSeasonPosition).items.get(detailsView.menuEpisodePosition);
			menu.setHeaderTitle(fileItem.video.title);
			menu.add(0, 0, 0, R.string.video_details_play);
			// The play-with-quality entry (id 4) is added only when preferredQuality is non-zero.
			if (detailsView.preferredQuality != 0) {
				menu.add(0, 4, 0, R.string.video_details_play_with_select_quality);
			}
			menu.add(0, 1, 0, R.string.video_details_open_with_chooser);
			// Only one of the two viewed entries is offered, chosen by the episode's current
			// viewed state looked up by video id.
			if (detailsView.application.isFileViewed(fileItem.video.id)) {
				menu.add(0, 3, 0, R.string.video_details_remove_from_viewed);
			} else {
				menu.add(0, 2, 0, R.string.video_details_add_to_viewed);
			}
		} else {
			//	Season header menu
			menu.setHeaderTitle(detailsView.seasons.get(detailsView.menuSeasonPosition.intValue()).title);
			if (detailsView.isSeasonViewed(tag.seasonPosition)) {
				menu.add(0, 6, 0, R.string.video_details_remove_season_from_viewed);
			} else {
				menu.add(0, 7, 0, R.string.video_details_add_season_to_viewed);
			}
		}
	}
	
	/**
	 * Returns true for the handled episode actions. Every call first resets openWithChooser, so
	 * only id 1 leaves it set when selectFile runs.
	 */
	public boolean handleMenuItem(MenuItem item) {
		boolean handled = false;
		detailsView.openWithChooser = false;
		switch (item.getItemId()) {
			case 0:
				// Each play path clears the cast action before selecting the file, so the episode
				// is not sent to a cast target.
				detailsView.castActionId = 0;
				detailsView.selectFile(detailsView.menuSeasonPosition.intValue(), detailsView.menuEpisodePosition.intValue(), Boolean.valueOf(false));
				handled = true;
				break;
			case 1:
				detailsView.castActionId = 0;
				detailsView.openWithChooser = true;
				detailsView.selectFile(detailsView.menuSeasonPosition.intValue(), detailsView.menuEpisodePosition.intValue(), Boolean.valueOf(false));
				handled = true;
				break;
			case 2:
				detailsView.setFileViewed(detailsView.menuSeasonPosition.intValue(), detailsView.menuEpisodePosition.intValue(), true);
				handled = true;
				break;
			case 3:
				detailsView.setFileViewed(detailsView.menuSeasonPosition.intValue(), detailsView.menuEpisodePosition.intValue(), false);
				handled = true;
				break;
			case 4:
				detailsView.castActionId = 0;
				// The only path that passes true to selectFile, which pairs with the
				// play-with-quality menu entry.
				detailsView.selectFile(detailsView.menuSeasonPosition.intValue(), detailsView.menuEpisodePosition.intValue(), Boolean.valueOf(true));
				handled = true;
				break;
			case 5:
				{
					// Opens the episode's video URL as text/html through an ACTION_VIEW intent
					// started from the details view's context.
					Uri uri = Uri.parse(detailsView.seasons.get(detailsView.menuSeasonPosition).items.get(detailsView.menuEpisodePosition).video.url);
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setDataAndType(uri, "text/html");
					detailsView.context.startActivity(intent);
					handled = true;
					break;
				}
			case 6:
				detailsView.setSeasonViewed(detailsView.menuSeasonPosition.intValue(), false);
				break;
			case 7:
				detailsView.setSeasonViewed(detailsView.menuSeasonPosition.intValue(), true);
				break;
			default:
				break;
		}
		return handled;
	}

	/**
	 * Null details hide the whole details view. Otherwise every section is filled again from
	 * scratch and the view is made visible at the end.
	 */
	public void bindVideoDetails(VideoDetails details) {
		detailsView.videoDetails = details;
		if (details == null) {
			detailsView.setVisibility(View.GONE);
		} else {
			((TextView) detailsView.findViewById(R.id.title))
					.setText(TitleUtils.joinTitlesWithYear(details.info.title_ru, details.info.title_en, details.info.season));
			TextView commonInfoView = (TextView) detailsView.findViewById(R.id.common_info);
			String year;
			// A year of "0" is treated as no year. Example: year "2010" with countries gives
			// "2010, " followed by the joined country list. Year "0" with no countries gives an
			// empty string.
			if (!details.info.year.equals("0")) {
				year = details.info.year.toString();
			} else {
				year = "";
			}
			commonInfoView.setText(details.countries != null && details.countries.size() > 0
					? year + (!year.equals("") ? ", " : "") + TitleUtils.joinTitlesList(details.countries)
					: year);
			// The description passes its own id as both arguments, while the other rows pass a
			// separate container id.
			detailsView.setTextOrHide(R.id.description, R.id.description, details.info.description);
			detailsView.setTextOrHide(R.id.category, R.id.category_ct, details.info.category_title_ru);
			// A Kinopoisk page counts as present only for a non-null, positive kp_id. This flag
			// gates the Kinopoisk and IMDb rating rows, their stars and the Kinopoisk button.
			detailsView.hasKinopoiskPage = detailsView.videoDetails.info.kp_id != null && detailsView.videoDetails.info.kp_id.intValue() > 0;
			// Rating text is the rating followed by the vote count in parentheses, formatted in
			// the default locale. Example: rating 4.5 with 1234 votes gives "4.5 (1,234)" where
			// the comma is the grouping separator. A null hd_rating passes null instead.
			detailsView.setTextOrHide(R.id.hdserials_rating, R.id.hdserials_rating_ct,
					details.info.hd_rating != null
					? details.info.hd_rating + " (" + NumberFormat.getInstance().format(details.info.hd_votes) + ")" : null);
			detailsView.setTextOrHide(R.id.kinopoisk_rating, R.id.kinopoisk_rating_ct,
					detailsView.hasKinopoiskPage
					? details.info.kp_rating + " (" + NumberFormat.getInstance().format(details.info.kp_votes) + ")" : null);
			detailsView.setTextOrHide(R.id.imdb_rating, R.id.imdb_rating_ct,
					detailsView.hasKinopoiskPage
					? details.info.imdb_rating + " (" + NumberFormat.getInstance().format(details.info.imdb_votes) + ")" : null);
			detailsView.setTextOrHide(R.id.genres, R.id.genres_ct, TitleUtils.joinTitlesList(details.genres));
			detailsView.setTextOrHide(R.id.duration, R.id.duration_ct, details.info.duration);
			detailsView.setTextOrHide(R.id.translation, R.id.translation_ct, details.info.translation);
			detailsView.setTextOrHide(R.id.directors, R.id.directors_ct, TitleUtils.joinTitlesList(details.director));
			detailsView.setTextOrHide(R.id.actors, R.id.actors_ct, TitleUtils.joinTitlesList(details.actors));
			detailsView.setTextOrHide(R.id.tags, R.id.tags_ct, TitleUtils.joinTitlesList(details.tags));
			if (detailsView.hasKinopoiskPage) {
				((RatingBar) detailsView.findViewById(R.id.kinopoisk_rating_stars)).setRating(details.info.kp_rating);
				((RatingBar) detailsView.findViewById(R.id.imdb_rating_stars)).setRating(details.info.imdb_rating);
			}
			if (details.info.hd_rating != null) {
				((RatingBar) detailsView.findViewById(R.id.hdserials_rating_stars)).setRating(details.info.hd_rating);
			}
			
			//	Action buttons
			ImageButton shareButton = (ImageButton) detailsView.findViewById(R.id.share_btn);
			ImageButton kinopoiskButton = (ImageButton) detailsView.findViewById(R.id.kinopoisk_btn);
			ImageButton webButton = (ImageButton) detailsView.findViewById(R.id.web_btn);
			ImageButton favoriteButton = (ImageButton) detailsView.findViewById(R.id.favorite_btn);
			ImageButton shortcutButton = (ImageButton) detailsView.findViewById(R.id.create_shortcut_btn);
			View.OnLongClickListener onActionLongClickListener = detailsView.getOnActionLongClickListener();
			// Share is available only if some activity on the device can handle a share intent
			// built from the original page URL.
			Intent intent = IntentUtils.createShareIntent(detailsView.videoDetails.info.orig_url);
			boolean canShare = IntentUtils.isIntentAvailable(detailsView.context, intent);
			if (!canShare) {
				shareButton.setVisibility(View.GONE);
			} else {
				shareButton.setImageResource(detailsView.shareIcon);
				shareButton.setOnClickListener(detailsView.getShareClickListener());
			}
			shareButton.setOnLongClickListener(onActionLongClickListener);
			webButton.setImageResource(detailsView.webSiteIcon);
			webButton.setOnClickListener(detailsView.getOpenWebPageIntentClickListener());
			webButton.setOnLongClickListener(onActionLongClickListener);
			kinopoiskButton.setImageResource(detailsView.aboutIcon);
			kinopoiskButton.setOnClickListener(detailsView.getOpenKinopoiskPageClickListener());
			kinopoiskButton.setOnLongClickListener(onActionLongClickListener);
			favoriteButton.setOnClickListener(detailsView.getSetFavoriteVideoClickListener());
			favoriteButton.setOnLongClickListener(onActionLongClickListener);
			shortcutButton.setOnClickListener(detailsView.getCreateShortCutClickListener());
			// The shortcut button starts hidden. The poster request below is given a
			// ShortcutVisibilityListener bound to this same details view.
			shortcutButton.setVisibility(View.GONE);
			shortcutButton.setImageResource(detailsView.shortcutIcon);
			shortcutButton.setOnLongClickListener(onActionLongClickListener);
			kinopoiskButton.setVisibility(detailsView.hasKinopoiskPage ? View.VISIBLE : View.GONE);
			// A null orig_url hides share and web regardless of the intent check above, and a
			// non-null one shows share only if that check passes.
			if (detailsView.videoDetails.info.orig_url == null) {
				shareButton.setVisibility(View.GONE);
				webButton.setVisibility(View.GONE);
			} else {
				shareButton.setVisibility(canShare ? View.VISIBLE : View.GONE);
				webButton.setVisibility(View.VISIBLE);
			}
			
			ImageView posterView = (ImageView) detailsView.findViewById(R.id.poster);
			// The poster loads from the image file with the app's disk cache strategy,
			// center-cropped and without a fade animation.
			Glide.with(detailsView.context).load(details.info.image_file).diskCacheStrategy(AppConstants.diskCacheStrategy).centerCrop().dontAnimate()
					.listener(new ShortcutVisibilityListener(detailsView)).into(posterView);
			
			Application app = detailsView.application;
			Integer id = detailsView.videoDetails.info.id;
			// Favorite state is read from the database on every bind, and the favorite button is
			// updated from it.
			detailsView.isFavorite = app.databaseHelper.isFavorite(id);
			detailsView.updateFavoriteButton();
			//	Refresh the stored favorite entry with the current details
			if (detailsView.isFavorite) {
				VideoDetails video = detailsView.videoDetails;
				DatabaseHelper databaseHelper = app.databaseHelper;
				if (databaseHelper.isFavorite(video.info.id)) {
					SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("title_ru", video.info.title_ru);
					values.put("title_en", video.info.title_en);
					values.put("season", video.info.season);
					values.put("countries", databaseHelper.gson.toJson(video.countries, CountriesList.class));
					values.put("description", video.info.description);
					values.put("year", video.info.year);
					values.put("image_FILE", video.info.image_file);
					writableDatabase.update("favorite_video", values, "video_id = ?",
							new String[]{video.info.id.toString()});
					writableDatabase.close();
				}
			}
			
			//	Video files, grouped by season
			detailsView.seasons = detailsView.groupFilesBySeason(details.files);
			LinearLayout filesContainer = (LinearLayout) detailsView.findViewById(R.id.files_ct);
			filesContainer.removeAllViews();
			// A single season with page 0 is shown as one flat list without a header. Any other
			// layout gets one group view per season, with a title, a menu button and its items.
			if (detailsView.seasons.size() == 1 && detailsView.seasons.get(0).page == 0) {
				LinearLayout itemsLayout = new LinearLayout(detailsView.getContext());
				itemsLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT));
				itemsLayout.setOrientation(LinearLayout.VERTICAL);
				filesContainer.addView(itemsLayout);
				detailsView.addSeasonViews(itemsLayout, 0);
			} else {
				for (int i = 0; i < detailsView.seasons.size(); i++) {
					View groupView = ((LayoutInflater) detailsView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
							.inflate(R.layout.video_file_group, null);
					ListState group = detailsView.seasons.get(i);
					filesContainer.addView(groupView);
					TextView groupTitleView = (TextView) groupView.findViewById(R.id.video_files_group_title);
					// A season with a query shows it after the title. Example: title "Season 1"
					// with query "x" shows "Season 1 (x)"; a null query adds nothing.
					String suffix = group.query != null ? " (" + group.query + ")" : "";
					groupTitleView.setText(group.title + suffix);
					FilePosition tag = new FilePosition();
					// The header tag carries the group index with filePosition -1, which
					// populateContextMenu reads as a season menu.
					tag.seasonPosition = i;
					tag.filePosition = -1;
					groupTitleView.setTag(tag);
					ImageButton menuButton = (ImageButton) groupView.findViewById(R.id.video_file_group_menu);
					// The menu button shares the header's tag, so either one leads
					// populateContextMenu to the same season menu.
					menuButton.setTag(tag);
					menuButton.setImageResource(detailsView.moreIcon);
					menuButton.setOnClickListener(new SeasonMenuClickListener(detailsView));
					group.emptyView = groupTitleView;
					LinearLayout itemsLayout = (LinearLayout) groupView.findViewById(R.id.video_files_group_items);
					detailsView.addSeasonViews(itemsLayout, i);
					// The toggle listener receives the items layout, the season state and its
					// index, so each header controls only its own season's items.
					groupTitleView.setOnClickListener(new SeasonToggleClickListener(detailsView, itemsLayout, group, i));
				}
			}
			// Runs after every season's views have been added, so the refresh covers all of them.
			detailsView.refreshAllSeasons();
			detailsView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void cancelLoading() {
		// Each task reference is set to null right after cancelling, so the view holds no
		// reference to a cancelled task.
		detailsView.cancelTask(detailsView.vkSourcesTask);
		detailsView.vkSourcesTask = null;
		detailsView.cancelTask(detailsView.reprocessTask);
		detailsView.reprocessTask = null;
		detailsView.cancelTask(detailsView.fileSourcesTask);
		detailsView.fileSourcesTask = null;
	}
}
