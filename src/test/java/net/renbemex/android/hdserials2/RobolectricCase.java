package net.renbemex.android.hdserials2;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.BackendServer;

/**
 * Base of the app's tests: the stand-in server runs (the JVM proxy points at it), and the app's
 * singletons are cleared after each test, so the next test's Application builds them anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricCase {

    @Before
    public void startServer() {
        BackendServer.start(0);
    }

    @After
    public void resetSingletons() throws Exception {
        // tasks still running finish here, so no result of this test reaches the next one
        FutureTask<Void> queued = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queued);
        queued.get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        clear("net.renbemex.android.hdserials2.helper.DatabaseHelper", "instance");
        clear("net.renbemex.android.hdserials2.rest.HdSerialsApi", "instance");
        clear("net.cyratro.android.videoapputilites.base.BaseApplication", "castManager");
        clear("com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager", "instance");
        clear("net.cyratro.android.videoapputilites.chromecast.queue.CastQueue", "instance");
        clear("com.bumptech.glide.Glide", "glide");
        ((List<?>) field("net.renbemex.android.hdserials2.activity.BaseVideoActivity", "activeInstances").get(null)).clear();
    }

    private static Field field(String className, String name) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void clear(String className, String name) throws Exception {
        field(className, name).set(null, null);
    }

    /**
     * The first view of the type in the tree, depth first, leaving out views that are not visible.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Runs the main looper, letting background tasks post their results, until the condition
     * holds; fails after 10 seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
