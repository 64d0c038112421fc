package ru.telravo.telravo.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telravo.telravo.TestSupport;

/**
 * A download's request and what its answer says, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TelravoConnectionTest {

    private final Context context = TestSupport.context();

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn("", "ivanov", "secret");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void hasWarningsOnlyAfterAnAnswerWithWarnings() {
        TelravoConnection connection = new TelravoConnection();
        assertFalse(connection.hasWarnings());

        assertTrue(connection.getData(context, "01-03-2024", "02-03-2024", "1", "1000001"));
        assertFalse(connection.hasWarnings());

        // not one of ivanov's meters: the answer is for his default meter, with a warning
        assertTrue(connection.getData(context, "01-03-2024", "02-03-2024", "1", "7767927"));
        assertTrue(connection.hasWarnings());
    }
}
