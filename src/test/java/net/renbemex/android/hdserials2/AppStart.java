/*
 * Drives the app's main screen under Robolectric against BackendServer and prints the title and
 * the visible rows of each pager page. It then saves PNG images of the main screen and of the
 * details screen that a tap on the first video opens. settle pumps the main looper for a fixed
 * time so that background loads can post their results. layout measures the decor view at 720 by
 * 1280, and save draws it into a bitmap of the same size. texts flattens a row's text views into
 * one line. The class does not extend RobolectricCase, so it starts the server itself and leaves
 * singletons uncleared.
 */
package net.renbemex.android.hdserials2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import net.renbemex.android.hdserials2.activity.MainActivity;
import net.renbemex.android.hdserials2.activity.VideoDetailsActivity;
import net.renbemex.android.hdserials2.ui.pager.PageProvider;
import standin.BackendServer;

/**
 * The start command (see README): runs the app's main screen against the stand-in server, prints
 * what it shows and saves a picture of it. Not a test; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started explicitly, because no base class does it here; port 0 is passed.
        BackendServer.start(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        PageProvider pages = (PageProvider) pager.getAdapter();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        // Remembered so that the loop can mark the start page and the screen can return to it
        // before the image is taken.
        int start = pager.getCurrentItem();
        // Each page in turn, as a swipe selects it; the start page is marked with a star.
        for (int i = 0; i < pages.getCount(); i++) {
            pager.setCurrentItem(i);
            settle();
            // Layout runs before printing because printItems reads only the list's child views,
            // which exist after layout.
            layout(activity);
            System.out.println((i == start ? "* page: " : "  page: ") + pages.getPageTitle(i));
            printItems(pages.getPage(i));
        }
        pager.setCurrentItem(start);
        settle();
        View root = layout(activity);
        // find skips views that are not visible, so it returns the list of the page now shown.
        AdapterView<?> list = RobolectricCase.find(pages.getPage(start), AdapterView.class);
        save(root, "target/main-screen.png");

        // A tap on the first video opens its details, as a user would.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        // The intent the tap started is used to build the details activity directly.
        Intent details = Shadows.shadowOf(activity).getNextStartedActivity();
        VideoDetailsActivity detailsActivity = Robolectric.buildActivity(VideoDetailsActivity.class, details).setup().get();
        settle();
        System.out.println("Details of video " + details.getIntExtra("video_id", 0) + ": "
                + ((TextView) detailsActivity.findViewById(R.id.title)).getText());
        save(layout(detailsActivity), "target/details-screen.png");
    }

    /**
     * 30 rounds of 100 ms, about 3 seconds with no exit condition; each sleep gives background
     * threads time, and each idle runs what they posted.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    private static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY 720 by 1280 matches the bitmap in save, so the drawing fills the image.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    private static void save(View root, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or the FileOutputStream throws.
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // Newlines are replaced so that each row prints on one line.
            return ((TextView) view).getText().toString().replace('\n', ' ');
        }
        String result = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            // A separator goes only between two non-empty texts: children "A", "" and "B" give
            // "A", then "A", then "A | B".
            result += (result.isEmpty() || text.isEmpty() ? "" : " | ") + text;
        }
        return result;
    }

    private static void printItems(View page) {
        AdapterView<?> list = RobolectricCase.find(page, AdapterView.class);
        // A page without a shown list prints no rows.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            System.out.println("    " + texts(list.getChildAt(i)));
        }
    }
}
