package ru.telravo.telravo.database.meters;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One meter of the account, as the server lists it. The server's "username" of a meter is kept as
 * its address. The cleanup queries of data and extras keep only the serials found here.
 */
@Entity(tableName = "meters", indices = {@Index(value = "serialno", unique = true)})
public class MeterEntry {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "serialno")
    private Integer serialno;
    @ColumnInfo(name = "address")
    private String address;

    public MeterEntry(Integer serialno, String address) {
        this.serialno = serialno;
        this.address = address;
    }

    public Integer getSerialno() {
        return serialno;
    }

    public String getAddress() {
        return address;
    }
}
