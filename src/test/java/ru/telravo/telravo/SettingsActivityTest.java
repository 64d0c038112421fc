/*
 * Checks that a setting changed in SettingsActivity makes a paused MainActivity download and list
 * its readings again when it resumes. setUp sets the last view date to now and raises the
 * settings-changed flag, so the first start of MainActivity downloads the report period. startMain
 * waits for that list and then pauses the activity. choose stores a value the way the preference
 * dialog would and asserts that the flag is raised again. main.resume() then brings the new
 * download, and firstTotal reads the total of the first reading row.
 */
package ru.telravo.telravo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import ru.telravo.telravo.data.TelravoPreferences;
import ru.telravo.telravo.databinding.DataListItemBinding;
import ru.telravo.telravo.utilities.FormatUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Context context = TestSupport.context();
    /**
     * The controller, not just the activity, is kept so that a test can pause and resume the same
     * MainActivity around a settings change.
     */
    private ActivityController<MainActivity> main;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TelravoPreferences.setLastViewDate(context, FormatUtils.getCurrentDay(FormatUtils.FORMAT_DASH_YYYYMMDDHHMMSS));
        TelravoPreferences.setSettingsChanged(context, true);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
        TestSupport.closeDatabase();
    }

    /** MainActivity downloads the report period; waits for that download's list. */
    private void waitForDownload(int readings) {
        String ok = context.getString(R.string.sync_result_OK);
        TestSupport.waitUntil("download", () -> ok.equals(ShadowToast.getTextOfLatestToast()));
        // header, graph, table header, then the readings
        TestSupport.waitUntil(readings + " readings", () -> list.getAdapter().getItemCount() == 3 + readings);
        // Clearing the toast record makes the next waitForDownload wait for a new OK toast instead
        // of matching this one.
        ShadowToast.reset();
    }

    private void startMain(int readings) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        list = main.get().findViewById(R.id.data_recyclerview);
        waitForDownload(readings);
        // Pausing leaves the activity in the state it has while SettingsActivity covers it, so
        // resume() runs as it does on returning from settings.
        main.pause();
    }

    /** Chooses a value in a list setting, as its dialog does. */
    private void choose(int key, String value) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentByTag("settings_fragment");
        ListPreference preference = fragment.findPreference(context.getString(key));
        // The serial setting offers only the stored meters list, here ivanov's two meters.
        if (key == R.string.pref_serialno_key) {
            assertArrayEquals(new CharSequence[]{"1000001", "1000002"}, preference.getEntryValues());
        }
        // callChangeListener runs the listener SettingsActivity installed, and the value is stored
        // only if that listener accepts it, as the dialog does; the listener is also what must
        // raise the settings-changed flag.
        if (preference.callChangeListener(value)) {
            preference.setValue(value);
        }
        assertTrue(TelravoPreferences.getSettingsChanged(context));
    }

    private String firstTotal() {
        TestSupport.layoutAll(list);
        DataListItemBinding row = (DataListItemBinding)
                ((TelravoDataAdapter.BindingViewHolder) list.findViewHolderForAdapterPosition(3)).binding;
        return row.totalSum.getText().toString();
    }

    @Test
    public void changedDataTypeIsDownloadedAndListedOnResume() {
        TestSupport.signIn("7767927", "", "");
        TelravoPreferences.setReportDateFrom(context, "01.03.2024");
        TelravoPreferences.setReportDateTo(context, "05.03.2024");
        // daily: 00:00 of 1 to 5 March
        startMain(5);

        // Data type "0" lists every reading, where the first download listed only 00:00 readings.
        choose(R.string.pref_data_type_key, "0");
        // Resuming with the flag raised downloads again; the nine rows are two a day for 1 to 4
        // March plus 5 March at 00:00.
        main.resume();

        // all: 00:00 and 12:00, up to 5 March 00:00
        waitForDownload(9);
    }

    @Test
    public void chosenMeterIsListed() {
        // Signing in with both serial 1000001 and ivanov's login is what gives the serial setting
        // his meters to offer.
        TestSupport.signIn("1000001", "ivanov", "secret");
        TelravoPreferences.setMetersList(context, new ArrayList<>(Arrays.asList("1000001", "1000002")));
        TelravoPreferences.setReportDateFrom(context, "01.03.2024");
        TelravoPreferences.setReportDateTo(context, "03.03.2024");
        startMain(3);
        // The first day's totals differ between the two meters, 1944.00 here and 250.00 below, so
        // the second value shows the list now holds the chosen meter.
        assertEquals("1944.00", firstTotal());

        choose(R.string.pref_serialno_key, "1000002");
        main.resume();

        waitForDownload(3);
        assertEquals("250.00", firstTotal());
    }

    @Test
    public void registrationButtonOpensRegistration() {
        // Clicking the registration button in SettingsActivity's own layout starts
        // RegistrationActivity, which Robolectric records.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.findViewById(R.id.registration_button).performClick();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
    }
}
