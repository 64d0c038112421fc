package ru.telravo.telravo.database.meters;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MeterDao {
    @Query("DELETE FROM meters")
    void deleteAllMeters();

    /**
     * Runs as one insert. A serialno given twice aborts the call.
     */
    @Insert
    void insertMeterEntries(List<MeterEntry> meterEntries);
}
