/*
 * Checks what MainActivity does on start, depending on the stored sign-in. With none, it sends the
 * user to LoginActivity. Otherwise it downloads readings from MeteringServer into AppDatabase and
 * reports the result in a toast. Each test prepares TelravoPreferences first, often through
 * TestSupport.signIn, which gets a token from the server, and only then calls startMain.
 * waitForToast marks the point where a download has finished, so database and preference checks
 * come after it. tearDown closes the database so readings do not carry over between tests.
 */
package ru.telravo.telravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import ru.telravo.telravo.data.TelravoPreferences;
import ru.telravo.telravo.database.AppDatabase;
import ru.telravo.telravo.database.data.DataEntry;
import ru.telravo.telravo.database.extras.ExtraEntry;
import ru.telravo.telravo.utilities.FormatUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = TestSupport.context();

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
        TestSupport.closeDatabase();
    }

    private MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void waitForToast(int message) {
        String text = context.getString(message);
        TestSupport.waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void startWithoutLoginOpensLoginActivity() {
        MainActivity activity = startMain();

        // Robolectric records the intent the activity started instead of launching it, so the
        // redirect can be checked by class name.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void downloadsTheCurrentMonthAfterSignIn() throws Exception {
        TestSupport.signIn("7767927", "", "");

        startMain();
        waitForToast(R.string.sync_result_OK);

        // This is the same database instance the activity filled; it is read only after the OK
        // toast, when the download has finished.
        AppDatabase db = AppDatabase.getInstance(context);
        List<DataEntry> readings = TestSupport.onBackground(() -> db.dataDao().loadDataBySerialno(7767927));
        LocalDate firstDay = LocalDate.now().withDayOfMonth(1);
        // The first reading of the month is stored at midnight of day 1 in the device's zone, so
        // the expected Date is built with ZoneId.systemDefault().
        Date firstTime = Date.from(firstDay.atStartOfDay(ZoneId.systemDefault()).toInstant());
        DataEntry first = readings.stream().filter(e -> e.getTime().equals(firstTime)).findFirst().get();
        // the stand-in's meter: 1000 and 500 kWh on 2023-01-01, then 10 and 5 kWh a day
        long days = ChronoUnit.DAYS.between(LocalDate.of(2023, 1, 1), firstDay);
        // Tariff 1 starts at 1000 and the total at 1000 + 500 = 1500, growing by 10 and 15 a day;
        // 31 days on, that gives 1310 and 1965.
        assertEquals(1000 + 10 * days, first.getTariff1KWh(), 0.001);
        assertEquals(1500 + 15 * days, first.getTotalKWh(), 0.001);
        // Two readings a day, at 00:00 and 12:00, from day 1 up to yesterday, then today's 00:00
        // reading and, from noon on, its 12:00 one; on the 3rd at 15:00 that is 2 * 2 + 2 = 6.
        long readingsToNow = 2 * ChronoUnit.DAYS.between(firstDay, LocalDate.now())
                + (LocalDateTime.now().getHour() >= 12 ? 2 : 1);
        assertEquals(readingsToNow, readings.size());

        List<ExtraEntry> extras = TestSupport.onBackground(() -> db.extraDao().loadAllExtras());
        // The download also stores one tariff row for the meter and makes it the only entry of the
        // meters list.
        assertEquals(1, extras.size());
        assertEquals(5.5, extras.get(0).getTariff00(), 0.001);
        assertEquals(Arrays.asList("7767927"), TelravoPreferences.getMetersList(context));
    }

    @Test
    public void accountWithoutTheSelectedMeterSwitchesToItsDefaultMeter() {
        // The sign-in stores an empty serial, which is not one of ivanov's meters; the download
        // answers for his default meter with the wrong-meter toast, and the activity then stores
        // that serial and both of his meters.
        TestSupport.signIn("", "ivanov", "secret");

        startMain();
        waitForToast(R.string.sync_result_wrong_meter);

        assertEquals("1000001", TelravoPreferences.getSerialno(context));
        assertEquals(Arrays.asList("1000001", "1000002"), TelravoPreferences.getMetersList(context));
    }

    @Test
    public void staleTokenIsRenewedOnce() {
        // The server never issued this token, so the first request is refused; the OK toast and
        // the changed token show that the activity got a new one with the stored serial and
        // retried.
        TelravoPreferences.setSerialno(context, "7767927");
        TelravoPreferences.setToken(context, "never-issued");

        startMain();
        waitForToast(R.string.sync_result_OK);

        assertNotEquals("never-issued", TelravoPreferences.getToken(context));
    }

    @Test
    public void logoutForgetsTheUserAndOpensLogin() {
        TestSupport.signIn("", "ivanov", "secret");
        TelravoPreferences.setSerialno(context, "1000001");
        TelravoPreferences.setMetersList(context, new ArrayList<>(Arrays.asList("1000001", "1000002")));
        // With a serial, a meters list and a last view date of now already stored, the activity
        // opens without redirecting, which the null next intent confirms.
        TelravoPreferences.setLastViewDate(context, FormatUtils.getCurrentDay(FormatUtils.FORMAT_DASH_YYYYMMDDHHMMSS));
        MainActivity activity = startMain();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Logout resets the serial to "-1" rather than "", clears the other stored values and the
        // meters list, and starts LoginActivity.
        shadowOf(activity).clickMenuItem(R.id.action_logout);

        assertEquals("", TelravoPreferences.getLogin(context));
        assertEquals("", TelravoPreferences.getPassword(context));
        assertEquals("-1", TelravoPreferences.getSerialno(context));
        assertEquals("", TelravoPreferences.getToken(context));
        assertNull(TelravoPreferences.getMetersList(context));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
