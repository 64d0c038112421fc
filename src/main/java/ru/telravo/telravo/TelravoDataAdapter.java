/*
 * Turns the downloaded readings and the meter's extras into RecyclerView rows. buildViewTypes lays
 * out one view type per row from the orientation, the display settings and the readings. It runs
 * again, followed by a full refresh, whenever setDataEntries or setExtraEntry supplies new data.
 * onBindViewHolder fills each row: the header from the saved dates, with date pickers and the two
 * handler callbacks, and the graph from consecutive differences. Each reading row is filled from
 * its entry and the one before, and the total row adds the whole-period consumption scaled by kt
 * and priced by the chosen tariff plan.
 */
package ru.telravo.telravo;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ru.telravo.telravo.data.TelravoPreferences;
import ru.telravo.telravo.database.data.DataEntry;
import ru.telravo.telravo.database.extras.ExtraEntry;
import ru.telravo.telravo.databinding.DataListItemBinding;
import ru.telravo.telravo.databinding.DataListItemGraphBinding;
import ru.telravo.telravo.databinding.DataListItemNoDataBinding;
import ru.telravo.telravo.databinding.DataListItemTableHeaderBinding;
import ru.telravo.telravo.databinding.DataListItemTotalBinding;
import ru.telravo.telravo.databinding.HeaderListItemBinding;
import ru.telravo.telravo.utilities.DisplayUtils;
import ru.telravo.telravo.utilities.FormatUtils;

/**
 * The readings screen as one list: the period header, the graph, then the table (its header, a row
 * per reading, oldest first, and the last reading as the total row with consumption and money), or
 * the no-data row when the period has no readings. Each column holds the total and the tariff 1-3
 * readings, in that order.
 */
public class TelravoDataAdapter extends RecyclerView.Adapter<TelravoDataAdapter.BindingViewHolder> {

    /**
     * Row kinds stored in mViewTypes and returned by getItemViewType; they only need to be
     * distinct.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_GRAPH = 1;
    private static final int VIEW_TYPE_TABLE_HEADER = 2;
    private static final int VIEW_TYPE_DATA = 3;
    private static final int VIEW_TYPE_TOTAL = 4;
    private static final int VIEW_TYPE_NO_DATA = 5;

    /**
     * Reading times on a 24-hour clock, such as 14:05.
     */
    private static final SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    /**
     * Used for resources, preferences, inflating rows and building the date picker dialog.
     */
    private final Context mContext;
    private final TelravoDataAdapterOnClickHandler mClickHandler;

    // null until the first entries arrive
    private List<DataEntry> mDataEntries;
    /**
     * Meter settings for kt and prices. While this is null, the total row uses kt 1 and shows no
     * prices.
     */
    private ExtraEntry mExtraEntry;

    /**
     * One view type per list row, in display order; getItemCount and getItemViewType read it
     * directly.
     */
    private final List<Integer> mViewTypes = new ArrayList<>();
    // position of the first reading row
    private int mFirstRowPosition;

    /**
     * Implemented by the host; the adapter only forwards header button presses to it.
     */
    public interface TelravoDataAdapterOnClickHandler {
        /**
         * Receives the texts of the two date buttons exactly as they are shown.
         */
        void onGetDataClick(String dateFromDotsDDMMYYYY, String dateToDotsDDMMYYYY);

        /**
         * Receives the buttons themselves, so the handler can change their dates.
         */
        void onSelectMonthClick(Context context, Button btnDateFrom, Button btnDateTo);
    }

    public TelravoDataAdapter(Context context, TelravoDataAdapterOnClickHandler clickHandler) {
        mContext = context;
        mClickHandler = clickHandler;
        // Built at once, while mDataEntries is still null, so the header and the loading state
        // show before any readings arrive.
        buildViewTypes();
    }

    /**
     * Keeps the row's binding so the bind code can cast it to the layout that its view type
     * inflated.
     */
    static class BindingViewHolder extends RecyclerView.ViewHolder {
        final ViewBinding binding;

        BindingViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setDataEntries(List<DataEntry> dataEntries) {
        mDataEntries = dataEntries;
        // Rebuilt before notifying, because the number of reading rows and the no-data row depend
        // on the entries.
        buildViewTypes();
        // The whole list is redrawn because rows can appear or vanish anywhere in it.
        notifyDataSetChanged();
    }

    public void setExtraEntry(ExtraEntry extraEntry) {
        mExtraEntry = extraEntry;
        // Rebuilt here too, so the graph and table settings are read again.
        buildViewTypes();
        notifyDataSetChanged();
    }

