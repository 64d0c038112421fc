/*
 * Fills AppDatabase by running TelravoSyncData.syncData against MeteringServer, as a download
 * would, then checks what is stored and what DataViewModel shows. setUp signs in by serial 7767927
 * so sync requests carry a token, and tearDown closes the process-wide database so each test
 * starts empty. sync runs off the main thread, where Room allows queries, and returns syncData's
 * result code. shown stores a data type in preferences, builds a DataViewModel and waits for its
 * LiveData to get a value.
 */
package ru.telravo.telravo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.LiveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.telravo.telravo.TestSupport;
import ru.telravo.telravo.data.TelravoPreferences;
import ru.telravo.telravo.data.TelravoSyncData;
import ru.telravo.telravo.database.data.DataEntry;
import ru.telravo.telravo.database.data.DataViewModel;
import ru.telravo.telravo.database.extras.ExtraEntry;

/**
 * The app's own database, filled by the steps a download runs against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AppDatabase db;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn("7767927", "", "");
        db = AppDatabase.getInstance(context);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
        TestSupport.closeDatabase();
    }

    private int sync(String from, String to, String dataType) throws Exception {
        // Dates are passed in dashed day-month-year form, and the meter is always 7767927.
        return TestSupport.onBackground(() -> TelravoSyncData.syncData(context, from, to, dataType, "7767927"));
    }

    @Test
    public void overlappingDownloadReplacesReadingsOfTheSameTime() throws Exception {
        assertEquals(TelravoSyncData.SYNC_RESULT_OK, sync("01-03-2024", "05-03-2024", "1"));
        // The second range overlaps 3 to 5 March; 16 rows with 16 distinct times shows that a
        // reading of an already stored time replaced the old one instead of being added.
        assertEquals(TelravoSyncData.SYNC_RESULT_OK, sync("03-03-2024", "08-03-2024", "1"));

        List<DataEntry> readings = TestSupport.onBackground(() -> db.dataDao().loadDataBySerialno(7767927));
        Set<Date> times = new HashSet<>();
        for (DataEntry entry : readings) {
            times.add(entry.getTime());
        }
        // 00:00 and 12:00 of 1 to 8 March, each once
        assertEquals(16, readings.size());
        assertEquals(16, times.size());
    }

    @Test
    public void downloadRemovesReadingsAndExtrasOfMetersNoLongerListed() throws Exception {
        TestSupport.onBackground(() -> {
            // A reading and a tariff row for a meter that is not in the signed-in meter list.
            db.dataDao().insertDataEntry(new DataEntry(5555555, new Date(), 1.0, 1.0, null, null));
            db.extraDao().insertExtraEntry(new ExtraEntry(5555555, 0, 0, 1.0, 1.0, null, null, null,
                    null, null, null, null, null, null));
            return null;
        });

        assertEquals(TelravoSyncData.SYNC_RESULT_OK, sync("01-03-2024", "02-03-2024", "1"));

        List<DataEntry> readings = TestSupport.onBackground(() -> db.dataDao().loadAllReceivedData());
        for (DataEntry entry : readings) {
            assertEquals(Integer.valueOf(7767927), entry.getSerialno());
        }
        // After the sync only 7767927's four readings of 1 and 2 March and its single tariff row
        // remain.
        assertEquals(4, readings.size());
        List<ExtraEntry> extras = TestSupport.onBackground(() -> db.extraDao().loadAllExtras());
        assertEquals(1, extras.size());
        assertEquals(Integer.valueOf(7767927), extras.get(0).getSerialno());
    }

    private List<DataEntry> shown(String dataType) {
        TelravoPreferences.setDataType(context, dataType);
        // A new DataViewModel is built after each data type change, and observeForever keeps its
        // LiveData active so it gets a value without a lifecycle owner.
        LiveData<List<DataEntry>> view = new DataViewModel(db, context).getDataView();
        view.observeForever(entries -> { });
        TestSupport.waitUntil("readings", () -> view.getValue() != null);
        return view.getValue();
    }

    @Test
    public void viewModelFiltersThePeriodByDataType() throws Exception {
        assertEquals(TelravoSyncData.SYNC_RESULT_OK, sync("01-01-2024", "31-03-2024", "0"));
        TelravoPreferences.setReportDateFrom(context, "01.01.2024");
        TelravoPreferences.setReportDateTo(context, "31.03.2024");

        // every reading up to 31 March 00:00, oldest first
        List<DataEntry> all = shown("0");
        // The period has 31 + 29 + 31 = 91 days; two readings a day for the first 90 gives 180,
        // plus 31 March at 00:00 gives 181.
        assertEquals(181, all.size());
        assertTrue(all.get(0).getTime().before(all.get(1).getTime()));
        // 00:00 of each of the 91 days
        assertEquals(91, shown("1").size());
        // the 31st at 00:00: January and March
        assertEquals(2, shown("2").size());
        // Sundays at 00:00, as 31 March 2024 is one
        assertEquals(13, shown("3").size());
    }
}
