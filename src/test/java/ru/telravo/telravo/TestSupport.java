package ru.telravo.telravo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import metering.MeteringServer;
import ru.telravo.telravo.database.AppDatabase;

/**
 * What the tests share: the server stand-in on this machine, waiting for the app's background work,
 * and a fresh database for each test.
 */
final class TestSupport {

    private TestSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in afresh from its data file, on the port the app's URLs name. */
    static void startServer() {
        MeteringServer.start(443);
    }

    static void stopServer() {
        MeteringServer.stop();
    }

    /** Runs the main looper until the condition holds: AsyncTasks and Room work on their own threads. */
    static void waitUntil(String what, BooleanSupplier condition) {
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

    /** The app keeps one database for the process; each test gets a new one. */
    static void closeDatabase() throws Exception {
        Field instance = AppDatabase.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        AppDatabase db = (AppDatabase) instance.get(null);
        if (db != null) {
            db.close();
            instance.set(null, null);
        }
    }
}
