/*
 * Shows data entries and an extra entry from the local database in a list, and refreshes them from
 * the server. onResume sends the user to LoginActivity when no login and no usable serial number
 * are stored. Otherwise it builds the two view models once, feeds their LiveData into the adapter,
 * and decides from the last view time and a settings-changed flag whether to download.
 * downloadDataFromInternet reads the range, data type and serial number from preferences and
 * starts GetDataTask. The task's result either reloads both view models with a toast or opens the
 * login screen, and the adapter calls back here to pick a month or a new range.
 */
package ru.telravo.telravo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import ru.telravo.telravo.data.TelravoPreferences;
import ru.telravo.telravo.data.TelravoSyncData;
import ru.telravo.telravo.database.AppDatabase;
import ru.telravo.telravo.database.data.DataViewModel;
import ru.telravo.telravo.database.data.DataViewModelFactory;
import ru.telravo.telravo.database.extras.ExtraViewModel;
import ru.telravo.telravo.database.extras.ExtraViewModelFactory;
import ru.telravo.telravo.utilities.FormatUtils;

public class MainActivity extends AppCompatActivity implements
        TelravoDataAdapter.TelravoDataAdapterOnClickHandler {

    private RecyclerView mRecyclerView;
    private TelravoDataAdapter mTelravoDataAdapter;

    /**
     * Set when a download starts, and reset to null when GetDataTask finishes or is cancelled.
     */
    private GetDataTask mDataTask = null;

    private int mPosition = RecyclerView.NO_POSITION;

    // Member variable for the Database
    DataViewModel mDataViewModel;
    DataViewModelFactory mDataViewModelFactory;

    ExtraViewModel mExtraViewModel;
    ExtraViewModelFactory mExtraViewModelFactory;

    private boolean dataLoaded = false;
    private boolean extrasLoaded = false;
    private boolean metersLoaded = false;

    private boolean dataUpdated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v("Test", "onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_data);

        mRecyclerView = findViewById(R.id.data_recyclerview);
        LinearLayoutManager  linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // The activity is passed as both context and click handler, so the adapter's buttons reach
        // onGetDataClick and onSelectMonthClick below.
        mTelravoDataAdapter = new TelravoDataAdapter(this, this);
        mRecyclerView.setAdapter(mTelravoDataAdapter);
  }

    @Override
    protected void onResume() {
        Log.v("Test", "onResume");
        super.onResume();

        String login = TelravoPreferences.getLogin(this);
        String serialNo = TelravoPreferences.getSerialno(this);

        // Login is forced only when both are missing: an empty login with a stored serial number
        // other than "-1" still goes on to show data.
        if (login.equals("") && (serialNo.equals("") || serialNo.equals("-1"))){
            login();
        } else {
            boolean getDataFromInternet = true;

            final String lastViewDate = TelravoPreferences.getLastViewDate(this);
            // An empty last view date means nothing was downloaded before, so getDataFromInternet
            // stays true.
            if (lastViewDate.length() > 0) {
                long hoursAgo = FormatUtils.hoursAgo(lastViewDate, FormatUtils.FORMAT_DASH_YYYYMMDDHHMMSS);
                String currentDay = FormatUtils.getCurrentDay(FormatUtils.FORMAT_DOTS_DDMMYYYY);
                String lastViewDateFormatted = FormatUtils.convertDataFormat(lastViewDate,
                        FormatUtils.FORMAT_DASH_YYYYMMDDHHMMSS, FormatUtils.FORMAT_DOTS_DDMMYYYY);

                // viewed less than 2 hours ago and on the same day -> no need to read data from internet
                if (hoursAgo < 2 && currentDay.equals(lastViewDateFormatted)) {
                    // If hoursAgo returns 1 and both dates format to the same dd.MM.yyyy text, the
                    // download is skipped. A view late in the evening followed by a resume just
                    // after midnight differs in day, so it downloads even within two hours.
                    getDataFromInternet = false;
                }
            }

            // The view models are created only once per activity instance; later resumes just ask
            // them to reload via setDisplayDataInfo. Each observer is tied to this activity's
            // lifecycle and pushes new rows into the adapter.
            if (mDataViewModel == null) {
                mDataViewModelFactory = new DataViewModelFactory(AppDatabase.getInstance(this), this);
                mDataViewModel = new ViewModelProvider(this, mDataViewModelFactory).get(DataViewModel.class);
                mDataViewModel.getDataView().observe(this, (entries)-> {
                    mTelravoDataAdapter.setDataEntries(entries);
                });
            } else {
                mDataViewModel.setDisplayDataInfo(this);
            }

            if (mExtraViewModel == null) {
                mExtraViewModelFactory = new ExtraViewModelFactory(AppDatabase.getInstance(this), this);
                mExtraViewModel = new ViewModelProvider(this, mExtraViewModelFactory).get(ExtraViewModel.class);
                mExtraViewModel.getExtraView().observe(this, (entry)-> {
                    mTelravoDataAdapter.setExtraEntry(entry);
                });
            } else {
                mExtraViewModel.setDisplayDataInfo(this);
            }

            // ask for new data
            if (getDataFromInternet) {
                // A fresh automatic download resets the range to the first day of the current
                // month through today. This covers both the report pair that
                // downloadDataFromInternet reads and the Txb pair used for the date buttons.
                TelravoPreferences.setReportDateFrom(this, FormatUtils.getCurrentFirstDayOfMonth(FormatUtils.FORMAT_DOTS_DDMMYYYY));
                TelravoPreferences.setTxbDateFrom(this, FormatUtils.getCurrentFirstDayOfMonth(FormatUtils.FORMAT_DOTS_DDMMYYYY));
                TelravoPreferences.setReportDateTo(this, FormatUtils.getCurrentDay(FormatUtils.FORMAT_DOTS_DDMMYYYY));
                TelravoPreferences.setTxbDateTo(this, FormatUtils.getCurrentDay(FormatUtils.FORMAT_DOTS_DDMMYYYY));
                downloadDataFromInternet();
            } else if (TelravoPreferences.getSettingsChanged(this)) {
                downloadDataFromInternet();
            }
        }
    }

    private void downloadDataFromInternet() {
        Log.v("Test", "downloadDataFromInternet");
        // The flag is cleared and the current time is stored as the last view date before the task
        // runs. So even a failed sync suppresses the automatic download on resumes for the next
        // two hours of the same day.
        TelravoPreferences.setSettingsChanged(this, false);

        final String lastViewDate = FormatUtils.getCurrentDay(FormatUtils.FORMAT_DASH_YYYYMMDDHHMMSS);
        TelravoPreferences.setLastViewDate(this, lastViewDate );


        // Preferences hold dates in the dotted format, while the sync call takes the dashed
        // format, so both ends are converted here.
        String dateFrom = FormatUtils.convertDataFormat(TelravoPreferences.getReportDateFrom(this),
                FormatUtils.FORMAT_DOTS_DDMMYYYY, FormatUtils.FORMAT_DASH_DDMMYYYY);
        String dateTo = FormatUtils.convertDataFormat(TelravoPreferences.getReportDateTo(this),
                FormatUtils.FORMAT_DOTS_DDMMYYYY, FormatUtils.FORMAT_DASH_DDMMYYYY);
        String dataType = TelravoPreferences.getDataType(this);
        // The stored serial number is what the sync receives as the meter.
        String meter = TelravoPreferences.getSerialno(this);

        mDataTask = new GetDataTask(dateFrom, dateTo, dataType, meter);
        mDataTask.execute((Void) null);
    }

    @Override
    public void onGetDataClick(final String dateFromDotsDDMMYYYY, final String dateToDotsDDMMYYYY){
        TelravoPreferences.setReportDateFrom(this, dateFromDotsDDMMYYYY);
        TelravoPreferences.setReportDateTo(this ,dateToDotsDDMMYYYY);

        downloadDataFromInternet();
    }

    /**
     * Runs TelravoSyncData.syncData off the main thread and turns its integer result into a toast
     * and a reload on the main thread.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Boolean> {

        private final String mDateFromDashDDMMYYYY;
        private final String mDateToDashDDMMYYYY;
        private final String mDataType;
        private final String mMeter;
        /**
         * Stays -1 when syncData throws; that case reaches onPostExecute with success false
         * anyway.
         */
        private int syncResult = -1;

        GetDataTask(String dateFrom, String dateTo, String dataType, String meter) {
            mDateFromDashDDMMYYYY = dateFrom;
            mDateToDashDDMMYYYY = dateTo;
            mDataType = dataType;
            mMeter = meter;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                syncResult = TelravoSyncData.syncData(MainActivity.this, mDateFromDashDDMMYYYY,
                                                mDateToDashDDMMYYYY, mDataType, mMeter);
            } catch (Exception e) {
                Log.v("Test", "Error sync data");
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            mDataTask = null;

            // Each of the five known result codes shows its own toast and then reloads both view
            // models from the database. Any other code, or an exception in the background, opens
            // LoginActivity instead.
            if (success) {
                switch (syncResult) {
                    case TelravoSyncData.SYNC_RESULT_OK :
                        Log.v("Test", "Data downloaded");
                        Toast.makeText(MainActivity.this, getString(R.string.sync_result_OK), Toast.LENGTH_LONG).show();

                        mDataViewModel.setDisplayDataInfo(MainActivity.this);
                        mExtraViewModel.setDisplayDataInfo(MainActivity.this);
                        break;

                    case TelravoSyncData.SYNC_RESULT_NO_CONNECTION :
                        Toast.makeText(MainActivity.this, getString(R.string.sync_result_no_internet), Toast.LENGTH_LONG).show();

                        mDataViewModel.setDisplayDataInfo(MainActivity.this);
                        mExtraViewModel.setDisplayDataInfo(MainActivity.this);
                        break;

                    case TelravoSyncData.SYNC_RESULT_NO_DATA :
                        Toast.makeText(MainActivity.this, getString(R.string.sync_result_no_data), Toast.LENGTH_LONG).show();

                        mDataViewModel.setDisplayDataInfo(MainActivity.this);
                        mExtraViewModel.setDisplayDataInfo(MainActivity.this);
                        break;

                    case TelravoSyncData.SYNC_RESULT_WRONG_METER :
                        Toast.makeText(MainActivity.this, getString(R.string.sync_result_wrong_meter), Toast.LENGTH_LONG).show();

                        mDataViewModel.setDisplayDataInfo(MainActivity.this);
                        mExtraViewModel.setDisplayDataInfo(MainActivity.this);
                        break;

                    case TelravoSyncData.SYNC_RESULT_WRONG_METER_NO_DATA :
                        Toast.makeText(MainActivity.this, getString(R.string.sync_result_wrong_meter_no_data), Toast.LENGTH_LONG).show();

                        mDataViewModel.setDisplayDataInfo(MainActivity.this);
                        mExtraViewModel.setDisplayDataInfo(MainActivity.this);
                        break;

                    default:
                        login();
                }
            } else {
                login();
            }
        }

        @Override
        protected void onCancelled() {
            // Only the task reference is cleared; the list is not reloaded.
            Log.v("Test", "Data task cancelled");
            mDataTask = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_logout) {
            // The serial number, login, password, token and meter list are all cleared. When the
            // user comes back, onResume finds an empty login and an empty serial number and opens
            // the login screen again.
            TelravoPreferences.setSerialno(this, "");
            TelravoPreferences.setLoginAndPassword(this, "","");
            TelravoPreferences.setToken(this, "");
            TelravoPreferences.setMetersList(this, null);

            login();
            return true;
        }
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void login() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onSelectMonthClick(final Context context, final Button btnDateFrom, final Button btnDateTo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_select_month));

        final ArrayAdapter<String> arrayAdapter = FormatUtils.getLast12MonthsArray(this);
        builder.setNegativeButton(getString(R.string.dialog_cancel_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Setting day 1 before stepping back makes the start date the first of the chosen
                // month. For which = 2 the start is the first of the month two months back, and
                // after adding one month the end is the first day of the month after it.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, -which);
                btnDateFrom.setText(FormatUtils.formatDotsFirstDayOfMonth.format(c.getTime()));
                // For the current month the range ends today instead of at the first day of next
                // month.
                if (which == 0) {
                    btnDateTo.setText(FormatUtils.getCurrentDay(FormatUtils.FORMAT_DOTS_DDMMYYYY));
                } else {
                    c.add(Calendar.MONTH, 1);
                    btnDateTo.setText(FormatUtils.formatDots.format(c.getTime()));
                }

                // Only the Txb pair is saved here; the report range changes when the adapter later
                // calls onGetDataClick.
                TelravoPreferences.setTxbDateFrom(context, btnDateFrom.getText().toString());
                TelravoPreferences.setTxbDateTo(context, btnDateTo.getText().toString());
            }
        });

        builder.show();
    }

}
