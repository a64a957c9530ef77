package net.renbemex.android.hdserials2;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import android.os.AsyncTask;
import android.os.Looper;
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
        // This test's background work (its tasks, the tasks that their results start, and Glide's
        // image loads, whose results the main looper takes) ends here, so none of it reaches the
        // next test; then the threads of this test's Glide stop.
        do {
            waitFor(RobolectricCase::threadPoolsIdle);
            Thread.sleep(50);
        } while (!shadowOf(Looper.getMainLooper()).isIdle() || !threadPoolsIdle());
        glidePools().forEach(ThreadPoolExecutor::shutdown);
        clear("net.renbemex.android.hdserials2.helper.DatabaseHelper", "instance");
        clear("net.renbemex.android.hdserials2.rest.HdSerialsApi", "instance");
        clear("net.cyratro.android.videoapputilites.base.BaseApplication", "castManager");
        clear("com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager", "instance");
        clear("net.cyratro.android.videoapputilites.chromecast.queue.CastQueue", "instance");
        clear("com.bumptech.glide.Glide", "glide");
        ((List<?>) field("net.renbemex.android.hdserials2.activity.BaseVideoActivity", "activeInstances").get(null)).clear();
    }

    private static boolean threadPoolsIdle() {
        try {
            List<ThreadPoolExecutor> pools = glidePools();
            pools.add((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR);
            return pools.stream().allMatch(pool -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The disk cache and source threads of the Glide that this test built, if it built one. */
    private static List<ThreadPoolExecutor> glidePools() throws Exception {
        List<ThreadPoolExecutor> pools = new ArrayList<>();
        Object glide = field("com.bumptech.glide.Glide", "glide").get(null);
        if (glide != null) {
            Object engine = field("com.bumptech.glide.Glide", "engine").get(glide);
            Object jobFactory = field("com.bumptech.glide.load.engine.Engine", "engineJobFactory").get(engine);
            for (String name : new String[] {"diskCacheService", "sourceService"}) {
                pools.add((ThreadPoolExecutor) field("com.bumptech.glide.load.engine.Engine$EngineJobFactory", name).get(jobFactory));
            }
        }
        return pools;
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
