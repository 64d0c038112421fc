/*
 * Tests the rows TelravoDataAdapter puts in MainActivity's RecyclerView. They are a header with
 * the period buttons, a graph, a table header, reading rows and a total row, or a no-data row when
 * the period is empty. setUp stores serial 7767927, a last view date of now and 1 to 3 March as
 * the period. The first two tests fill AppDatabase directly and run without a server, while the
 * third starts MeteringServer and downloads. item lays the list out tall enough to bind every
 * position and casts the binding to whatever type the caller assigns it to.
 */
package ru.telravo.telravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ru.telravo.telravo.data.TelravoPreferences;
import ru.telravo.telravo.database.AppDatabase;
import ru.telravo.telravo.database.data.DataEntry;
import ru.telravo.telravo.database.extras.ExtraEntry;
import ru.telravo.telravo.databinding.DataListItemBinding;
import ru.telravo.telravo.databinding.DataListItemGraphBinding;
import ru.telravo.telravo.databinding.DataListItemNoDataBinding;
import ru.telravo.telravo.databinding.DataListItemTotalBinding;
import ru.telravo.telravo.databinding.HeaderListItemBinding;
import ru.telravo.telravo.utilities.FormatUtils;

/**
 * MainActivity's readings list, with the user signed in by meter 7767927 and the last download
 * recent enough for no new one to start.
 */
@RunWith(RobolectricTestRunner.class)
public class TelravoDataAdapterTest {

    private final Context context = TestSupport.context();
    private RecyclerView list;

    @Before
    public void setUp() {
        TelravoPreferences.setSerialno(context, "7767927");
        TelravoPreferences.setLastViewDate(context, FormatUtils.getCurrentDay(FormatUtils.FORMAT_DASH_YYYYMMDDHHMMSS));
        TelravoPreferences.setReportDateFrom(context, "01.03.2024");
        TelravoPreferences.setReportDateTo(context, "03.03.2024");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
        TestSupport.closeDatabase();
    }

