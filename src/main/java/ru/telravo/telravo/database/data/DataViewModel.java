/*
 * Supplies the report screen with one meter's readings over a date range taken from preferences.
 * getDisplayDataInfo reads the settings into a DisplayDataInfo held in displayDataInfo. A
 * switchMap then turns each new value into a fresh DataDao LiveData query exposed by getDataView.
 * setDisplayDataInfo re-reads preferences to restart that query. Both setValue calls must happen
 * on the main thread.
 */
package ru.telravo.telravo.database.data;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ru.telravo.telravo.data.TelravoPreferences;
import ru.telravo.telravo.database.AppDatabase;

public class DataViewModel extends ViewModel{
    private LiveData<List<DataEntry>> dataView;

    private final MutableLiveData<DisplayDataInfo> displayDataInfo = new MutableLiveData<DisplayDataInfo>();

    private DisplayDataInfo getDisplayDataInfo(Context context){
        String strStartDate;
        String strFinishDate;
        Date start = null;
        Date finish = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        // 01.01.2023 is parsed first, so if the stored date is missing or fails to parse, that
        // value stays as the fallback. For example, "15.03.2024" replaces it, while "abc" leaves 1
        // January 2023.
        try {
            start = sdf.parse("01.01.2023");
            strStartDate = TelravoPreferences.getReportDateFrom(context);
            start = sdf.parse(strStartDate);
        } catch (ParseException e) {}
        try {
            finish = sdf.parse("01.01.2023");
            strFinishDate = TelravoPreferences.getReportDateTo(context);
            finish = sdf.parse(strFinishDate);
        } catch (ParseException e) {}
        String datatype = TelravoPreferences.getDataType(context);
        // -1 is kept when the stored serial number is absent or not a number. The query then
        // matches only rows stored with serial -1.
        Integer serialno = -1;
        try {serialno = Integer.parseInt(TelravoPreferences.getSerialno(context));} catch (Exception e) {}

        return new DisplayDataInfo(start,finish,serialno,datatype);
    }
    //Конструктор
    public DataViewModel(AppDatabase database, Context context) {
        // displayDataInfo gets a value before the switchMap is built, so the first observer
        // triggers a query straight away.
        displayDataInfo.setValue(getDisplayDataInfo(context));
        // switchMap drops the previous query's LiveData and observes the new one, so observers
        // receive only results for the latest settings.
        dataView = Transformations.switchMap(displayDataInfo,info->database.dataDao().loadDataBySerialPeriodAndDataType(info.serialno,info.start,info.finish,info.dataType));
    }

    public LiveData<List<DataEntry>> getDataView() {
        return dataView;
    }
    public void setDisplayDataInfo(Context context) {
        displayDataInfo.setValue(getDisplayDataInfo(context));
    }

    /**
     * Carries the four query parameters from preferences into the switchMap.
     */
    class DisplayDataInfo{
        Date start;
        Date finish;
        Integer serialno;
        String dataType;

        public DisplayDataInfo(Date start, Date finish, Integer serialno, String dataType) {
            this.start = start;
            this.finish = finish;
            this.serialno = serialno;
            this.dataType = dataType;
        }
    }
}
