/*
 * Common base for the video-list screens. Subclasses set the content view and read their intent
 * extras in initLayout, then call this initLayout. It asks createVideosView for the videos view,
 * routes that view's progress callbacks to this activity and adds the view to the videos_view_ct
 * frame. The same view is returned as the current page and has its loading cancelled on destroy,
 * and the sort menu item opens the order dialog.
 */
package net.renbemex.android.hdserials2.activity.videolist;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.activity.BaseVideoActivity;
import net.renbemex.android.hdserials2.page.BaseContentView;
import net.renbemex.android.hdserials2.page.BaseVideosView;

public abstract class BaseVideosActivity extends BaseVideoActivity {

    private FrameLayout container;
    protected BaseVideosView videosView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        videosView = createVideosView();
        // The page forwards its showProgress and hideProgress calls to this activity.
        videosView.setOnIndeterminateProgressListener(this);

        // R.id.videos_view_ct must exist in the layout the subclass set before calling this
        // method, otherwise findViewById returns null and addView throws.
        container = (FrameLayout) findViewById(R.id.videos_view_ct);
        container.addView(videosView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        int id = item.getItemId();
        switch (id) {
            case R.id.menu_action_sort:
                showOrderDialog();
                result = true;
                break;
            default:
                // Any item other than sort goes to the parent class.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        // Stops any running list and grid load tasks before the activity is torn down.
        videosView.cancelLoading();
        super.onDestroy();
    }

    /**
     * Creates the videos view shown by this activity.
     */
    protected abstract BaseVideosView createVideosView();

    @Override
    protected final BaseContentView getCurrentPage() {
        return videosView;
    }
}
