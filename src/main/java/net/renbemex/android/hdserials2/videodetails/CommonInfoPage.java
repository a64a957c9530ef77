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
import net.renbemex.android.hdserials2.model.FileGroup;
import net.renbemex.android.hdserials2.model.FileItem;
import net.renbemex.android.hdserials2.model.FilePosition;
import net.renbemex.android.hdserials2.model.FileTag;
import net.renbemex.android.hdserials2.content.BaseContentView;
import net.renbemex.android.hdserials2.ui.details.VideoDetailsView;
import net.renbemex.android.hdserials2.ui.details.VideoDetailsView.SeasonMenuClickListener;
import net.renbemex.android.hdserials2.ui.details.VideoDetailsView.SeasonToggleClickListener;
import net.renbemex.android.hdserials2.ui.details.VideoDetailsView.ShortcutVisibilityListener;
import net.renbemex.android.hdserials2.helper.DatabaseHelper;
import net.renbemex.android.hdserials2.helper.TitleUtils;
import net.renbemex.android.hdserials2.rest.entity.VideoDetails;
import net.renbemex.android.hdserials2.rest.entity.base.CountriesList;
import net.cyratro.android.videoapputilites.utils.IntentUtils;

/**
 * Page that shows a video's common info, its action buttons and its season and episode lists, and
 * drives playback through VideoDetailsView.
 */
public final class CommonInfoPage extends BaseContentView {
	protected VideoDetailsView infoView;
	
