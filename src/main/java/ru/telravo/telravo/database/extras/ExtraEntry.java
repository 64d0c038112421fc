/*
 * Room entity for the extras table: one settings row per meter serial number, with two integer
 * options, a Kt value and ten tariff values. Every field is a boxed type, so any of them can be
 * stored as NULL. The column order must match ExtraWebEntry exactly, because ExtraDao copies rows
 * between the two tables with SELECT *. A change to one class needs the same change in the other.
 */
package ru.telravo.telravo.database.extras;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The unique serialno index allows at most one row per meter, so insertExtraEntry for a serial
 * that already has a row throws. SQLite still allows several rows with a NULL serialno under this
 * index.
 */
@Entity(tableName = "extras",indices = {@Index(value = "serialno", unique = true)})
public class ExtraEntry {

    // 0 on new objects; autoGenerate lets SQLite assign the id on insert. Rows copied from extrawb
    // keep the staged id.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private int id;
    // The key that loadExtraBySerialno filters on.
    @ColumnInfo(name = "serialno")
    private Integer serialno;
    @ColumnInfo(name = "defaultDisplay")
    private Integer defaultDisplay;
    @ColumnInfo(name = "defaultTariff")
    private Integer defaultTariff;
    // The column is named Kt while the field is kt; SQL in the DAO must use the column name.
    @ColumnInfo(name = "Kt")
    private Double kt;
    // The ten tariff columns follow in this order, and the SELECT * copy from extrawb depends on
    // that order.
    @ColumnInfo(name = "tariff00")
    private Double tariff00;
    @ColumnInfo(name = "tariff10")
    private Double tariff10;
    @ColumnInfo(name = "tariff11")
    private Double tariff11;
    @ColumnInfo(name = "tariff20")
    private Double tariff20;
    @ColumnInfo(name = "tariff21")
    private Double tariff21;
    @ColumnInfo(name = "tariff22")
    private Double tariff22;
    @ColumnInfo(name = "tariff30")
    private Double tariff30;
    @ColumnInfo(name = "tariff31")
    private Double tariff31;
    @ColumnInfo(name = "tariff32")
    private Double tariff32;
    @ColumnInfo(name = "tariff33")
    private Double tariff33;

    // Marked @Ignore, so Room never uses it. App code builds new rows with it, leaving id at 0 for
    // SQLite to assign.
    @Ignore
    public ExtraEntry(Integer serialno, Integer defaultDisplay, Integer defaultTariff, Double kt, Double tariff00, Double tariff10, Double tariff11, Double tariff20, Double tariff21, Double tariff22, Double tariff30, Double tariff31, Double tariff32, Double tariff33) {
        this.serialno = serialno;
        this.defaultDisplay = defaultDisplay;
        this.defaultTariff = defaultTariff;
        this.kt = kt;
        this.tariff00 = tariff00;
        this.tariff10 = tariff10;
        this.tariff11 = tariff11;
        this.tariff20 = tariff20;
        this.tariff21 = tariff21;
        this.tariff22 = tariff22;
        this.tariff30 = tariff30;
        this.tariff31 = tariff31;
        this.tariff32 = tariff32;
        this.tariff33 = tariff33;
    }
    // Room reads rows through this constructor, matching each parameter to a field by name;
    // renaming one side alone breaks the mapping.
    public ExtraEntry(int id, Integer serialno, Integer defaultDisplay, Integer defaultTariff, Double kt, Double tariff00, Double tariff10, Double tariff11, Double tariff20, Double tariff21, Double tariff22, Double tariff30, Double tariff31, Double tariff32, Double tariff33) {
        this.id = id;
        this.serialno = serialno;
        this.defaultDisplay = defaultDisplay;
        this.defaultTariff = defaultTariff;
        this.kt = kt;
        this.tariff00 = tariff00;
        this.tariff10 = tariff10;
        this.tariff11 = tariff11;
        this.tariff20 = tariff20;
        this.tariff21 = tariff21;
        this.tariff22 = tariff22;
        this.tariff30 = tariff30;
        this.tariff31 = tariff31;
        this.tariff32 = tariff32;
        this.tariff33 = tariff33;
    }
    public int getId() {
        return id;
    }

    // Must hold the stored id before updateExtraEntry or deleteExtraEntry, since both locate the
    // row by _id.
    public void setId(int id) {
        this.id = id;
    }

    public Integer getSerialno() {
        return serialno;
    }

    // Changing this to a serial that already has a row makes a later update fail on the unique
    // index.
    public void setSerialno(Integer serialno) {
        this.serialno = serialno;
    }

    public Integer getDefaultDisplay() {
        return defaultDisplay;
    }

    public void setDefaultDisplay(Integer defaultDisplay) {
        this.defaultDisplay = defaultDisplay;
    }

    public Integer getDefaultTariff() {
        return defaultTariff;
    }

    public void setDefaultTariff(Integer defaultTariff) {
        this.defaultTariff = defaultTariff;
    }

    public Double getKt() {
        return kt;
    }

    public void setKt(Double kt) {
        this.kt = kt;
    }

    public Double getTariff00() {
        return tariff00;
    }

    public void setTariff00(Double tariff00) {
        this.tariff00 = tariff00;
    }

    public Double getTariff10() {
        return tariff10;
    }

    public void setTariff10(Double tariff10) {
        this.tariff10 = tariff10;
    }

    public Double getTariff11() {
        return tariff11;
    }

    public void setTariff11(Double tariff11) {
        this.tariff11 = tariff11;
    }

    public Double getTariff20() {
        return tariff20;
    }

    public void setTariff20(Double tariff20) {
        this.tariff20 = tariff20;
    }

    public Double getTariff21() {
        return tariff21;
    }

    public void setTariff21(Double tariff21) {
        this.tariff21 = tariff21;
    }

    public Double getTariff22() {
        return tariff22;
    }

    public void setTariff22(Double tariff22) {
        this.tariff22 = tariff22;
    }

    public Double getTariff30() {
        return tariff30;
    }

    public void setTariff30(Double tariff30) {
        this.tariff30 = tariff30;
    }

    public Double getTariff31() {
        return tariff31;
    }

    public void setTariff31(Double tariff31) {
        this.tariff31 = tariff31;
    }

    public Double getTariff32() {
        return tariff32;
    }

    public void setTariff32(Double tariff32) {
        this.tariff32 = tariff32;
    }

    public Double getTariff33() {
        return tariff33;
    }

    public void setTariff33(Double tariff33) {
        this.tariff33 = tariff33;
    }
}
