/*
 * Stores and reads electricity meter readings in a `data` table, and uses a `data_web` table with
 * the same columns as a staging area for readings that arrive in bulk. Each write goes through an
 * adapter or shared statement built once in the constructor, and runs inside its own transaction
 * that rolls back if the statement throws. Each read binds its arguments, walks a cursor and
 * builds DataEntry objects, turning the stored time back into a Date with DateConverter; the SQL
 * treats that stored time as epoch milliseconds. insertNewDataFromWeb merges whatever
 * insertDataWebEntries has staged, so the staging insert must come first for the merge to change
 * anything; deleteAllDataWeb empties the staging table afterwards. The period filter that picks
 * all readings, midnight readings, or midnight readings on a given day of month or weekday appears
 * twice: once to delete rows and once as an observable query.
 */
package ru.telravo.telravo.database.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import ru.telravo.telravo.database.DateConverter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataDao_Impl implements DataDao {
  // Every adapter, shared statement and query below runs against this database, which also
  // supplies the transactions and the invalidation tracker that drives the LiveData query.
  private final RoomDatabase __db;

  // Used only by insertDataEntry; turns one DataEntry into one row of `data`.
  private final EntityInsertionAdapter<DataEntry> __insertionAdapterOfDataEntry;

  // Used only by insertDataWebEntries; writes whole lists into the staging table `data_web`.
  private final EntityInsertionAdapter<DataWebEntry> __insertionAdapterOfDataWebEntry;

  private final EntityDeletionOrUpdateAdapter<DataEntry> __deletionAdapterOfDataEntry;

  private final EntityDeletionOrUpdateAdapter<DataEntry> __updateAdapterOfDataEntry;

  // Each SharedSQLiteStatement below is reused across calls, so every acquire must be matched by a
  // release, as the finally blocks do.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldMeterData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDataWeb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldPeriodData;

  private final SharedSQLiteStatement __preparedStmtOfInsertNewDataFromWeb;

  // Every adapter and statement holder is created once, here, against the same database, so the
  // DAO methods only acquire and run them.
  public DataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataEntry = new EntityInsertionAdapter<DataEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh key: id 0 becomes a
        // new row id, while id 5 is inserted as 5. OR ABORT makes a clash with an existing key
        // throw and undo this statement.
        return "INSERT OR ABORT INTO `data` (`id`,`serialno`,`time`,`total_kWh`,`tariff1_kWh`,`tariff2_kWh`,`tariff3_kWh`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataEntry value) {
        // The parameter indexes must follow the column list in createQuery: 1 id, 2 serialno, 3
        // time, 4 total, then 5 to 7 for the three tariffs.
        stmt.bindLong(1, value.getId());
        // Boxed fields are checked for null and bound as SQL NULL, because unboxing a null Integer
        // or Double would throw NullPointerException.
        if (value.getSerialno() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSerialno());
        }
        final Long _tmp;
        // The Date is stored as the Long that DateConverter returns; a null result is stored as
        // NULL.
        _tmp = DateConverter.toTimestamp(value.getTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getTotalKWh() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getTotalKWh());
        }
        if (value.getTariff1KWh() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getTariff1KWh());
        }
        if (value.getTariff2KWh() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getTariff2KWh());
        }
        if (value.getTariff3KWh() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getTariff3KWh());
        }
      }
    };
    this.__insertionAdapterOfDataWebEntry = new EntityInsertionAdapter<DataWebEntry>(__db) {
      @Override
      public String createQuery() {
        // Same insert as for `data`, with the same id rule, but aimed at the staging table.
        return "INSERT OR ABORT INTO `data_web` (`id`,`serialno`,`time`,`total_kWh`,`tariff1_kWh`,`tariff2_kWh`,`tariff3_kWh`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataWebEntry value) {
        // Same binding order as the `data` insert, since both tables list their columns the same
        // way.
        stmt.bindLong(1, value.getId());
        if (value.getSerialno() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSerialno());
        }
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getTotalKWh() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getTotalKWh());
        }
        if (value.getTariff1KWh() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getTariff1KWh());
        }
        if (value.getTariff2KWh() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getTariff2KWh());
        }
        if (value.getTariff3KWh() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getTariff3KWh());
        }
      }
    };
    this.__deletionAdapterOfDataEntry = new EntityDeletionOrUpdateAdapter<DataEntry>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key selects the row, so the other fields of the entity have no effect
        // on what is deleted.
        return "DELETE FROM `data` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataEntry value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDataEntry = new EntityDeletionOrUpdateAdapter<DataEntry>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with a uniqueness rule held by another
        // row, that row is removed instead of the update failing.
        return "UPDATE OR REPLACE `data` SET `id` = ?,`serialno` = ?,`time` = ?,`total_kWh` = ?,`tariff1_kWh` = ?,`tariff2_kWh` = ?,`tariff3_kWh` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataEntry value) {
        stmt.bindLong(1, value.getId());
        if (value.getSerialno() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSerialno());
        }
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getTotalKWh() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getTotalKWh());
        }
        if (value.getTariff1KWh() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getTariff1KWh());
        }
        if (value.getTariff2KWh() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getTariff2KWh());
        }
        if (value.getTariff3KWh() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getTariff3KWh());
        }
        // Parameter 8 picks the row to change; it is the same id as parameter 1, so an update
        // never moves a reading to a different id.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every reading. Unlike the period delete, it takes no arguments.
        final String _query = "delete FROM data";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldMeterData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes readings whose serial is not listed in `meters`. By SQL NOT IN rules, a row with
        // NULL serialno is deleted only when `meters` is empty, and a NULL serialno in `meters`
        // makes the test NULL for every unmatched row, so those rows are then kept.
        final String _query = "delete FROM data where serialno not in (select serialno from meters)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllDataWeb = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the staging table once its rows are no longer needed.
        final String _query = "delete FROM data_web";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldPeriodData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Nine parameters in order: serial, start, finish, then dataType, dataType, dataType,
        // finish, dataType, finish. Type '0' matches every reading in the range. Type '1' matches
        // readings at exactly 00:00 local time. Type '2' matches 00:00 readings on the same day of
        // month as finish, and type '3' those on the same weekday (%w, 0 is Sunday). For example,
        // with finish at 15 March 10:30 and type '2', the right side is '15:00:00', so a reading
        // at 15 Feb 00:00 matches and one at 15 Feb 01:00 ('15:01:00') does not. Any other type
        // matches nothing.
        final String _query = "delete FROM data where serialno = ? and time>= ? and time<=? and (?='0' or (?='1' and strftime('%H:%M',datetime(time/1000, 'unixepoch', 'localtime'))='00:00' ) or (?='2' and strftime('%d:%H:%M',datetime(time/1000, 'unixepoch', 'localtime'))=strftime('%d:00:00',datetime(?/1000, 'unixepoch', 'localtime')) ) or (?='3' and strftime('%w:%H:%M',datetime(time/1000, 'unixepoch', 'localtime'))=strftime('%w:00:00',datetime(?/1000, 'unixepoch', 'localtime')) ) )";
        return _query;
      }
    };
    this.__preparedStmtOfInsertNewDataFromWeb = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each staged row is left-joined to `data` on serial and time. When a reading with that
        // serial and time already exists, d.id carries its id and REPLACE overwrites that row with
        // the staged values. Otherwise d.id is NULL and a new row is added with a new id. Staged
        // rows with NULL serial or time never match, because = with NULL is not true, so they are
        // always added as new rows.
        final String _query = "REPLACE into data (id,serialno,time,total_kWh,tariff1_kWh,tariff2_kWh,tariff3_kWh) select d.id,w.serialno,w.time,w.total_kWh,w.tariff1_kWh,w.tariff2_kWh,w.tariff3_kWh from data_web as w left join data as d on w.serialno=d.serialno and w.time=d.time";
        return _query;
      }
    };
  }

  @Override
  public void insertDataEntry(final DataEntry dataEntry) {
    // Room's check that this blocking call is not being made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, for example on an OR ABORT key clash, setTransactionSuccessful is
      // skipped and endTransaction rolls the write back.
      __insertionAdapterOfDataEntry.insert(dataEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDataWebEntries(final List<DataWebEntry> dataWebEntries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so if any entry fails, the entries before it
      // are rolled back too. An empty list writes nothing and commits.
      __insertionAdapterOfDataWebEntry.insert(dataWebEntries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDataEntry(final DataEntry dataEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row with the entity's id; if no row has that id, nothing changes and no error
      // is raised.
      __deletionAdapterOfDataEntry.handle(dataEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDataEntry(final DataEntry dataEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rewrites every column of the row with the entity's id; an id with no row updates nothing.
      __updateAdapterOfDataEntry.handle(dataEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public void deleteOldMeterData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldMeterData.acquire();
    __db.beginTransaction();
    try {
      // Runs the NOT IN delete against `meters` inside the same transaction pattern as the other
      // writes.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldMeterData.release(_stmt);
    }
  }

  @Override
  public void deleteAllDataWeb() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDataWeb.acquire();
    __db.beginTransaction();
    try {
      // Clears the staging table; run this after the merge so staged rows are not applied again.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDataWeb.release(_stmt);
    }
  }

  // Binds the nine placeholders of the period delete in the order the SQL reads them. A null start
  // or finish binds NULL, which makes the range test NULL, so nothing is deleted.
  @Override
  public void deleteOldPeriodData(final int serialno, final Date start, final Date finish,
      final String dataType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldPeriodData.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, serialno);
    _argIndex = 2;
    final Long _tmp;
    _tmp = DateConverter.toTimestamp(start);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Long _tmp_1;
    _tmp_1 = DateConverter.toTimestamp(finish);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp_1);
    }
    // dataType is bound at positions 4, 5, 6 and 8, one for each "?='n'" test in the filter.
    _argIndex = 4;
    if (dataType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dataType);
    }
    _argIndex = 5;
    if (dataType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dataType);
    }
    _argIndex = 6;
    if (dataType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dataType);
    }
    // Position 7 is the finish date whose day of month type '2' compares against.
    _argIndex = 7;
    final Long _tmp_2;
    _tmp_2 = DateConverter.toTimestamp(finish);
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 8;
    if (dataType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dataType);
    }
    // Position 9 is the finish date whose weekday type '3' compares against.
    _argIndex = 9;
    final Long _tmp_3;
    _tmp_3 = DateConverter.toTimestamp(finish);
    if (_tmp_3 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp_3);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldPeriodData.release(_stmt);
    }
  }

  @Override
  public void insertNewDataFromWeb() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertNewDataFromWeb.acquire();
    __db.beginTransaction();
    try {
      // A single REPLACE ... SELECT can write many rows. The rowid that executeInsert returns is
      // not used.
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfInsertNewDataFromWeb.release(_stmt);
    }
  }

  @Override
  public List<DataEntry> loadAllReceivedData() {
    // There is no ORDER BY, so the order of the list is whatever SQLite returns.
    final String _sql = "SELECT * FROM data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // With SELECT *, columns are found by name once, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSerialno = CursorUtil.getColumnIndexOrThrow(_cursor, "serialno");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTotalKWh = CursorUtil.getColumnIndexOrThrow(_cursor, "total_kWh");
      final int _cursorIndexOfTariff1KWh = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff1_kWh");
      final int _cursorIndexOfTariff2KWh = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff2_kWh");
      final int _cursorIndexOfTariff3KWh = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff3_kWh");
      final List<DataEntry> _result = new ArrayList<DataEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataEntry _item;
        final int _tmpId;
        // The id is read as a plain int. The nullable columns below are checked first, so NULL
        // comes back as null rather than 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpSerialno;
        if (_cursor.isNull(_cursorIndexOfSerialno)) {
          _tmpSerialno = null;
        } else {
          _tmpSerialno = _cursor.getInt(_cursorIndexOfSerialno);
        }
        final Date _tmpTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        _tmpTime = DateConverter.toDate(_tmp);
        final Double _tmpTotalKWh;
        if (_cursor.isNull(_cursorIndexOfTotalKWh)) {
          _tmpTotalKWh = null;
        } else {
          _tmpTotalKWh = _cursor.getDouble(_cursorIndexOfTotalKWh);
        }
        final Double _tmpTariff1KWh;
        if (_cursor.isNull(_cursorIndexOfTariff1KWh)) {
          _tmpTariff1KWh = null;
        } else {
          _tmpTariff1KWh = _cursor.getDouble(_cursorIndexOfTariff1KWh);
        }
        final Double _tmpTariff2KWh;
        if (_cursor.isNull(_cursorIndexOfTariff2KWh)) {
          _tmpTariff2KWh = null;
        } else {
          _tmpTariff2KWh = _cursor.getDouble(_cursorIndexOfTariff2KWh);
        }
        final Double _tmpTariff3KWh;
        if (_cursor.isNull(_cursorIndexOfTariff3KWh)) {
          _tmpTariff3KWh = null;
        } else {
          _tmpTariff3KWh = _cursor.getDouble(_cursorIndexOfTariff3KWh);
        }
        _item = new DataEntry(_tmpId,_tmpSerialno,_tmpTime,_tmpTotalKWh,_tmpTariff1KWh,_tmpTariff2KWh,_tmpTariff3KWh);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataEntry> loadTestReceivedData() {
    // Returns the real id, serial, time, total and first two tariffs, but replaces tariff3_kWh
    // with a 0/1 flag that is 1 when the reading falls at 00:00 local time. A reading at 00:00
    // gives 1, and one at 00:01 gives 0.
    final String _sql = "SELECT id,serialno,time,total_kWh,tariff1_kWh,tariff2_kWh, case when strftime('%H:%M',datetime(time/1000, 'unixepoch', 'localtime'))='00:00' then 1 else 0 end as tariff3_kWh FROM data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DataEntry> _result = new ArrayList<DataEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataEntry _item;
        final int _tmpId;
        // Columns are read by position, which follows the explicit SELECT list from 0 (id) to 6
        // (the flag); reordering that list means changing these indexes.
        _tmpId = _cursor.getInt(0);
        final Integer _tmpSerialno;
        if (_cursor.isNull(1)) {
          _tmpSerialno = null;
        } else {
          _tmpSerialno = _cursor.getInt(1);
        }
        final Date _tmpTime;
        final Long _tmp;
        if (_cursor.isNull(2)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(2);
        }
        _tmpTime = DateConverter.toDate(_tmp);
        final Double _tmpTotalKWh;
        if (_cursor.isNull(3)) {
          _tmpTotalKWh = null;
        } else {
          _tmpTotalKWh = _cursor.getDouble(3);
        }
        final Double _tmpTariff1KWh;
        if (_cursor.isNull(4)) {
          _tmpTariff1KWh = null;
        } else {
          _tmpTariff1KWh = _cursor.getDouble(4);
        }
        final Double _tmpTariff2KWh;
        if (_cursor.isNull(5)) {
          _tmpTariff2KWh = null;
        } else {
          _tmpTariff2KWh = _cursor.getDouble(5);
        }
        final Double _tmpTariff3KWh;
        if (_cursor.isNull(6)) {
          _tmpTariff3KWh = null;
        } else {
          // The CASE expression never yields NULL, even when time is NULL, so this value is always
          // 0.0 or 1.0.
          _tmpTariff3KWh = _cursor.getDouble(6);
        }
        _item = new DataEntry(_tmpId,_tmpSerialno,_tmpTime,_tmpTotalKWh,_tmpTariff1KWh,_tmpTariff2KWh,_tmpTariff3KWh);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> loadTestReceivedDataTime() {
    // Each reading's time is formatted by SQLite as local 'YYYY-MM-DD HH:MM:SS' text; a NULL time
    // gives a null entry in the list.
    final String _sql = "SELECT datetime(time/1000, 'unixepoch', 'localtime') as str FROM data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataEntry loadDataEntryById(final int id) {
    final String _sql = "SELECT * FROM data WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSerialno = CursorUtil.getColumnIndexOrThrow(_cursor, "serialno");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTotalKWh = CursorUtil.getColumnIndexOrThrow(_cursor, "total_kWh");
      final int _cursorIndexOfTariff1KWh = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff1_kWh");
      final int _cursorIndexOfTariff2KWh = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff2_kWh");
      final int _cursorIndexOfTariff3KWh = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff3_kWh");
      final DataEntry _result;
      // Only the first matching row is used; when no row has the id, null is returned.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpSerialno;
        if (_cursor.isNull(_cursorIndexOfSerialno)) {
          _tmpSerialno = null;
        } else {
          _tmpSerialno = _cursor.getInt(_cursorIndexOfSerialno);
        }
        final Date _tmpTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        _tmpTime = DateConverter.toDate(_tmp);
        final Double _tmpTotalKWh;
        if (_cursor.isNull(_cursorIndexOfTotalKWh)) {
          _tmpTotalKWh = null;
        } else {
          _tmpTotalKWh = _cursor.getDouble(_cursorIndexOfTotalKWh);
        }
        final Double _tmpTariff1KWh;
        if (_cursor.isNull(_cursorIndexOfTariff1KWh)) {
          _tmpTariff1KWh = null;
        } else {
          _tmpTariff1KWh = _cursor.getDouble(_cursorIndexOfTariff1KWh);
        }
        final Double _tmpTariff2KWh;
        if (_cursor.isNull(_cursorIndexOfTariff2KWh)) {
          _tmpTariff2KWh = null;
        } else {
          _tmpTariff2KWh = _cursor.getDouble(_cursorIndexOfTariff2KWh);
        }
        final Double _tmpTariff3KWh;
        if (_cursor.isNull(_cursorIndexOfTariff3KWh)) {
          _tmpTariff3KWh = null;
        } else {
          _tmpTariff3KWh = _cursor.getDouble(_cursorIndexOfTariff3KWh);
        }
        _result = new DataEntry(_tmpId,_tmpSerialno,_tmpTime,_tmpTotalKWh,_tmpTariff1KWh,_tmpTariff2KWh,_tmpTariff3KWh);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataEntry> loadDataBySerialno(final int serialno) {
    // Returns all readings for one serial, in no fixed order.
    final String _sql = "SELECT * FROM data where serialno=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serialno);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSerialno = CursorUtil.getColumnIndexOrThrow(_cursor, "serialno");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTotalKWh = CursorUtil.getColumnIndexOrThrow(_cursor, "total_kWh");
      final int _cursorIndexOfTariff1KWh = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff1_kWh");
      final int _cursorIndexOfTariff2KWh = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff2_kWh");
      final int _cursorIndexOfTariff3KWh = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff3_kWh");
      final List<DataEntry> _result = new ArrayList<DataEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataEntry _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpSerialno;
        if (_cursor.isNull(_cursorIndexOfSerialno)) {
          _tmpSerialno = null;
        } else {
          _tmpSerialno = _cursor.getInt(_cursorIndexOfSerialno);
        }
        final Date _tmpTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        _tmpTime = DateConverter.toDate(_tmp);
        final Double _tmpTotalKWh;
        if (_cursor.isNull(_cursorIndexOfTotalKWh)) {
          _tmpTotalKWh = null;
        } else {
          _tmpTotalKWh = _cursor.getDouble(_cursorIndexOfTotalKWh);
        }
        final Double _tmpTariff1KWh;
        if (_cursor.isNull(_cursorIndexOfTariff1KWh)) {
          _tmpTariff1KWh = null;
        } else {
          _tmpTariff1KWh = _cursor.getDouble(_cursorIndexOfTariff1KWh);
        }
        final Double _tmpTariff2KWh;
        if (_cursor.isNull(_cursorIndexOfTariff2KWh)) {
          _tmpTariff2KWh = null;
        } else {
          _tmpTariff2KWh = _cursor.getDouble(_cursorIndexOfTariff2KWh);
        }
        final Double _tmpTariff3KWh;
        if (_cursor.isNull(_cursorIndexOfTariff3KWh)) {
          _tmpTariff3KWh = null;
        } else {
          _tmpTariff3KWh = _cursor.getDouble(_cursorIndexOfTariff3KWh);
        }
        _item = new DataEntry(_tmpId,_tmpSerialno,_tmpTime,_tmpTotalKWh,_tmpTariff1KWh,_tmpTariff2KWh,_tmpTariff3KWh);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Date lastDataDateBySerialno(final int serialno) {
    // max() over the serial's readings is an aggregate, so the query returns one row even when
    // there are no readings.
    final String _sql = "SELECT max(time) FROM data where serialno=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serialno);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Date _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        // When the serial has no readings, max(time) is NULL and null is handed to
        // DateConverter.toDate.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = DateConverter.toDate(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Applies the same four-way dataType filter and nine-parameter order as deleteOldPeriodData,
  // sorted by time, and returns it as LiveData that refreshes when `data` changes.
  @Override
  public LiveData<List<DataEntry>> loadDataBySerialPeriodAndDataType(final int serialno,
      final Date start, final Date finish, final String dataType) {
    final String _sql = "select * from data where serialno = ? and time>= ? and time<=? and (?='0' or (?='1' and strftime('%H:%M',datetime(time/1000, 'unixepoch', 'localtime'))='00:00' ) or (?='2' and strftime('%d:%H:%M',datetime(time/1000, 'unixepoch', 'localtime'))=strftime('%d:00:00',datetime(?/1000, 'unixepoch', 'localtime')) ) or (?='3' and strftime('%w:%H:%M',datetime(time/1000, 'unixepoch', 'localtime'))=strftime('%w:00:00',datetime(?/1000, 'unixepoch', 'localtime')) ) )  order by time ";
    // The statement is sized for exactly nine arguments, matching the nine placeholders in the
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serialno);
    _argIndex = 2;
    final Long _tmp;
    _tmp = DateConverter.toTimestamp(start);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Long _tmp_1;
    _tmp_1 = DateConverter.toTimestamp(finish);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 4;
    if (dataType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataType);
    }
    _argIndex = 5;
    if (dataType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataType);
    }
    _argIndex = 6;
    if (dataType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataType);
    }
    _argIndex = 7;
    final Long _tmp_2;
    _tmp_2 = DateConverter.toTimestamp(finish);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 8;
    if (dataType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataType);
    }
    _argIndex = 9;
    final Long _tmp_3;
    _tmp_3 = DateConverter.toTimestamp(finish);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    // The arguments are bound once, here, so every re-run of the query after a change to `data`
    // uses the same serial, period and type. The false flag runs each re-query outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"data"}, false, new Callable<List<DataEntry>>() {
      @Override
      public List<DataEntry> call() throws Exception {
        // The cursor is closed after each run, but the statement is kept because later refreshes
        // run it again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSerialno = CursorUtil.getColumnIndexOrThrow(_cursor, "serialno");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTotalKWh = CursorUtil.getColumnIndexOrThrow(_cursor, "total_kWh");
          final int _cursorIndexOfTariff1KWh = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff1_kWh");
          final int _cursorIndexOfTariff2KWh = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff2_kWh");
          final int _cursorIndexOfTariff3KWh = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff3_kWh");
          final List<DataEntry> _result = new ArrayList<DataEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataEntry _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpSerialno;
            if (_cursor.isNull(_cursorIndexOfSerialno)) {
              _tmpSerialno = null;
            } else {
              _tmpSerialno = _cursor.getInt(_cursorIndexOfSerialno);
            }
            final Date _tmpTime;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfTime);
            }
            _tmpTime = DateConverter.toDate(_tmp_4);
            final Double _tmpTotalKWh;
            if (_cursor.isNull(_cursorIndexOfTotalKWh)) {
              _tmpTotalKWh = null;
            } else {
              _tmpTotalKWh = _cursor.getDouble(_cursorIndexOfTotalKWh);
            }
            final Double _tmpTariff1KWh;
            if (_cursor.isNull(_cursorIndexOfTariff1KWh)) {
              _tmpTariff1KWh = null;
            } else {
              _tmpTariff1KWh = _cursor.getDouble(_cursorIndexOfTariff1KWh);
            }
            final Double _tmpTariff2KWh;
            if (_cursor.isNull(_cursorIndexOfTariff2KWh)) {
              _tmpTariff2KWh = null;
            } else {
              _tmpTariff2KWh = _cursor.getDouble(_cursorIndexOfTariff2KWh);
            }
            final Double _tmpTariff3KWh;
            if (_cursor.isNull(_cursorIndexOfTariff3KWh)) {
              _tmpTariff3KWh = null;
            } else {
              _tmpTariff3KWh = _cursor.getDouble(_cursorIndexOfTariff3KWh);
            }
            _item = new DataEntry(_tmpId,_tmpSerialno,_tmpTime,_tmpTotalKWh,_tmpTariff1KWh,_tmpTariff2KWh,_tmpTariff3KWh);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement is released only when this callable is finalized, since every
        // refresh of the LiveData needs it until then.
        _statement.release();
      }
    });
  }

  // Reports an empty list; the date conversions in this class call DateConverter directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