    private void buildViewTypes() {
        // Orientation is read on each rebuild, so the layout follows the current configuration.
        boolean landscape = mContext.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        mViewTypes.clear();
        mViewTypes.add(VIEW_TYPE_HEADER);
        // Landscape always shows the graph; portrait shows it only when the vertical-graph setting
        // is on.
        if (landscape || TelravoPreferences.showGraphVertical(mContext)) {
            mViewTypes.add(VIEW_TYPE_GRAPH);
        }
        // Portrait always shows the table; landscape shows it only when the horizontal-table
        // setting is on.
        if (!landscape || TelravoPreferences.showTableHorizontal(mContext)) {
            // Null (still loading) and empty both give the single no-data row.
            if (mDataEntries == null || mDataEntries.isEmpty()) {
                mViewTypes.add(VIEW_TYPE_NO_DATA);
            } else {
                mViewTypes.add(VIEW_TYPE_TABLE_HEADER);
                // Reading rows map to entries by subtracting this position. Example: portrait
                // without the graph and three entries gives HEADER, TABLE_HEADER, DATA, DATA,
                // TOTAL, so this is 2 and positions 2 and 3 show entries 0 and 1.
                mFirstRowPosition = mViewTypes.size();
                // Starts at 1, so there is one row fewer than entries and the last entry goes to
                // the total row instead. A single entry gives no data rows, only the total.
                for (int i = 1; i < mDataEntries.size(); i++) {
                    mViewTypes.add(VIEW_TYPE_DATA);
                }
                mViewTypes.add(VIEW_TYPE_TOTAL);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mViewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mViewTypes.get(position);
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return new BindingViewHolder(HeaderListItemBinding.inflate(inflater, parent, false));
            case VIEW_TYPE_GRAPH:
                return new BindingViewHolder(DataListItemGraphBinding.inflate(inflater, parent, false));
            case VIEW_TYPE_TABLE_HEADER:
                return new BindingViewHolder(DataListItemTableHeaderBinding.inflate(inflater, parent, false));
            case VIEW_TYPE_DATA:
                return new BindingViewHolder(DataListItemBinding.inflate(inflater, parent, false));
            case VIEW_TYPE_TOTAL:
                return new BindingViewHolder(DataListItemTotalBinding.inflate(inflater, parent, false));
            // buildViewTypes adds nothing else, so only the no-data type reaches here.
            default:
                return new BindingViewHolder(DataListItemNoDataBinding.inflate(inflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        // The holder's own type picks the binding; the table header and no-data rows have nothing
        // to fill.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_HEADER:
                bindHeader((HeaderListItemBinding) holder.binding);
                break;
            case VIEW_TYPE_GRAPH:
                bindGraph((DataListItemGraphBinding) holder.binding);
                break;
            case VIEW_TYPE_DATA:
                DataListItemBinding row = (DataListItemBinding) holder.binding;
                // Entry index of this row; index 0 has no earlier reading, so its differences show
                // empty.
                int index = position - mFirstRowPosition;
                DataEntry entry = mDataEntries.get(index);
                bindReading(row.dateDate, row.dateTime,
                        new TextView[]{row.totalSum, row.tarif1Sum, row.tarif2Sum, row.tarif3Sum},
                        new TextView[]{row.totalDiffer, row.tarif1Differ, row.tarif2Differ, row.tarif3Differ},
                        entry, index > 0 ? mDataEntries.get(index - 1) : null);
                break;
            case VIEW_TYPE_TOTAL:
                bindTotal((DataListItemTotalBinding) holder.binding);
                break;
            default:
                break;
        }
    }

    private void bindHeader(final HeaderListItemBinding header) {
        // The dates come from the saved txb values, so they survive rebinding.
        header.btnDateFrom.setText(TelravoPreferences.getTxbDateFrom(mContext));
        header.btnDateTo.setText(TelravoPreferences.getTxbDateTo(mContext));
        // Listeners are set on every bind because a recycled holder may be bound again.
        header.btnDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDate(header.btnDateFrom, true);
            }
        });
        header.btnDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDate(header.btnDateTo, false);
            }
        });
        header.btnSelectMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickHandler.onSelectMonthClick(mContext, header.btnDateFrom, header.btnDateTo);
            }
        });
        header.btnGetData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the dates as the buttons show them, including any picked since the last
                // bind.
                mClickHandler.onGetDataClick(header.btnDateFrom.getText().toString(),
                        header.btnDateTo.getText().toString());
            }
        });
    }

    /**
     * Opens a date picker on the button's date; the picked date goes to the button and is kept as
     * the txb date.
     */
    private void pickDate(final Button button, final boolean dateFrom) {
        // The button text is parsed in the dots day-month-year format, with today's value for each
        // part passed as the third argument.
        String date = button.getText().toString();
        Calendar c = Calendar.getInstance();
        int year = FormatUtils.getYear(date, FormatUtils.FORMAT_DOTS_DDMMYYYY, c.get(Calendar.YEAR));
        // Calendar and DatePickerDialog count months 0-11. Today's month is passed one higher and
        // the result is brought one lower: in March, Calendar.MONTH is 2, so 3 goes in and 2 goes
        // to the dialog.
        int month = FormatUtils.getMonth(date, FormatUtils.FORMAT_DOTS_DDMMYYYY, c.get(Calendar.MONTH) + 1) - 1;
        int day = FormatUtils.getDay(date, FormatUtils.FORMAT_DOTS_DDMMYYYY, c.get(Calendar.DAY_OF_MONTH));
        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // Only year, month and day are set; the time of day stays as now and is not part
                // of the formatted text.
                picked.set(year, month, dayOfMonth);
                String text = FormatUtils.formatDots.format(picked.getTime());
                button.setText(text);
                // Saved right away, so the header keeps the picked date after rebinding even if no
                // download follows.
                if (dateFrom) {
                    TelravoPreferences.setTxbDateFrom(mContext, text);
                } else {
                    TelravoPreferences.setTxbDateTo(mContext, text);
                }
            }
        }, year, month, day).show();
    }

    /**
     * The chart gets each reading's total consumption since the previous reading, at its hours
     * since the first reading.
     */
    private void bindGraph(DataListItemGraphBinding graph) {
        // Null entries mean nothing has loaded yet, so only the loading indicator shows.
        DisplayUtils.setVisibility(graph.pbLoadingIndicator, mDataEntries == null);
        // Each point is a difference between two readings, so fewer than two readings give the
        // no-data message instead of the chart.
        boolean noData = mDataEntries != null && mDataEntries.size() < 2;
        DisplayUtils.setVisibility(graph.messageGraphNoDataTextview, noData);
        DisplayUtils.setVisibility(graph.chart, mDataEntries != null && !noData);
        if (mDataEntries == null || noData) {
            return;
        }
        long firstTime = mDataEntries.get(0).getTime().getTime();
        List<Entry> chartEntries = new ArrayList<>();
        for (int i = 1; i < mDataEntries.size(); i++) {
            Double consumption = difference(mDataEntries.get(i).getTotalKWh(),
                    mDataEntries.get(i - 1).getTotalKWh());
            // A pair with a missing total is skipped rather than drawn as 0.
            if (consumption != null) {
                // Milliseconds to hours: a reading 90 minutes after the first is placed at 5400000
                // / 3600000 = 1.5.
                float hours = (mDataEntries.get(i).getTime().getTime() - firstTime) / 3600000f;
                chartEntries.add(new Entry(hours, consumption.floatValue()));
            }
        }
        graph.chart.setData(new LineData(new LineDataSet(chartEntries, mContext.getString(R.string.consumption_text))));
        // Redraws the chart with the new data.
        graph.chart.invalidate();
    }

    private void bindTotal(DataListItemTotalBinding total) {
        // The total row shows the last reading and its step from the one before, the same way a
        // reading row does; a single entry has no previous reading.
        int last = mDataEntries.size() - 1;
        DataEntry first = mDataEntries.get(0);
        DataEntry lastEntry = mDataEntries.get(last);
        bindReading(total.dateDate, total.dateTime,
                new TextView[]{total.totalSum, total.tarif1Sum, total.tarif2Sum, total.tarif3Sum},
                new TextView[]{total.totalDiffer, total.tarif1Differ, total.tarif2Differ, total.tarif3Differ},
                lastEntry, last > 0 ? mDataEntries.get(last - 1) : null);

        TextView[] consumptionViews = {total.totalConsumption, total.tarif1Consumption,
                total.tarif2Consumption, total.tarif3Consumption};
        TextView[] priceViews = {total.totalTarifValue, total.tarif1TarifValue,
                total.tarif2TarifValue, total.tarif3TarifValue};
        TextView[] moneyViews = {total.totalMoneySum, total.tarif1MoneySum,
                total.tarif2MoneySum, total.tarif3MoneySum};

        // kt multiplies every consumption; it is 1 when the extras or their kt are missing.
        double kt = (mExtraEntry == null || mExtraEntry.getKt() == null) ? 1 : mExtraEntry.getKt();
        Double[] firstValues = readings(first);
        Double[] lastValues = readings(lastEntry);
        Double[] prices = prices();
        Double toPay = null;
        for (int i = 0; i < 4; i++) {
            // Consumption spans the whole period, from the first reading to the last, not just the
            // last step.
            Double consumption = difference(lastValues[i], firstValues[i]);
            if (consumption != null) {
                consumption = consumption * kt;
            }
            // Money needs both a consumption and a price. Example: total readings 100 and 150 with
            // kt 2 give 100, and a price of 5 gives 500.
            Double money = (consumption == null || prices[i] == null) ? null : consumption * prices[i];
            if (money != null) {
                // Only priced columns are added. Plan 0 prices only the total and plans 1-3 price
                // only the tariffs, so the total and its tariffs are never counted twice. With no
                // priced column the sum stays null and shows empty.
                toPay = (toPay == null) ? money : toPay + money;
            }
            consumptionViews[i].setText(format(consumption));
            priceViews[i].setText(format(prices[i]));
            moneyViews[i].setText(format(money));
        }
        total.totalToPay.setText(format(toPay));
        DisplayUtils.setVisibility(total.hintGraphTextview, TelravoPreferences.showHints(mContext));
    }

    /**
     * The prices of the total and tariff 1-3 columns. The plan is the tariff setting once the user
     * has chosen one, else the meter's default. Plan 0 prices the total with tariff00; plan n
     * prices tariff 1, 2 and 3 with tariff{n}0, tariff{n}1 and tariff{n}2 where the plan has them.
     */
    private Double[] prices() {
        Double[] prices = new Double[4];
        if (mExtraEntry == null) {
            return prices;
        }
        int plan;
        try {
            // The stored tariff setting is a number kept as text; anything else counts as not
            // chosen.
            plan = Integer.parseInt(TelravoPreferences.getTariff(mContext));
        } catch (NumberFormatException e) {
            plan = -1;
        }
        // A negative plan, including an unparsable one, falls back to the meter's default when
        // there is one; without a default no column is priced.
        if (plan < 0 && mExtraEntry.getDefaultTariff() != null) {
            plan = mExtraEntry.getDefaultTariff();
        }
        // Plan 1 prices only tariffs 1 and 2; plans outside 0-3 price nothing.
        switch (plan) {
            case 0:
                prices[0] = mExtraEntry.getTariff00();
                break;
            case 1:
                prices[1] = mExtraEntry.getTariff10();
                prices[2] = mExtraEntry.getTariff11();
                break;
            case 2:
                prices[1] = mExtraEntry.getTariff20();
                prices[2] = mExtraEntry.getTariff21();
                prices[3] = mExtraEntry.getTariff22();
                break;
            case 3:
                prices[1] = mExtraEntry.getTariff30();
                prices[2] = mExtraEntry.getTariff31();
                prices[3] = mExtraEntry.getTariff32();
                break;
            default:
                break;
        }
        return prices;
    }

    private void bindReading(TextView dateView, TextView timeView, TextView[] sumViews,
                             TextView[] differViews, DataEntry entry, DataEntry previous) {
        dateView.setText(FormatUtils.formatDots.format(entry.getTime()));
        timeView.setText(formatTime.format(entry.getTime()));
        Double[] values = readings(entry);
        // With no previous reading every difference is null and shows empty.
        Double[] previousValues = previous == null ? new Double[4] : readings(previous);
        // Index i pairs the same column in the values, the previous values and both view arrays:
        // total, then tariffs 1-3.
        for (int i = 0; i < 4; i++) {
            sumViews[i].setText(format(values[i]));
            differViews[i].setText(format(difference(values[i], previousValues[i])));
        }
    }

    private static Double[] readings(DataEntry entry) {
        // The order matches the view arrays: total, tariff 1, tariff 2, tariff 3.
        return new Double[]{entry.getTotalKWh(), entry.getTariff1KWh(), entry.getTariff2KWh(),
                entry.getTariff3KWh()};
    }

    private static Double difference(Double value, Double previous) {
        // A missing reading on either side gives no difference.
        return (value == null || previous == null) ? null : value - previous;
    }

    // A missing value shows empty, not 0.
    private static String format(Double value) {
        // Two decimals with a dot in any device locale: 12.5 shows as 12.50 and 3.14159 as 3.14.
        return value == null ? "" : String.format(Locale.ENGLISH, "%.2f", value);
    }
}
