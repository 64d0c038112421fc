/*
 * Room entity for the data table: one row per meter serial number and timestamp, holding a total
 * and three tariff readings. Each reading is a nullable Double, so an unread value is stored as
 * NULL. The DAO's filters depend on those NULLs. The unique serialno/time index keeps one row per
 * meter and moment, and the INSERT OR IGNORE copy from datawb depends on it to drop duplicates.
 */
package ru.telravo.telravo.database.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "data",indices = {@Index(value = {"serialno", "time"}, unique = true)})
public class DataEntry {

    // Left at 0 on new objects; with autoGenerate Room treats 0 as unset, and SQLite assigns the
    // id on insert.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private int id;
    @ColumnInfo(name = "serialno")
    private Integer serialno;
    @ColumnInfo(name = "time")
    private Date time;
    @ColumnInfo(name = "totalKWh")
    private Double totalKWh;
    @ColumnInfo(name = "tariff1KWh")
    private Double tariff1KWh;
    @ColumnInfo(name = "tariff2KWh")
    private Double tariff2KWh;
    @ColumnInfo(name = "tariff3KWh")
    private Double tariff3KWh;

    // Marked @Ignore so Room builds rows only through the full constructor. App code uses this one
    // to create a new row with id 0.
    @Ignore
    public DataEntry(Integer serialno, Date time, Double totalKWh, Double tariff1KWh, Double tariff2KWh, Double tariff3KWh) {
        this.serialno = serialno;
        this.time = time;
        this.totalKWh = totalKWh;
        this.tariff1KWh = tariff1KWh;
        this.tariff2KWh = tariff2KWh;
        this.tariff3KWh = tariff3KWh;
    }

    // Constructor Room uses when reading rows; each parameter name matches a field, which is how
    // columns are mapped.
    public DataEntry(int id, Integer serialno, Date time, Double totalKWh, Double tariff1KWh, Double tariff2KWh, Double tariff3KWh) {
        this.id = id;
        this.serialno = serialno;
        this.time = time;
        this.totalKWh = totalKWh;
        this.tariff1KWh = tariff1KWh;
        this.tariff2KWh = tariff2KWh;
        this.tariff3KWh = tariff3KWh;
    }

    public int getId() {
        return id;
    }

    // The id must be set before updateDataEntry or deleteDataEntry, since both locate the row by
    // _id.
    public void setId(int id) {
        this.id = id;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Integer getSerialno() {
        return serialno;
    }

    public void setSerialno(Integer serialno) {
        this.serialno = serialno;
    }

    public Double getTotalKWh() {
        return totalKWh;
    }

    public void setTotalKWh(Double totalKWh) {
        this.totalKWh = totalKWh;
    }

    public Double getTariff1KWh() {
        return tariff1KWh;
    }

    public void setTariff1KWh(Double tariff1KWh) {
        this.tariff1KWh = tariff1KWh;
    }

    public Double getTariff2KWh() {
        return tariff2KWh;
    }

    public void setTariff2KWh(Double tariff2KWh) {
        this.tariff2KWh = tariff2KWh;
    }

    public Double getTariff3KWh() {
        return tariff3KWh;
    }

    public void setTariff3KWh(Double tariff3KWh) {
        this.tariff3KWh = tariff3KWh;
    }
}
