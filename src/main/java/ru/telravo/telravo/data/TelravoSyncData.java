/*
 * Runs one full sync. It fetches a period of meter data through TelravoConnection, then replaces
 * the local meters, meter extras and that period's data in AppDatabase. The result is one
 * SYNC_RESULT code. A failed fetch, missing meters or extras, and any exception all map to
 * SYNC_RESULT_NEED_LOGIN, except a no-internet error. Meters and extras are written before data is
 * checked, so a NO_DATA result still leaves them updated.
 */
package ru.telravo.telravo.data;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.telravo.telravo.database.AppDatabase;
import ru.telravo.telravo.database.data.DataWebEntry;
import ru.telravo.telravo.database.extras.ExtraWebEntry;
import ru.telravo.telravo.database.meters.MeterEntry;

public class TelravoSyncData {

    public static final int SYNC_RESULT_OK = 0;
    public static final int SYNC_RESULT_NO_CONNECTION = 1;
    public static final int SYNC_RESULT_NEED_LOGIN = 2;
    public static final int SYNC_RESULT_NO_DATA = 3;
    public static final int SYNC_RESULT_WRONG_METER = 4;
    public static final int SYNC_RESULT_WRONG_METER_NO_DATA = 5;



    /**
     * Declared synchronized on a static method, so it locks the class and two syncs never overlap.
     * dateFrom and dateTo must be in dd-MM-yyyy form and serialno must be an integer string, or
     * parsing throws.
     */
    synchronized public static int syncData(Context context, String dateFrom, String dateTo, String dataType,
                                            String serialno){
        try{

            TelravoConnection nwc = new TelravoConnection();

            if (!nwc.getData(context, dateFrom, dateTo, dataType, serialno)){
                if (nwc.getErrorId() == TelravoConnection.ERROR_NO_INTERNET){
                    return SYNC_RESULT_NO_CONNECTION;
                } else {
                    return SYNC_RESULT_NEED_LOGIN;
                }
            }
            // Метеры есть
            List<MeterEntry> meters = nwc.getMeterWebEntries();
            if ((meters == null) || (meters.size() == 0)){
                return SYNC_RESULT_NEED_LOGIN;
            }

            // Получаем instance базы данных.

            AppDatabase db = AppDatabase.getInstance(context);

            // Записываем и сохраняем список метров. Должно быть не пустое

            db.meterDao().deleteAllMeters();
            db.meterDao().insertMeterEntries(meters);

            // Removes duplicate serial numbers, e.g. meters 12, 12, 34 give ["12", "34"].
            // setMetersList may then switch the selected meter to the first one.
            ArrayList<String> metersStr = new ArrayList<>();
            for (MeterEntry meterEntry: meters){
                if (!metersStr.contains(String.valueOf(meterEntry.getSerialno()))){
                    metersStr.add(String.valueOf(meterEntry.getSerialno()));
                }
            }
            TelravoPreferences.setMetersList(context, metersStr);

            ExtraWebEntry extraWeb = nwc.getExtraWebEntry();

            if (extraWeb == null){
                return SYNC_RESULT_NEED_LOGIN;
            }

            int intSerialno = Integer.parseInt(serialno);

            // When the server warns that it used its default meter, that meter's serial number
            // from the extras replaces the requested one and becomes the selected meter. The
            // period delete below then uses that number.
            if (nwc.warningDefaultMeter()){
                intSerialno = extraWeb.getSerialno();
                TelravoPreferences.setSerialno(context, String.valueOf(intSerialno));
            } // в противном случае мы счетчик не меняем и
              // берем новый интервал времени для того же счетчика

            // Заменяем экстры счетчика полученными с веб-сервиса.

            db.extraDao().deleteAllExtrasWeb();
            // Extras pass through a staging table in order: insert, merge new rows, drop old ones,
            // then clear the staging table again.
            db.extraDao().insertExtraWebEntry(extraWeb);
            db.extraDao().insertNewExtrasFromWeb();
            db.extraDao().deleteOldMeterExtra();
            db.extraDao().deleteAllExtrasWeb();

            List<DataWebEntry> dataWebEntries =  nwc.getDataWebEntries();
            // Empty data is not treated as an error; the code returned only says whether the
            // default meter was substituted.
            if ((dataWebEntries == null) || (dataWebEntries.size() == 0)){
                if (nwc.warningDefaultMeter()){
                    return SYNC_RESULT_WRONG_METER_NO_DATA;
                } else {
                    return SYNC_RESULT_NO_DATA;
                }
            }
            //noinspection WrongThread
            db.dataDao().deleteAllDataWeb();

            SimpleDateFormat sdfData = new SimpleDateFormat("dd-MM-yyyy");
            Date periodFrom = sdfData.parse(dateFrom);
            Date periodTo = sdfData.parse(dateTo);

            // Runs before the new rows are inserted, using the meter chosen above, the parsed
            // period bounds and the data type.
            db.dataDao().deleteOldPeriodData(intSerialno, periodFrom, periodTo, dataType);

            db.dataDao().insertDataWebEntries(dataWebEntries);
            db.dataDao().insertNewDataFromWeb();
            db.dataDao().deleteOldMeterData();
            db.dataDao().deleteAllDataWeb();

            // Test reads of the received data; the results are not used
            db.dataDao().loadTestReceivedData();
            db.dataDao().loadTestReceivedDataTime();


            if (nwc.warningDefaultMeter()){
                return SYNC_RESULT_WRONG_METER;
            } else {
                return SYNC_RESULT_OK;
            }

        } catch (Exception e){
            // Any exception, including an unparsable date or serial number, is reported as
            // NEED_LOGIN.
            e.printStackTrace();
            return SYNC_RESULT_NEED_LOGIN;
        }

    }
}
