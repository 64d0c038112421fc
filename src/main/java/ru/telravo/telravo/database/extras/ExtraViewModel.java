/*
 * Exposes the settings row of the meter currently chosen in preferences. The constructor parses
 * the saved serial number into the serialno LiveData and maps it through switchMap to an ExtraDao
 * query. setDisplayDataInfo re-reads the preference, which restarts the query for the new meter.
 * Both setValue calls must happen on the main thread.
 */
package ru.telravo.telravo.database.extras;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ru.telravo.telravo.data.TelravoPreferences;
import ru.telravo.telravo.database.AppDatabase;

public class ExtraViewModel extends ViewModel {
    private LiveData<ExtraEntry> extraView;

    private final MutableLiveData<Integer> serialno = new MutableLiveData<Integer>();

    //Конструктор
    public ExtraViewModel(AppDatabase database, Context context) {
        Integer serno = -1;
        // -1 is kept when the preference is absent or not a number. The query then returns only a
        // row stored with serial -1, otherwise null.
        try {serno = Integer.parseInt(TelravoPreferences.getSerialno(context));} catch (Exception e) {}
        serialno.setValue(serno);
        // switchMap stops observing the previous meter's query whenever serialno changes.
        extraView = Transformations.switchMap(serialno,integer ->database.extraDao().loadExtraBySerialno(integer));
    }
    public LiveData<ExtraEntry> getExtraView() { return extraView; }
    public void setDisplayDataInfo(Context context) {
        Integer serno = -1;
        try {serno = Integer.parseInt(TelravoPreferences.getSerialno(context));} catch (Exception e) {}
        serialno.setValue(serno);
    }

}