    private static Date march(int day) throws Exception {
        // The fixed pattern and English locale make the parse independent of the device's locale;
        // each date is midnight in the default zone.
        return new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).parse(day + ".03.2024");
    }

    private void startMain() {
        // setup() runs the activity through to resume, which starts the database query the list is
        // filled from.
        list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.data_recyclerview);
    }

    private <T> T item(int position) {
        TestSupport.layoutAll(list);
        // The cast is unchecked, so asking for the wrong binding type fails with
        // ClassCastException at the caller's assignment.
        return (T) ((TelravoDataAdapter.BindingViewHolder) list.findViewHolderForAdapterPosition(position)).binding;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void listShowsReadingsTheirDifferencesAndTheMoneyToPay() throws Exception {
        AppDatabase db = AppDatabase.getInstance(context);
        TestSupport.onBackground(() -> {
            // Three readings with totals 100, 110 and 125, tariff 1 values 60, 66 and 75, tariff 2
            // values 40, 44 and 50, and no tariff 3.
            db.dataDao().insertDataEntry(new DataEntry(7767927, march(1), 100.0, 60.0, 40.0, null));
            db.dataDao().insertDataEntry(new DataEntry(7767927, march(2), 110.0, 66.0, 44.0, null));
            db.dataDao().insertDataEntry(new DataEntry(7767927, march(3), 125.0, 75.0, 50.0, null));
            // Kt 2, the meter's default plan 1: tariff 1 at 6.0 and tariff 2 at 3.0
            db.extraDao().insertExtraEntry(new ExtraEntry(7767927, 0, 1, 2.0, 5.5, 6.0, 3.0, null,
                    null, null, null, null, null, null));
            return null;
        });
        startMain();
        // Six items: header, graph, table header, the first two readings, and the total row, which
        // carries the last reading.
        TestSupport.waitUntil("the list", () -> list.getAdapter().getItemCount() == 6);

        HeaderListItemBinding header = item(0);
        assertEquals(TelravoPreferences.getTxbDateFrom(context), header.btnDateFrom.getText().toString());
        DataListItemGraphBinding graph = item(1);
        // The graph has one point per reading after the first, 2 for 3 readings, and the second
        // point is 125 - 110 = 15.
        assertEquals(2, graph.chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(15f, graph.chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.001f);

        DataListItemBinding first = item(3);
        assertEquals("01.03.2024", text(first.dateDate));
        assertEquals("00:00", text(first.dateTime));
        assertEquals("100.00", text(first.totalSum));
        // The first reading has no earlier one, so its difference is blank.
        assertEquals("", text(first.totalDiffer));
        DataListItemBinding second = item(4);
        // Differences to the previous reading are 110 - 100 = 10, 66 - 60 = 6 and 44 - 40 = 4;
        // tariff 3 has no values, so its cell stays blank.
        assertEquals("10.00", text(second.totalDiffer));
        assertEquals("6.00", text(second.tarif1Differ));
        assertEquals("4.00", text(second.tarif2Differ));
        assertEquals("", text(second.tarif3Differ));

        DataListItemTotalBinding total = item(5);
        assertEquals("125.00", text(total.totalSum));
        // The total row's difference is to the reading before it, 125 - 110, without Kt.
        assertEquals("15.00", text(total.totalDiffer));
        // Consumption over the period is multiplied by Kt 2: total (125 - 100) * 2 = 50, tariff 1
        // (75 - 60) * 2 = 30, tariff 2 (50 - 40) * 2 = 20; priced at 6.0 and 3.0 these give 180 +
        // 60 = 240 to pay.
        assertEquals("50.00", text(total.totalConsumption));
        assertEquals("30.00", text(total.tarif1Consumption));
        assertEquals("20.00", text(total.tarif2Consumption));
        assertEquals("", text(total.tarif3Consumption));
        // Plan 1 prices by tariff, so the total's own price is blank.
        assertEquals("", text(total.totalTarifValue));
        assertEquals("6.00", text(total.tarif1TarifValue));
        assertEquals("180.00", text(total.tarif1MoneySum));
        assertEquals("60.00", text(total.tarif2MoneySum));
        assertEquals("240.00", text(total.totalToPay));

        // a plan the user chose wins over the meter's: plan 0 prices the total alone
        TelravoPreferences.setTariff(context, "0");
        // notifyDataSetChanged makes the adapter rebind its rows, and so read the tariff setting
        // again.
        list.getAdapter().notifyDataSetChanged();
        total = item(5);
        assertEquals("5.50", text(total.totalTarifValue));
        assertEquals("", text(total.tarif1TarifValue));
        // Plan 0 prices the whole consumption, 50 * 5.5 = 275, and leaves the tariff 1 price
        // blank.
        assertEquals("275.00", text(total.totalMoneySum));
        assertEquals("275.00", text(total.totalToPay));
    }

    @Test
    public void periodWithoutReadingsShowsTheNoDataRow() {
        startMain();
        // With no readings the list has three items, and the no-data row takes position 2, where
        // the table header would be.
        TestSupport.waitUntil("the list", () -> list.getAdapter().getItemCount() == 3);

        assertTrue(item(2) instanceof DataListItemNoDataBinding);
        DataListItemGraphBinding graph = item(1);
        assertEquals(View.VISIBLE, graph.messageGraphNoDataTextview.getVisibility());
        assertEquals(View.GONE, graph.pbLoadingIndicator.getVisibility());
    }

    @Test
    public void headerPicksThePeriodAndGetsItsData() {
        // Only this test needs the server, for the download that the Get data button starts.
        TestSupport.startServer();
        TestSupport.signIn("7767927", "", "");
        startMain();
        HeaderListItemBinding header = item(0);

        // the month dialog sets both dates: last month runs to the first day of this one
        header.btnSelectMonth.performClick();
        AlertDialog months = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the month list is last month, which sets From to its first day and To to
        // the first day of this month, as computed below.
        months.getListView().performItemClick(null, 1, 1);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        String thisMonth = FormatUtils.formatDots.format(c.getTime());
        c.add(Calendar.MONTH, -1);
        assertEquals(FormatUtils.formatDots.format(c.getTime()), header.btnDateFrom.getText().toString());
        assertEquals(thisMonth, header.btnDateTo.getText().toString());
        assertEquals(thisMonth, TelravoPreferences.getTxbDateTo(context));

        // a picked date goes to its button
        header.btnDateFrom.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate followed by the positive button makes the dialog deliver the date to its
        // listener, and idling the main looper lets it reach the button and the preferences.
        picker.updateDate(2024, Calendar.MARCH, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05.03.2024", header.btnDateFrom.getText().toString());
        assertEquals("05.03.2024", TelravoPreferences.getTxbDateFrom(context));

        // Get data downloads for the period the buttons show, so setting the To text directly is
        // enough.
        header.btnDateTo.setText("07.03.2024");
        header.btnGetData.performClick();
        String ok = context.getString(R.string.sync_result_OK);
        TestSupport.waitUntil("download", () -> ok.equals(ShadowToast.getTextOfLatestToast()));
        // daily readings of 5 to 7 March: two rows and the total row
        TestSupport.waitUntil("the list", () -> list.getAdapter().getItemCount() == 6);
        // The daily readings of 5 and 6 March are the reading rows, and 7 March is carried by the
        // total row.
        DataListItemBinding first = item(3);
        assertEquals("05.03.2024", text(first.dateDate));
        DataListItemTotalBinding total = item(5);
        assertEquals("07.03.2024", text(total.dateDate));
    }
}
