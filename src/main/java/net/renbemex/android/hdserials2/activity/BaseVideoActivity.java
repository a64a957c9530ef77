/*
 * Abstract base for the app's paged video screens. It picks the theme and icon set before the
 * subclass builds its layout in initLayout, then shows content pages in a ViewPager under a title
 * indicator. It also shows or hides action-bar items according to what the current page supports.
 * It counts page loading reports to drive one progress spinner, lets the banner ad give way to the
 * cast mini controller, and opens a feedback dialog when the unread count reported by the
 * Apptentive SDK rises. A static list of live instances lets one call finish, re-theme or mark for
 * restart every open screen. The menu code and getCurrentPage rely on showPages having run.
 */
package net.renbemex.android.hdserials2.activity;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.apptentive.android.sdk.f;
import com.apptentive.android.sdk.module.a.d;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.android.libraries.cast.companionlibrary.widgets.MiniController;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.Map;

import net.renbemex.android.hdserials2.Application;
import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.dialog.VideoListOrderDialog;
import net.renbemex.android.hdserials2.activity.videolist.SearchVideosActivity;
import net.renbemex.android.hdserials2.adapter.VideoAdapter;
import net.renbemex.android.hdserials2.page.BaseContentView;
import net.renbemex.android.hdserials2.page.BaseVideosView;
import net.renbemex.android.hdserials2.ui.listener.LoadingListener;
import net.renbemex.android.hdserials2.ui.pager.PageProvider;
import net.renbemex.android.hdserials2.helper.AppHelper;
import net.renbemex.android.hdserials2.options.OptionsActivity;
import net.renbemex.android.hdserials2.rest.request.VideoListOrderDirection;
import net.renbemex.android.hdserials2.rest.request.VideoListOrderField;
import net.renbemex.android.hdserials2.rest.request.VideoRequestFilter;
import net.cyratro.android.videoapputilites.base.activity.AboutActivity;
import net.cyratro.android.videoapputilites.chromecast.BaseCastActivity;

/**
 * Implements the pager, mini-controller, interstitial, sort-dialog and loading callbacks itself,
 * so pages and dialogs report straight back to this activity.
 */
public abstract class BaseVideoActivity extends BaseCastActivity implements ViewPager.OnPageChangeListener, MiniController.b_2, MoPubInterstitial.InterstitialAdListener, VideoListOrderDialog.OrderChangeListener, LoadingListener {

    /**
     * Holds every instance between onCreate and onDestroy; the static finishAll, applyThemeToAll
     * and requestRestartAll walk it.
     */
    static ArrayList<BaseVideoActivity> activeInstances = new ArrayList<>();

    protected Application app;

    /**
     * Stays false until onCreateOptionsMenu has stored the menu items, so updateMenu never touches
     * items that are still null.
     */
    private boolean menuReady = false;
    /**
     * When true, the next onResume finishes this activity and starts it again with the same
     * intent.
     */
    public boolean needsRestart = false;

    protected MoPubView adView;

    protected PageProvider pageProvider;
    protected ViewPager viewPager;
    protected TitlePageIndicator titleIndicator;

    protected MenuItem advancedSearchItem;
    protected MenuItem searchItem;
    protected MenuItem refreshItem;
    protected MenuItem progressItem;
    protected MenuItem toggleModeItem;
    protected MenuItem sortItem;

    /**
     * Number of outstanding progress reports from the pages; the spinner shows while it is above
     * zero.
     */
    private int progressCount = 0;

    /**
     * Drawable ids set in onCreate from the theme; the menu setup and the mode toggle read them.
     */
    protected int
            gridIcon,
            listIcon,
            searchIcon,
            refreshIcon,
            aboutIcon,
            settingsIcon,
            sortIcon;