	public CommonInfoPage(Context context) {
		super(context);
		title = context.getResources().getString(R.string.video_details_page_common_info_title);
		infoView = new VideoDetailsView(context);
		infoView.setOnIndeterminateProgressListener(this);
		addView(infoView);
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
	 * Runs after playback returns; it needs a recorded group, item and start time, otherwise
	 * nothing happens.
	 */
	public void autoPlayNext() {
		VideoDetailsView detailsView = infoView;
		if (detailsView.playingGroup != null && detailsView.playingItem != null && detailsView.playStartTime != null) {
			// The timer is cancelled before the elapsed check so it cannot fire again for the
			// finished episode.
			if (detailsView.playTimer != null) {
				detailsView.playTimer.cancel();
				detailsView.playTimer = null;
			}
			if (!detailsView.playbackAborted) {
				Long elapsed = System.currentTimeMillis() - detailsView.playStartTime;
				//	Played long enough: mark the episode as viewed
				if (elapsed > VideoDetailsView.MIN_VIEW_TIME.intValue()) {
					detailsView.markViewed(detailsView.playingGroup.intValue(), detailsView.playingItem.intValue(), true);
				}
				// Auto-play uses the same threshold, so a short or aborted play never advances to
				// the next episode.
				if (detailsView.autoPlayEnabled && elapsed > VideoDetailsView.MIN_VIEW_TIME.intValue()) {
					detailsView.isAutoPlay = true;
					int group = detailsView.playingGroup;
					int item = detailsView.playingItem;
					int itemCount = detailsView.groups.get(group).items.size();
					int groupCount = detailsView.groups.size();
					//	Next episode, continuing with the next season after the last one
					FilePosition next;
					// After the last item of a season, play moves to item 0 of the next season;
					// after the last item of the last season, next stays null and nothing plays.
					// For example, with 3 seasons of 10 items, group 1 item 9 goes to group 2 item
					// 0.
					if (item == itemCount - 1) {
						if (group == groupCount - 1) {
							next = null;
						} else {
							int nextGroup = group + 1;
							detailsView.groups.get(nextGroup);
							next = new FilePosition();
							next.group = nextGroup;
							next.item = 0;
						}
					} else {
						next = new FilePosition();
						next.group = group;
						next.item = item + 1;
					}
					if (next != null) {
						// The retry count is reset so the new episode starts with a fresh set of
						// retries.
						detailsView.retryCount = 0;
						detailsView.play(next.group, next.item, Boolean.valueOf(false));
					}
				}
			}
		}
	}
	
	public void populateContextMenu(ContextMenu menu, View view) {
		VideoDetailsView detailsView = infoView;
		// The view's tag must be a FileTag; item -1 marks a season header, and any value of 0 or
		// more marks an episode.
		FileTag tag = (FileTag) view.getTag();
		detailsView.menuGroup = tag.group;
		detailsView.menuItem = tag.item;
		if (tag.item >= 0) {
			FileItem fileItem = detailsView.groups.get(detailsView.menuGroup).items.get(detailsView.menuItem);
			menu.setHeaderTitle(fileItem.file.title);
			menu.add(0, 0, 0, R.string.video_details_play);
			// The play-with-quality entry (id 4) is added only when qualitySelection is non-zero.
			if (detailsView.qualitySelection != 0) {
				menu.add(0, 4, 0, R.string.video_details_play_with_select_quality);
			}
			menu.add(0, 1, 0, R.string.video_details_open_with_chooser);
			// Only one of add (2) and remove (3) is offered, depending on the current viewed
			// state.
			if (detailsView.app.isViewed(fileItem.file.id)) {
				menu.add(0, 3, 0, R.string.video_details_remove_from_viewed);
			} else {
				menu.add(0, 2, 0, R.string.video_details_add_to_viewed);
			}
		} else {
			//	Season header menu
			menu.setHeaderTitle(detailsView.groups.get(detailsView.menuGroup.intValue()).title);
			if (detailsView.isSeasonViewed(tag.group)) {
				menu.add(0, 6, 0, R.string.video_details_remove_season_from_viewed);
			} else {
				menu.add(0, 7, 0, R.string.video_details_add_season_to_viewed);
			}
		}
	}
	
	public boolean handleMenuItem(MenuItem item) {
		boolean handled = false;
		VideoDetailsView detailsView = infoView;
		// The chooser flag is cleared on every call so that only id 1 opens the chooser.
		detailsView.useChooser = false;
		switch (item.getItemId()) {
			case 0:
				detailsView.retryCount = 0;
				detailsView.play(detailsView.menuGroup.intValue(), detailsView.menuItem.intValue(), Boolean.valueOf(false));
				handled = true;
				break;
			case 1:
				detailsView.retryCount = 0;
				detailsView.useChooser = true;
				detailsView.play(detailsView.menuGroup.intValue(), detailsView.menuItem.intValue(), Boolean.valueOf(false));
				handled = true;
				break;
			case 2:
				detailsView.markViewed(detailsView.menuGroup.intValue(), detailsView.menuItem.intValue(), true);
				handled = true;
				break;
			case 3:
				detailsView.markViewed(detailsView.menuGroup.intValue(), detailsView.menuItem.intValue(), false);
				handled = true;
				break;
			case 4:
				detailsView.retryCount = 0;
				detailsView.play(detailsView.menuGroup.intValue(), detailsView.menuItem.intValue(), Boolean.valueOf(true));
				handled = true;
				break;
			// Id 5 is handled here, but populateContextMenu never adds it.
			case 5:
				{
					Uri uri = Uri.parse(detailsView.groups.get(detailsView.menuGroup).items.get(detailsView.menuItem).file.url);
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setDataAndType(uri, "text/html");
					detailsView.context.startActivity(intent);
					handled = true;
					break;
				}
			// The season cases (6 and 7) return false even though they act on the selection.
			case 6:
				detailsView.setSeasonViewed(detailsView.menuGroup.intValue(), false);
				break;
			case 7:
				detailsView.setSeasonViewed(detailsView.menuGroup.intValue(), true);
				break;
			default:
				break;
		}
		return handled;
	}

	public void bindVideoDetails(VideoDetails details) {
		VideoDetailsView detailsView = infoView;
		detailsView.videoDetails = details;
		if (details == null) {
			detailsView.setVisibility(View.GONE);
		} else {
			((TextView) detailsView.findViewById(R.id.title))
					.setText(TitleUtils.formatTitle(details.info.title_ru, details.info.title_en, details.info.season));
			TextView commonInfoView = (TextView) detailsView.findViewById(R.id.common_info);
			String year;
			// A year of "0" is treated as unknown and shown as empty; a null year would throw
			// here.
			if (!details.info.year.equals("0")) {
				year = details.info.year.toString();
			} else {
				year = "";
			}
			// Gives "2010, A, B", or only the countries when the year is empty, or only the year
			// when there are no countries.
			commonInfoView.setText(details.countries != null && details.countries.size() > 0
					? year + (!year.equals("") ? ", " : "") + TitleUtils.joinNames(details.countries)
					: year);
			detailsView.setInfoText(R.id.description, R.id.description, details.info.description);
			detailsView.setInfoText(R.id.category, R.id.category_ct, details.info.category_title_ru);
			// The Kinopoisk and IMDb ratings are shown only when kp_id is positive, and they share
			// this flag.
			detailsView.hasKinopoisk = detailsView.videoDetails.info.kp_id != null && detailsView.videoDetails.info.kp_id.intValue() > 0;
			detailsView.setInfoText(R.id.hdserials_rating, R.id.hdserials_rating_ct,
					details.info.hd_rating != null
					? details.info.hd_rating + " (" + NumberFormat.getInstance().format(details.info.hd_votes) + ")" : null);
			detailsView.setInfoText(R.id.kinopoisk_rating, R.id.kinopoisk_rating_ct,
					detailsView.hasKinopoisk
					? details.info.kp_rating + " (" + NumberFormat.getInstance().format(details.info.kp_votes) + ")" : null);
			detailsView.setInfoText(R.id.imdb_rating, R.id.imdb_rating_ct,
					detailsView.hasKinopoisk
					? details.info.imdb_rating + " (" + NumberFormat.getInstance().format(details.info.imdb_votes) + ")" : null);
			detailsView.setInfoText(R.id.genres, R.id.genres_ct, TitleUtils.joinNames(details.genres));
			detailsView.setInfoText(R.id.duration, R.id.duration_ct, details.info.duration);
			detailsView.setInfoText(R.id.translation, R.id.translation_ct, details.info.translation);
			detailsView.setInfoText(R.id.directors, R.id.directors_ct, TitleUtils.joinNames(details.director));
			detailsView.setInfoText(R.id.actors, R.id.actors_ct, TitleUtils.joinNames(details.actors));
			detailsView.setInfoText(R.id.tags, R.id.tags_ct, TitleUtils.joinNames(details.tags));
			if (detailsView.hasKinopoisk) {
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
			Intent intent = IntentUtils.createShareIntent(detailsView.videoDetails.info.orig_url);
			// The share button is hidden when no activity can handle the share intent.
			if (!IntentUtils.isIntentAvailable(detailsView.context, intent)) {
				shareButton.setVisibility(View.GONE);
			} else {
				shareButton.setImageResource(detailsView.shareIconRes);
				shareButton.setOnClickListener(detailsView.getShareClickListener());
			}
			shareButton.setOnLongClickListener(onActionLongClickListener);
			webButton.setImageResource(detailsView.webIconRes);
			webButton.setOnClickListener(detailsView.getOpenWebPageIntentClickListener());
			webButton.setOnLongClickListener(onActionLongClickListener);
			kinopoiskButton.setImageResource(detailsView.kinopoiskIconRes);
			kinopoiskButton.setOnClickListener(detailsView.getOpenKinopoiskPageClickListerner());
			kinopoiskButton.setOnLongClickListener(onActionLongClickListener);
			favoriteButton.setOnClickListener(detailsView.getSetFavoriteVideoClickListener());
			favoriteButton.setOnLongClickListener(onActionLongClickListener);
			shortcutButton.setOnClickListener(detailsView.getCreateShortCutClickListener());
			// The shortcut button starts hidden; ShortcutVisibilityListener on the poster load
			// decides when to show it.
			shortcutButton.setVisibility(View.GONE);
			shortcutButton.setImageResource(detailsView.shortcutIconRes);
			shortcutButton.setOnLongClickListener(onActionLongClickListener);
			kinopoiskButton.setVisibility(detailsView.hasKinopoisk ? View.VISIBLE : View.GONE);
			// A null orig_url hides share and web regardless of the intent check above, and a
			// non-null one shows share again even if that check hid it.
			if (detailsView.videoDetails.info.orig_url == null) {
				shareButton.setVisibility(View.GONE);
				webButton.setVisibility(View.GONE);
			} else {
				shareButton.setVisibility(View.VISIBLE);
				webButton.setVisibility(View.VISIBLE);
			}
			
			ImageView posterView = (ImageView) detailsView.findViewById(R.id.poster);
			Glide.with(detailsView.context).load(details.info.image_file).a(AppConstants.IMAGE_CACHE_STRATEGY).c().b()
					.a(new ShortcutVisibilityListener(detailsView)).into(posterView);
			
			Application app = detailsView.app;
			Integer id = detailsView.videoDetails.info.id;
			detailsView.isFavorite = app.databaseHelper.isFavorite(id);
			detailsView.updateFavoriteButton();
			//	Refresh the stored favorite entry with the current details
			if (detailsView.isFavorite) {
				Application favoritesApp = detailsView.app;
				VideoDetails video = detailsView.videoDetails;
				DatabaseHelper databaseHelper = favoritesApp.databaseHelper;
				// The favorite state is checked again before the update; the stored row is
				// refreshed with the current titles, year and image. It is keyed by video_id, and
				// the database is closed afterwards.
				if (databaseHelper.isFavorite(video.info.id)) {
					SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("title_ru", video.info.title_ru);
					values.put("title_en", video.info.title_en);
					values.put("season", video.info.season);
					values.put("countries", databaseHelper.jsonConverter.toJson(video.countries, CountriesList.class));
					values.put("description", video.info.description);
					values.put("year", video.info.year);
					values.put("image_FILE", video.info.image_file);
					writableDatabase.update("favorite_video", values, "video_id = ?",
							new String[]{video.info.id.toString()});
					writableDatabase.close();
				}
			}
			
			//	Video files, grouped by season
			detailsView.groups = detailsView.groupFiles(details.files);
			LinearLayout filesContainer = (LinearLayout) detailsView.findViewById(R.id.files_ct);
			filesContainer.removeAllViews();
			// A single group with season 0 is drawn as a flat list with no season header or menu.
			if (detailsView.groups.size() == 1 && detailsView.groups.get(0).season == 0) {
				LinearLayout itemsLayout = new LinearLayout(detailsView.getContext());
				itemsLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT));
				itemsLayout.setOrientation(LinearLayout.VERTICAL);
				filesContainer.addView(itemsLayout);
				detailsView.fillGroupItems(itemsLayout, 0);
			} else {
				for (int i = 0; i < detailsView.groups.size(); i++) {
					View groupView = ((LayoutInflater) detailsView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
							.inflate(R.layout.video_file_group, null);
					FileGroup group = detailsView.groups.get(i);
					filesContainer.addView(groupView);
					TextView groupTitleView = (TextView) groupView.findViewById(R.id.video_files_group_title);
					String suffix = group.subtitle != null ? " (" + group.subtitle + ")" : "";
					groupTitleView.setText(group.title + suffix);
					FileTag tag = new FileTag();
					// The header tag carries the group index with item -1, which
					// populateContextMenu reads as a season menu.
					tag.group = i;
					tag.item = -1;
					groupTitleView.setTag(tag);
					ImageButton menuButton = (ImageButton) groupView.findViewById(R.id.video_file_group_menu);
					menuButton.setTag(tag);
					menuButton.setImageResource(detailsView.groupMenuIconRes);
					menuButton.setOnClickListener(new SeasonMenuClickListener(detailsView));
					group.titleView = groupTitleView;
					LinearLayout itemsLayout = (LinearLayout) groupView.findViewById(R.id.video_files_group_items);
					detailsView.fillGroupItems(itemsLayout, i);
					groupTitleView.setOnClickListener(new SeasonToggleClickListener(detailsView, itemsLayout, group, i));
				}
			}
			// This runs after all the item views exist, so the file state applies to the new
			// views.
			detailsView.updateFilesState();
			detailsView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void cancelLoading() {
		VideoDetailsView detailsView = infoView;
		// Each request is cancelled and then nulled so a later cancel does not act on a stale
		// request.
		detailsView.cancelRequest(detailsView.videoRequest);
		detailsView.videoRequest = null;
		detailsView.cancelRequest(detailsView.favoriteRequest);
		detailsView.favoriteRequest = null;
		detailsView.cancelRequest(detailsView.viewedRequest);
		detailsView.viewedRequest = null;
	}
}
