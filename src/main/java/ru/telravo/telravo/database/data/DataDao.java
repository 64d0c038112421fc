/*
 * Room queries over meter readings in the data table and its staging table datawb. The read
 * queries pick one meter's rows that carry at least one energy value, ordered by time. Web imports
 * are written to datawb with insertDataWebEntries and copied into data by insertNewDataFromWeb.
 * There, the unique serialno/time index makes existing readings be skipped. deleteAllDataWeb trims
 * datawb, and the two delete-old queries prune data by age.
 */
package ru.telravo.telravo.database.data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.Date;
import java.util.List;

@Dao
public interface DataDao {
    /**
     * Rows whose total and all three tariff values are NULL are left out. Results come oldest
     * first.
     */
    @Query("SELECT * FROM data WHERE serialno = :serialno" +
            " AND ( totalKWh NOTNULL OR tariff1KWh NOTNULL OR tariff2KWh NOTNULL OR tariff3KWh NOTNULL )" +
            " ORDER BY time")
    List<DataEntry> loadDataBySerialno(int serialno);

    /**
     * Room re-runs this LiveData query whenever the data table changes. start and finish arrive as
     * epoch milliseconds through DateConverter, both bounds are inclusive, and results come newest
     * first.
     */
    @Query("SELECT * FROM data WHERE serialno = :serialno AND time >= :start AND time <= :finish" +
            " AND ( totalKWh NOTNULL OR tariff1KWh NOTNULL OR tariff2KWh NOTNULL OR tariff3KWh NOTNULL )"+
            " ORDER BY time DESC")
    LiveData<List<DataEntry>> loadDataBySerialPeriodAndDataType(int serialno,
                                                                Date start, Date finish, String datatype);
    @Query("SELECT * FROM data WHERE time >= '2023' AND totalKWh NOTNULL ORDER BY serialno,time ASC")
    List<DataEntry> loadAllReceivedData();
    @Query("SELECT * FROM data WHERE serialno=7767927 AND time >= '2023' AND " +
            "( totalKWh NOTNULL OR tariff1KWh NOTNULL OR tariff2KWh NOTNULL OR tariff3KWh NOTNULL ) ORDER BY time DESC")
    List<DataEntry> loadTestReceivedData();
    @Query("SELECT time FROM data WHERE serialno=7767927 AND time >= '2023' AND totalKWh ORDER BY time DESC")
    List<String> loadTestReceivedDataTime();

    @Insert
    void insertDataEntry(DataEntry dataEntry);

    /**
     * Room matches the row to update by its _id primary key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateDataEntry(DataEntry dataEntry);

    @Delete
    void deleteDataEntry(DataEntry dataEntry);

    @Query("Select * from data where _id = :id")
    DataEntry loadDataEntryById(int id);

    /**
     * strftime('%s',...) yields seconds, so it is multiplied by 1000 to compare with the
     * millisecond time column. A row stamped exactly three months before now is included, because
     * the test is <=.
     */
    @Query("DELETE FROM data WHERE time<=strftime('%s','now','-3 month')*1000" +
            " AND (SELECT substr(datetime(time/1000,'unixepoch','localtime'),1,10)) = date(time/1000,'unixepoch','localtime')")
    void deleteOldMeterData();

    /**
     * The age cutoff is computed the same way, but six months back and cast to an integer first.
     * Only rows of this meter inside the inclusive from..to range with at least one tariff value
     * qualify.
     */
    @Query("DELETE FROM data WHERE time>=:from AND time<=:to AND time < cast(strftime('%s','now','-6 months') as INTEGER)*1000" +
            " AND serialno=:serialno AND (tariff1KWh NOTNULL OR tariff2KWh NOTNULL OR tariff3KWh NOTNULL)" +
            " AND ((SELECT substr(datetime(time/1000,'unixepoch','localtime'),1,10)) <> date(time/1000,'unixepoch','localtime','start of month') OR" +
            " (SELECT substr(datetime(time/1000,'unixepoch','localtime'),1,10)) <> date(time/1000,'unixepoch','localtime','start of month','+1 day')) ")
    void deleteOldPeriodData(int serialno, Date from, Date to, String dataType);
    /**
     * Returns the newest reading time for the meter, or null when it has no rows.
     */
    @Query("SELECT time FROM data WHERE serialno=:serialno ORDER BY time DESC LIMIT 1")
    Date lastDataDateBySerialno(int serialno);
    /**
     * datawb's serialno/time index is unique, so each group holds a single row and max(_id) names
     * every row. The date test then decides which of them are removed.
     */
    @Query("DELETE FROM datawb WHERE _id IN (SELECT max(_id) from datawb GROUP BY serialno, time) AND" +
            " (SELECT substr(time,1,10)) <> date('now')")
    void deleteAllDataWeb();
    /**
     * INSERT without a column list fills data's columns in declared order, so the selected columns
     * must stay in that order. Passing NULL for _id lets SQLite assign a fresh id. OR IGNORE skips
     * a row whose serialno and time already exist in data.
     */
    @Query("INSERT OR IGNORE INTO data SELECT NULL,serialno,time,totalKWh,tariff1KWh,tariff2KWh,tariff3KWh FROM datawb")
    void insertNewDataFromWeb();
    /**
     * Uses Room's default abort on conflict, so a serialno/time pair already in datawb, or
     * repeated in the list, makes the insert throw.
     */
    @Insert
    void insertDataWebEntries(List<DataWebEntry> dataWebEntries);
    @Query("DELETE FROM data")
    void deleteAllData();
}