    /**
     * Static, so one value is shared by every subclass and instance.
     */
    protected static String screenLabel = "screen label not set";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme and icons are chosen before super.onCreate and initLayout so that views and
        // menus built afterwards use them. Light themes get the inverted grid, list, search and
        // refresh drawables but the plain about and settings ones.
        app = (Application)getApplication();
        setTheme(app.getThemeStyleId());
        if (app.isLightTheme()) {
            gridIcon =  R.drawable.collections_view_as_grid_inverted;
            listIcon = R.drawable.collections_view_as_list_inverted;
            searchIcon = R.drawable.action_search_inverted;
            refreshIcon = R.drawable.navigation_refresh_inverted;
            aboutIcon = R.drawable.action_about;
            settingsIcon = R.drawable.action_settings;
            sortIcon = R.drawable.ic_sort_black_24dp;
        } else {
            gridIcon =  R.drawable.collections_view_as_grid;
            listIcon = R.drawable.collections_view_as_list;
            searchIcon = R.drawable.action_search;
            refreshIcon = R.drawable.navigation_refresh;
            aboutIcon = R.drawable.action_about_inverted;
            settingsIcon = R.drawable.action_settings_inverted;
            sortIcon = R.drawable.ic_sort_white_24dp;
        }
        super.onCreate(savedInstanceState);
        initLayout();
        setupCast();

