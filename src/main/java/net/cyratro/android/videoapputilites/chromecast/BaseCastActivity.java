/*
 * Base activity that connects a screen to the cast manager from BaseApplication and to a
 * MiniController that the subclass supplies. A subclass calls setupCast to build the mini
 * controller and castConsumer. After that, onResume registers castConsumer with the manager and
 * onPause unregisters it, so setupCast has to run before the first resume. The consumer refreshes
 * the options menu and shows toasts when the connection changes. The menu holds the media route
 * item and a queue entry that opens QueueListViewActivity, and key events reach the manager before
 * normal dispatch.
 */
package net.cyratro.android.videoapputilites.chromecast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.libraries.cast.companionlibrary.cast.a.c_2;
import com.google.android.libraries.cast.companionlibrary.cast.a.d;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.widgets.MiniController;

import net.cyratro.android.videoapputilites.R;
import net.cyratro.android.videoapputilites.base.BaseApplication;
import net.cyratro.android.videoapputilites.chromecast.queue.ui.QueueListViewActivity;

public abstract class BaseCastActivity extends AppCompatActivity implements MiniController.b_2 {

    /**
     * Set from BaseApplication.getCastManager() in setupCast and again on every onResume; onPause,
     * the menu callbacks and dispatchKeyEvent call it directly, so they rely on it being set by
     * then.
     */
    protected VideoCastManager castManager;
    protected c_2 castConsumer;
    protected MiniController miniController;
    protected MenuItem mediaRouteMenuItem;

    @SuppressWarnings("unused")
    private boolean castInitialized = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The detach runs only when both a manager and a mini controller exist, since
        // createMiniController may return null; b(miniController) mirrors the a(miniController)
        // registration made in setupCast.
        if (null != castManager) {
            if (null != miniController) {
                // detach this activity and the cast manager from the mini controller
                if (miniController.g_3 == this) {
                    miniController.g_3 = null;
                }
                if (miniController.f == castManager) {
                    miniController.f = null;
                }
                castManager.b(miniController);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Fetched again on each resume; e() follows the registration of castConsumer, while
        // onPause calls f() before b(castConsumer), the reverse order.
        castManager = BaseApplication.getCastManager();
        if (castManager != null) {
            castManager.a(castConsumer);
            castManager.e();
            if (null != miniController) {
                // Passes the controller's present visibility to the subclass callback on every
                // resume, not only when the visibility changes later.
                a(miniController.getVisibility());
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        castManager.f();
        castManager.b(castConsumer);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        mediaRouteMenuItem = castManager.a(menu, R.id.media_route_menu_item);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_show_queue);
        if (item != null) {
            // The queue item is shown only while castManager.h() is true; because the consumer's
            // d() and b() invalidate the menu, this check runs again.
            item.setVisible(castManager.h());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.action_show_queue) {
            Intent intent = new Intent(this, QueueListViewActivity.class);
            startActivity(intent);
        } else if (id == R.id.action_show_queue) {
            Intent intent = new Intent(this, QueueListViewActivity.class);
            startActivity(intent);
        }
        return id == R.id.action_show_queue || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The manager sees each key event first, with 0.05 passed along; normal dispatch happens
        // only when it returns false.
        return castManager.a(event, 0.05) ||
                super.dispatchKeyEvent(event);
    }

    protected final void setupCast() {
        CastUtils.checkPlayServices(this);
        castManager = BaseApplication.getCastManager();

        // A null controller skips both the listener and the manager registration, and onDestroy
        // then skips the detach as well.
        miniController = createMiniController();
        if (null != miniController) {
            miniController.setOnMiniControllerVisibilityChangedListener(this);
            castManager.a(miniController);
        }

        // a() and c() show the connection-lost and connection-recovered toasts; d() and b() only
        // force the options menu to be rebuilt.
        castConsumer = new d() {

            @Override
            public void a(int errorCode, int statusCode) {
                final String reason = errorCode > 0 ? getString(errorCode) : "Not Available";
            }

            @Override
            public void d() {
                BaseCastActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void b() {
                BaseCastActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void a() {
                CastUtils.showToast(BaseCastActivity.this,
                        R.string.chromecast_connection_temp_lost);
            }

            @Override
            public void c() {
                CastUtils.showToast(BaseCastActivity.this,
                        R.string.chromecast_connection_recovered);
            }
        };


        castManager.s();
        castInitialized = true;

    }

    protected abstract MiniController createMiniController();

    /**
     * Receives the mini controller's visibility, both as the listener registered in setupCast and
     * from onResume.
     */
    @Override
    public abstract void a(int visibility);


}
