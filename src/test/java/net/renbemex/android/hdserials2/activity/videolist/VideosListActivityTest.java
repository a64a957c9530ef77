/*
 * Opens the first subcategory's video list and drives its sort dialog. Choosing the field at index
 * 3 and pressing the negative button gives one order of the six ids. Reopening the dialog and
 * pressing the positive button gives exactly the reverse order.
 */
package net.renbemex.android.hdserials2.activity.videolist;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.activity.BrowseCase;

public class VideosListActivityTest extends BrowseCase {

    @Test
    public void sortDialogReordersByFieldAndDirection() {
        VideosListActivity videos = openFirstSubcategory(startMain());
        // The six ids in the order the list first loads them.
        assertEquals("6,2,5,3,4,1", ids(list(videos.findViewById(R.id.videos_view_ct), 6)));

        videos.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_sort));
        // Runs pending main-looper work so the sort dialog exists before it is read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView fields = dialog.getListView();
        // Selects the field row at index 3, then the negative button applies it.
        fields.performItemClick(fields.getAdapter().getView(3, null, fields), 3, 3);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> ids(list(videos.findViewById(R.id.videos_view_ct), 6)).equals("5,1,2,3,6,4"));

        videos.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_sort));
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ids(list(videos.findViewById(R.id.videos_view_ct), 6)).equals("4,6,3,2,1,5"));
    }
}