        // A positive count at start opens the dialog with the start message and seeds unreadCount,
        // so the listener below reacts only to counts above it.
        int unreadOnStart = com.apptentive.android.sdk.b_2.a((Context) this);
        if (unreadOnStart > 0) {
            unreadCount = unreadOnStart;
            showFeedbackDialog(true);
        }
        // One static listener slot is shared by all instances, so the most recently created
        // activity replaces the previous one's handler; onDestroy empties the slot if it is still
        // this activity's.
        com.apptentive.android.sdk.module.a.b_2.c = unreadListener = new d() {
            @Override
            public void a(final int unreadCount) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a rise in the unread count opens the dialog.
                        if (BaseVideoActivity.this.unreadCount < unreadCount) {
                            showFeedbackDialog(false);
                        }
                        BaseVideoActivity.this.unreadCount = unreadCount;
                    }
                });
            }
        };

        // Removed again in onDestroy.
        activeInstances.add(this);
    }

    /**
     * Last unread count seen, compared by the listener; it starts at zero, so the first positive
     * report opens a dialog unless onCreate already seeded a higher value.
     */
    int unreadCount = 0;
    /**
     * Kept so that onDestroy can tell whether the shared listener slot still holds this instance's
     * listener.
     */
    private d unreadListener;

    /**
     * The onStart flag only picks the message; the positive button opens the feedback screen and
     * the negative one just dismisses.
     */
    private void showFeedbackDialog(boolean onStart) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.feedback_answer_title)
                .setCancelable(true)
                .setMessage(onStart ? R.string.feedback_answer_message : R.string.feedback_new_answer_message)
                .setPositiveButton(R.string.feedback_view_messages_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        openApptentive();
                    }
                })
                .setNegativeButton(R.string.common_close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void openApptentive() {
        // The subclass supplies the custom data sent along with the launch.
        Map<String, String> customEvents = buildApptentiveData();

        // Any exception from the launch is caught and passed to the two SDK calls below, so it
        // never reaches the menu item or dialog button that called this.
        try {
            com.apptentive.android.sdk.module.a.a_2.a(this, customEvents);
        } catch (Exception e) {
            f.c("Error starting Apptentive Activity.", e, new Object[0]);
            com.apptentive.android.sdk.module.b.a_2.a(getApplicationContext(), e, null, null);
        }

    }

    abstract protected Map<String, String> buildApptentiveData();

    @Override
    protected void onResume() {
        super.onResume();

        // applyThemeToAll and requestRestartAll set this flag. Restarting reruns onCreate, which
        // chooses the theme and icons again; the ad and search setup below is skipped on that
        // pass.
        if (needsRestart) {
            finish();
            startActivity(getIntent());
        } else {

            // The banner is looked up and loaded only once per instance. Layouts without an adView
            // leave it null, so each later resume looks again.
            if (adView == null) {
                adView = (MoPubView) findViewById(R.id.adView);
                if (adView != null) {
                    // MoPub Banner Ad
                    adView.setAdUnitId(AppHelper.getString(R.string.mopub_phone_banner_ad_id));
                    adView.loadAd();
                    adView.setAutorefreshEnabled(true);
                }
            }

            // Banner and mini controller share the bottom area: a visible controller hides the
            // banner, and any other state shows it. a(int) keeps this in step afterwards.
            MiniController miniController = createMiniController();
            if (adView != null) {
                if (miniController != null && miniController.getVisibility() == View.VISIBLE) {
                    adView.setVisibility(View.GONE);
                } else {
                    adView.setVisibility(View.VISIBLE);
                }
            }

            // searchItem is null until the menu exists. Applying the submit-button setting again
            // here lets a changed setting take effect when the screen returns.
            if (searchItem != null) {
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
                if (searchView != null) {
                    searchView.setSubmitButtonEnabled(Application.getInstance().shouldShowSubmitSearchButton());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        activeInstances.remove(this);
        if (com.apptentive.android.sdk.module.a.b_2.c == unreadListener) {
            com.apptentive.android.sdk.module.a.b_2.c = null;
        }
        // Null when showPages never ran.
        if (pageProvider != null) {
            pageProvider.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the b(this) call in onStop.
        com.apptentive.android.sdk.b_2.a(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        com.apptentive.android.sdk.b_2.b(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    protected abstract void initLayout();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);

        // The found items are stored in fields for updateMenu and onResume; the preferences and
        // about items only receive their themed icons.
        advancedSearchItem = menu.findItem(R.id.menu_action_advanced_search);

        menu.findItem(R.id.menu_action_preferences).setIcon(settingsIcon);
        menu.findItem(R.id.menu_action_about).setIcon(aboutIcon);

        searchItem = menu.findItem(R.id.menu_action_search);
        searchItem.setIcon(searchIcon);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Queries typed here go to SearchVideosActivity, using the searchable configuration the
        // system holds for it.
        ComponentName cn = new ComponentName(getApplicationContext(), SearchVideosActivity.class);
        SearchableInfo searchInfo = searchManager.getSearchableInfo(cn);
        searchView.setSearchableInfo(searchInfo);

        searchView.setIconifiedByDefault(true);
        searchView.setSubmitButtonEnabled(Application.getInstance().shouldShowSubmitSearchButton());

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Trimmed length counts, so "ab  " gives 2 and is rejected while "abc" is
                // accepted.
                boolean strTooShort = query.trim().length() < 3;
                if (strTooShort) {
                    Toast.makeText(BaseVideoActivity.this, R.string.dialog_search_str_too_short, Toast.LENGTH_LONG).show();
                } else {
                    MenuItemCompat.collapseActionView(searchItem);
                }
                // Returning true marks a short query as handled, so SearchView does not launch the
                // search. False lets the default submission to SearchVideosActivity run after the
                // view collapses.
                return strTooShort;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        sortItem = menu.findItem(R.id.menu_action_sort);
        sortItem.setIcon(sortIcon);

        toggleModeItem = menu.findItem(R.id.menu_action_toggle_mode);
        // Starts with the list icon; the updateMenu call below switches it to match the current
        // page's mode.
        toggleModeItem.setIcon(listIcon);

        refreshItem = menu.findItem(R.id.menu_action_refresh);
        refreshItem.setIcon(refreshIcon);

        progressItem = menu.findItem(R.id.menu_progress);
        MenuItemCompat.setActionView(progressItem, R.layout.actionbar_indeterminate_progress);
        // Pages may have reported loading before the menu existed, so the counter decides whether
        // the spinner starts visible.
        progressItem.setVisible(progressCount > 0);

        // Set only after every item field is assigned, then the items are adjusted at once for the
        // page already showing.
        menuReady = true;
        updateMenu(getCurrentPage());

        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // Fetched for every item, so showPages must have run before the menu is used.
        final BaseContentView currentPage = getCurrentPage();

        switch (item.getItemId()) {

            case R.id.menu_action_search:
                // Consumed with no extra work; queries flow through the SearchView listener set up
                // in onCreateOptionsMenu.
                break;

            case R.id.menu_action_advanced_search:
                Intent searchIntent = new Intent();
                searchIntent.setClass(BaseVideoActivity.this, AdvancedSearchActivity.class);
                startActivity(searchIntent);
                break;

            case R.id.menu_action_clear_image_cache:
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.dialog_clear_cache_title)
                        .setMessage(R.string.dialog_clear_cache_confrm)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Glide's disk cache may only be cleared off the main thread,
                                // which the assert checks; the toast is posted back to the UI
                                // thread once clearing returns.
                                new Thread() {

                                    final Context context = BaseVideoActivity.this;

                                    public void run() {
                                        Glide glide = Glide.get(context);

                                        Util.assertBackgroundThread();
                                        glide.clearDiskCache();

                                        BaseVideoActivity.this.runOnUiThread(new Runnable() {

                                            public void run() {
                                                Toast.makeText(context, R.string.dialog_clear_cache_done, Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                }.start();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
                break;

            case R.id.menu_action_preferences:
                Intent settingsIntent = new Intent();
                settingsIntent.setClass(BaseVideoActivity.this, OptionsActivity.class);
                startActivity(settingsIntent);
                break;

            case R.id.menu_action_feedback:
                openApptentive();
                break;

            case R.id.menu_action_donate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/donate/")));
                break;

            case R.id.menu_action_about:
                Intent intent = new Intent();
                intent.setClass(BaseVideoActivity.this, AboutActivity.class);
                intent.putExtra("about_description", getString(R.string.about_description));
                intent.putExtra("about_title", getString(R.string.app_name));
                startActivity(intent);
                break;

            case R.id.menu_action_exit:
                // Closes every registered activity, not only this one.
                finishAll();
                break;

            case R.id.menu_action_toggle_mode:
                // The icon always shows the mode a tap would switch to: after switching to GRID it
                // shows the list icon, after LIST the grid icon.
                BaseContentView.DisplayMode newMode = currentPage.toggleMode();
                switch (newMode) {
                    case GRID:
                        toggleModeItem.setIcon(listIcon);
                        break;
                    case LIST:
                        toggleModeItem.setIcon(gridIcon);
                        break;
                }
                break;

            case R.id.menu_action_refresh:
                currentPage.reloadContent();
                break;

            case R.id.menu_action_sort:
                showOrderDialog();
                break;

            case android.R.id.home:
                // Up navigation just finishes this activity and returns to whatever is below it.
                finish();
                break;

            default:
                // Unhandled ids go to the superclass, whose answer becomes the return value.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Only page selection matters here; the scroll callbacks do nothing.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // Each page change refreshes the menu for the new page and reloads that page.
        updateMenu(getCurrentPage());
    }

    private void updateMenu(BaseContentView currentPage) {
        // Before the menu exists the call does nothing at all, including the page reload below.
        if (menuReady) {

            // Both search items follow the same page flag.
            advancedSearchItem.setVisible(currentPage.hasSearchAction());
            searchItem.setVisible(currentPage.hasSearchAction());
            sortItem.setVisible(currentPage.hasChooseOrderAction());

            toggleModeItem.setVisible(currentPage.hasToggleModeAction());

            if (toggleModeItem != null) {
                BaseContentView.DisplayMode mode = currentPage.getMode();
                // LIST shows the grid icon; GRID and any other mode fall to the default and show
                // the list icon.
                switch (mode) {
                    case LIST:
                        toggleModeItem.setIcon(gridIcon);
                        break;
                    default:
                        toggleModeItem.setIcon(listIcon);
                        break;
                }

            }

           // Runs on menu creation and on every page selection while the menu is ready.
           currentPage.reload();
        }
    }

    /**
     * Shows the pages in the layout's pager under its title indicator, starting at startPage; each
     * page reports its loading to this activity.
     */
    protected final void showPages(int startPage, BaseContentView... pages) {
        for (BaseContentView page : pages) {
            page.setOnIndeterminateProgressListener(this);
        }
        pageProvider = new PageProvider(pages);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pageProvider);
        titleIndicator = (TitlePageIndicator) findViewById(R.id.titles);
        // startPage is the pager index shown first.
        titleIndicator.setViewPager(viewPager, startPage);
        // Page changes arrive through the indicator, which passes them on to onPageSelected here.
        titleIndicator.setOnPageChangeListener(this);
    }

    protected BaseContentView getCurrentPage() {
        // Needs pageProvider and viewPager from showPages; it maps the pager's current index to
        // its page.
        return pageProvider.getPage(viewPager.getCurrentItem());
    }

    @Override
    public final void showIndeterminateProgress() {
        // Reports nest: two pages start loading, so the count is 2; one finishes, leaving 1 and
        // the spinner still visible; the second finishes, the count drops to 0 and the spinner
        // hides. Until the menu exists only the count changes.
        progressCount++;
        if (progressItem != null) {
            progressItem.setVisible(true);
        }
    }

    @Override
    public final void hideIndeterminateProgress() {
        // Extra hide calls stop at zero, so an unmatched hide cannot push the count negative and
        // delay a later hide.
        if (progressCount > 0) {
            progressCount--;
        }
        if (progressCount == 0 && progressItem != null) {
            progressItem.setVisible(false);
        }
    }

    protected final void showDetailsToolbar() {
        setToolbar(getString(R.string.video_details_title), true);
    }

    protected final void setToolbarTitle(String title) {
        setToolbar(title, false);
    }

    /**
     * The layout must contain R.id.toolbar; setSupportActionBar has to come before the
     * getSupportActionBar calls. showDetailsToolbar passes the details title with the up arrow,
     * setToolbarTitle any title without it.
     */
    protected final void setToolbar(String title, boolean setHomeAsUp) {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(title);

        getSupportActionBar().setDisplayHomeAsUpEnabled(setHomeAsUp);
    }

    /**
     * finish only requests closing; each activity leaves the list later in its own onDestroy.
     */
    public static void finishAll() {
        for (int i = 0; i < activeInstances.size(); i++) {
            BaseVideoActivity baseActivity = activeInstances.get(i);
            baseActivity.finish();
        }
    }

    /**
     * setTheme on a running activity does not restyle views already built, so the restart flag
     * makes each instance rebuild at its next onResume.
     */
    public static void applyThemeToAll(int theme) {
        for (int i = 0; i < activeInstances.size(); i++) {
            BaseVideoActivity baseActivity = activeInstances.get(i);
            baseActivity.setTheme(theme);
            baseActivity.needsRestart = true;
        }
    }

    /**
     * Marks each live instance; the restart itself happens in that instance's next onResume.
     */
    public static void requestRestartAll() {
        for (int i = 0; i < activeInstances.size(); i++) {
            BaseVideoActivity baseActivity = activeInstances.get(i);
            baseActivity.needsRestart = true;
        }
    }


    // Mini controller visibility changed: show the banner only while the controller is hidden
    @Override
    public final void a(int visibility) {
        if (adView != null) {
            // Any value other than VISIBLE or GONE, such as INVISIBLE, leaves the banner as it is.
            switch (visibility) {
                case View.VISIBLE:
                    adView.setVisibility(View.GONE);
                    break;
                case View.GONE:
                    adView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected final MiniController createMiniController() {
        // The layout must contain bottom_panel; the controller is looked up inside it and the
        // result is null when the panel has none.
        View bottomPanel = findViewById(R.id.bottom_panel);
        return (MiniController) bottomPanel.findViewById(R.id.cast_mini_controller);
    }

    protected final void showOrderDialog() {
        BaseContentView currentPage = getCurrentPage();

        // Only video list pages can be sorted; for any other page nothing happens.
        if (currentPage instanceof BaseVideosView) {
            FragmentManager fm = getSupportFragmentManager();
            VideoListOrderDialog orderDialog = new VideoListOrderDialog();

            BaseVideosView videosView = (BaseVideosView) currentPage;

            VideoRequestFilter filter = videosView.getRequestFilter();
            Bundle args = new Bundle();
            // The dialog is opened with the filter's current field and direction under these keys;
            // the choice comes back through onOrderChanged below.
            args.putSerializable("selected_order_field", filter.orderField);
            args.putSerializable("selected_order_direction", filter.orderDirection);

            orderDialog.setArguments(args);
            orderDialog.show(fm, "Order Dialog");
        }
    }

    @Override
    public final void onOrderChanged(VideoListOrderField field, VideoListOrderDirection direction) {
        BaseContentView currentPage = getCurrentPage();

        if (currentPage instanceof BaseVideosView) {
            BaseVideosView videoView = (BaseVideosView)currentPage;
            // Writes the new order into the filter held by the page's data source.
            VideoRequestFilter filter = videoView.dataSource.filter;
            filter.orderField = field;
            filter.orderDirection = direction;

            VideoAdapter adapter = videoView.dataSource;
            // Clearing loaded and selection mode before reloadContent makes the list fetch again
            // in the new order and leave any selection state.
            adapter.loaded = false;
            adapter.selectionMode = false;
            videoView.reloadContent();
        }
    }

    //---------- MOPUB

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    /**
     * Like onInterstitialLoaded, these interstitial callbacks have empty bodies, and this class
     * never creates an interstitial.
     */
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

    }

}
