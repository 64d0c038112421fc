package ru.telravo.telravo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import metering.MeteringServer;
import ru.telravo.telravo.data.TelravoConnection;
import ru.telravo.telravo.data.TelravoPreferences;
import ru.telravo.telravo.database.AppDatabase;
import ru.telravo.telravo.utilities.NetworkUtils;

/**
 * What the tests share: the server stand-in on this machine, waiting for the app's background work,
 * and a fresh database for each test.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in afresh from its data file, on the port the app's URLs name. */
    public static void startServer() {
        MeteringServer.start(443);
    }

    public static void stopServer() {
        MeteringServer.stop();
    }

    /** Runs the main looper until the condition holds: AsyncTasks and Room work on their own threads. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Signs in as LoginActivity does: the stored identity gets a token from the stand-in. */
    public static void signIn(String serialno, String login, String password) {
        Context context = context();
        TelravoPreferences.setSerialno(context, serialno);
        TelravoPreferences.setLoginAndPassword(context, login, NetworkUtils.md5(password));
        if (!new TelravoConnection().connect(context)) {
            fail("sign in refused");
        }
    }

    /** Room refuses queries on the main thread, which the test runs on. */
    public static <T> T onBackground(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    /** Lays the list out tall enough for every item to be bound. */
    public static void layoutAll(RecyclerView list) {
        int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY);
        list.measure(width, height);
        list.layout(0, 0, 1080, 100000);
    }

    /** The app keeps one database for the process; each test gets a new one. */
    public static void closeDatabase() throws Exception {
        Field instance = AppDatabase.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        AppDatabase db = (AppDatabase) instance.get(null);
        if (db != null) {
            db.close();
            instance.set(null, null);
        }
    }
}
