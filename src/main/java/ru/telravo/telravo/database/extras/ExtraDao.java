/*
 * Room queries over per-meter settings in the extras table and its staging table extrawb, each
 * holding at most one row per serial number. Web results go into extrawb through
 * insertExtraWebEntry. insertNewExtrasFromWeb copies them into extras, keeping any row already
 * there.
 */
package ru.telravo.telravo.database.extras;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ExtraDao {
    /**
     * The LiveData emits null while the meter has no settings row and re-emits when extras
     * changes.
     */
    @Query("SELECT * FROM extras WHERE serialno =:serialno")
    LiveData<ExtraEntry> loadExtraBySerialno(int serialno);
    @Query("SELECT * FROM extras")
    List<ExtraEntry> loadAllExtras();

    @Insert
    void insertExtraEntry(ExtraEntry extraEntry);

    /**
     * The row to update is found by its _id primary key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateExtraEntry(ExtraEntry extraEntry);

    @Delete
    void deleteExtraEntry(ExtraEntry extraEntry);

    @Query("Select * from extras where _id = :id")
    ExtraEntry loadExtraEntryById(int id);

    /**
     * Keeps the highest _id for each serial number and deletes the rest.
     */
    @Query("DELETE FROM extras WHERE _id NOT IN (select max(_id) from extras group by serialno)")
    void deleteOldMeterExtra();

    @Query("DELETE FROM extrawb WHERE _id NOT IN (select max(_id) from extrawb group by serialno)")
    void deleteAllExtrasWeb();

    /**
     * SELECT * copies every column, including _id, so extras and extrawb must declare the same
     * columns in the same order. OR IGNORE skips a staged row whose serialno or _id already exists
     * in extras.
     */
    @Query("INSERT OR IGNORE INTO extras SELECT * FROM extrawb")
    void insertNewExtrasFromWeb();

    /**
     * Default abort on conflict: inserting a second staged row for the same serial number throws.
     */
    @Insert
    void insertExtraWebEntry(ExtraWebEntry extraWebEntry);

    @Query("DELETE FROM extras")
    void deleteAllExtras();
}
