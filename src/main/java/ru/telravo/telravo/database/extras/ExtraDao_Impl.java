/*
 * Implements ExtraDao on top of Room, moving ExtraEntry objects in and out of the extras table and
 * staging ExtraWebEntry objects in a second table, extras_web, that has the same fifteen columns.
 * The constructor builds one insert adapter per entity, a delete and an update adapter for
 * ExtraEntry, and four shared SQL statements, all tied to the single RoomDatabase held in __db.
 * Each write method wraps one of these in its own transaction, so a failure rolls back only that
 * call. Reads turn each cursor row into an ExtraEntry column by column. Rows staged through
 * insertExtraWebEntry reach extras only when insertNewExtrasFromWeb runs, which matches them to
 * existing rows by serialno.
 */
package ru.telravo.telravo.database.extras;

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
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The unchecked and deprecation warnings are silenced for the whole class because the anonymous
 * Room adapters and the finalize override below would otherwise raise them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExtraDao_Impl implements ExtraDao {
  // The one database handle shared by every adapter, statement and query in this class; all
  // transactions and the LiveData invalidation tracking go through it.
  private final RoomDatabase __db;

  // Holds the compiled INSERT for extras; Room reuses it across calls to insertExtraEntry.
  private final EntityInsertionAdapter<ExtraEntry> __insertionAdapterOfExtraEntry;

  // Same insert as the extras adapter, but aimed at extras_web and fed by ExtraWebEntry getters.
  private final EntityInsertionAdapter<ExtraWebEntry> __insertionAdapterOfExtraWebEntry;

  // Deletes by primary key alone, so only getId() of the passed entry matters here.
  private final EntityDeletionOrUpdateAdapter<ExtraEntry> __deletionAdapterOfExtraEntry;

  // Rewrites every column of the extras row whose id matches the entry's id.
  private final EntityDeletionOrUpdateAdapter<ExtraEntry> __updateAdapterOfExtraEntry;

  // Each SharedSQLiteStatement below keeps one compiled statement that is reused while no other
  // call holds it, handed out by acquire() and returned by release().
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllExtras;

  // Statement that removes extras rows whose serialno has no match in the meters table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldMeterExtra;

  // Statement that empties the extras_web staging table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllExtrasWeb;

  // Statement that copies every staged extras_web row into extras in one SQL call.
  private final SharedSQLiteStatement __preparedStmtOfInsertNewExtrasFromWeb;

  // Only builds the adapters and statements; no SQL runs until a DAO method is called, since each
  // adapter compiles its query on first use.
  public ExtraDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExtraEntry = new EntityInsertionAdapter<ExtraEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entry built with id 0 lets SQLite
        // choose the key; for example an entry with id 0 is stored under a fresh id, while one
        // with id 5 is written as row 5 and aborts if 5 already exists.
        return "INSERT OR ABORT INTO `extras` (`id`,`serialno`,`default_display`,`default_tariff`,`kt`,`tariff00`,`tariff10`,`tariff11`,`tariff20`,`tariff21`,`tariff22`,`tariff30`,`tariff31`,`tariff32`,`tariff33`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExtraEntry value) {
        // Binding positions 1 to 15 follow the column list in the INSERT text above, so adding a
        // column means changing both the query and every index after it.
        stmt.bindLong(1, value.getId());
        // Every nullable field gets the same treatment: a null getter result becomes SQL NULL,
        // anything else is bound as a long for the Integer fields or a double for the Double ones.
        if (value.getSerialno() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSerialno());
        }
        if (value.getDefaultDisplay() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDefaultDisplay());
        }
        if (value.getDefaultTariff() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDefaultTariff());
        }
        if (value.getKt() == null) {
          stmt.bindNull(5);
        } else {
          // From kt onward all fields are Doubles and go through bindDouble; a kt of null is
          // stored as NULL, not 0.0.
          stmt.bindDouble(5, value.getKt());
        }
        if (value.getTariff00() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getTariff00());
        }
        if (value.getTariff10() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getTariff10());
        }
        if (value.getTariff11() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getTariff11());
        }
        if (value.getTariff20() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getTariff20());
        }
        if (value.getTariff21() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getTariff21());
        }
        if (value.getTariff22() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getTariff22());
        }
        if (value.getTariff30() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getTariff30());
        }
        if (value.getTariff31() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getTariff31());
        }
        if (value.getTariff32() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getTariff32());
        }
        if (value.getTariff33() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getTariff33());
        }
      }
    };
    // Identical binding to the extras adapter, kept separate because ExtraWebEntry is its own type
    // with its own getters.
    this.__insertionAdapterOfExtraWebEntry = new EntityInsertionAdapter<ExtraWebEntry>(__db) {
      @Override
      public String createQuery() {
        // Same OR ABORT and nullif(?, 0) id handling as the extras insert, so a staged row with id
        // 0 also receives a generated key in extras_web.
        return "INSERT OR ABORT INTO `extras_web` (`id`,`serialno`,`default_display`,`default_tariff`,`kt`,`tariff00`,`tariff10`,`tariff11`,`tariff20`,`tariff21`,`tariff22`,`tariff30`,`tariff31`,`tariff32`,`tariff33`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExtraWebEntry value) {
        // Positions again follow the column list in the INSERT text, 1 for id through 15 for
        // tariff33.
        stmt.bindLong(1, value.getId());
        if (value.getSerialno() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSerialno());
        }
        if (value.getDefaultDisplay() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDefaultDisplay());
        }
        if (value.getDefaultTariff() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDefaultTariff());
        }
        if (value.getKt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getKt());
        }
        if (value.getTariff00() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getTariff00());
        }
        if (value.getTariff10() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getTariff10());
        }
        if (value.getTariff11() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getTariff11());
        }
        if (value.getTariff20() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getTariff20());
        }
        if (value.getTariff21() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getTariff21());
        }
        if (value.getTariff22() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getTariff22());
        }
        if (value.getTariff30() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getTariff30());
        }
        if (value.getTariff31() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getTariff31());
        }
        if (value.getTariff32() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getTariff32());
        }
        if (value.getTariff33() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getTariff33());
        }
      }
    };
    // The adapter's handle() binds the entry and runs the DELETE, and the row count it returns is
    // ignored by deleteExtraEntry.
    this.__deletionAdapterOfExtraEntry = new EntityDeletionOrUpdateAdapter<ExtraEntry>(__db) {
      @Override
      public String createQuery() {
        // Matching is by id only; an entry whose id is in no row deletes nothing and raises no
        // error.
        return "DELETE FROM `extras` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExtraEntry value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter used by updateExtraEntry; an entry whose id matches no row leaves the table
    // unchanged.
    this.__updateAdapterOfExtraEntry = new EntityDeletionOrUpdateAdapter<ExtraEntry>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values break a uniqueness constraint held by another
        // row, SQLite deletes that other row instead of failing the update.
        return "UPDATE OR REPLACE `extras` SET `id` = ?,`serialno` = ?,`default_display` = ?,`default_tariff` = ?,`kt` = ?,`tariff00` = ?,`tariff10` = ?,`tariff11` = ?,`tariff20` = ?,`tariff21` = ?,`tariff22` = ?,`tariff30` = ?,`tariff31` = ?,`tariff32` = ?,`tariff33` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExtraEntry value) {
        // id is bound twice: at 1 as the new value of the id column and at 16 for the WHERE
        // clause, so the row keeps its key.
        stmt.bindLong(1, value.getId());
        if (value.getSerialno() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSerialno());
        }
        if (value.getDefaultDisplay() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDefaultDisplay());
        }
        if (value.getDefaultTariff() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDefaultTariff());
        }
        if (value.getKt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getKt());
        }
        if (value.getTariff00() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getTariff00());
        }
        if (value.getTariff10() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getTariff10());
        }
        if (value.getTariff11() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getTariff11());
        }
        if (value.getTariff20() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getTariff20());
        }
        if (value.getTariff21() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getTariff21());
        }
        if (value.getTariff22() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getTariff22());
        }
        if (value.getTariff30() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getTariff30());
        }
        if (value.getTariff31() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getTariff31());
        }
        if (value.getTariff32() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getTariff32());
        }
        if (value.getTariff33() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getTariff33());
        }
        // Position 16 is the WHERE id = ? parameter; it reuses getId(), so an update can never
        // move a row to a different id.
        stmt.bindLong(16, value.getId());
      }
    };
    // Clears every row of extras with no condition.
    this.__preparedStmtOfDeleteAllExtras = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete FROM extras";
        return _query;
      }
    };
    // Used by deleteOldMeterExtra to drop extras rows for serial numbers that no longer appear in
    // meters.
    this.__preparedStmtOfDeleteOldMeterExtra = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Under SQL NOT IN rules, an extras row with a null serialno is kept unless meters is
        // empty, and if any meters.serialno is null the test is never true, so nothing is deleted.
        final String _query = "delete FROM extras where serialno not in (select serialno from meters)";
        return _query;
      }
    };
    // Empties the staging table; rows left there would otherwise be copied again by the next
    // insertNewExtrasFromWeb.
    this.__preparedStmtOfDeleteAllExtrasWeb = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete FROM extras_web";
        return _query;
      }
    };
    // Merge statement for insertNewExtrasFromWeb; it reads extras while writing into it.
    this.__preparedStmtOfInsertNewExtrasFromWeb = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The left join takes the id of any extras row with the same serialno, so REPLACE
        // overwrites that row in place; with no match e.id is NULL, as nullif gives for id 0.
        // Example: a staged row with serialno 1234 and an extras row id 7 with serialno 1234
        // yields id 7, so row 7 takes the staged values; a staged serialno 99 with no match is
        // written with a NULL id. Two extras rows sharing one serialno make the join emit the
        // staged row twice, once per id.
        final String _query = "REPLACE into extras (id,serialno,default_display,default_tariff,kt,tariff00,tariff10,tariff11,tariff20,tariff21,tariff22,tariff30,tariff31,tariff32,tariff33) select e.id,w.serialno,w.default_display,w.default_tariff,w.kt,w.tariff00,w.tariff10,w.tariff11,w.tariff20,w.tariff21,w.tariff22,w.tariff30,w.tariff31,w.tariff32,w.tariff33 from extras_web as w left join extras as e on w.serialno=e.serialno ";
        return _query;
      }
    };
  }

  // Runs a single insert in its own transaction, so a constraint failure throws and leaves the
  // table as it was.
  @Override
  public void insertExtraEntry(final ExtraEntry extraEntry) {
    // Room's check that this blocking call is not made while a suspending transaction is active;
    // it throws rather than risk a deadlock.
    __db.assertNotSuspendingTransaction();
    // Every write method follows the same sequence: begin, run, mark successful, and always end in
    // finally.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExtraEntry.insert(extraEntry);
      // Reached only if the insert did not throw; without this mark, endTransaction rolls the work
      // back.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the insert succeeded, committing only when
      // setTransactionSuccessful ran first.
      __db.endTransaction();
    }
  }

  // Stages one row in extras_web; it has no effect on extras until insertNewExtrasFromWeb runs.
  @Override
  public void insertExtraWebEntry(final ExtraWebEntry extraWebEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExtraWebEntry.insert(extraWebEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the extras row whose id equals extraEntry's id, in its own transaction.
  @Override
  public void deleteExtraEntry(final ExtraEntry extraEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() binds the entry's id and runs the DELETE; a missing id is not an error.
      __deletionAdapterOfExtraEntry.handle(extraEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes every field of extraEntry to the row with the same id in a single transaction.
  @Override
  public void updateExtraEntry(final ExtraEntry extraEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A null field in the entry overwrites the stored value with NULL; nothing is merged with
      // the existing row.
      __updateAdapterOfExtraEntry.handle(extraEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes all ExtraEntry rows; extras_web is not touched.
  @Override
  public void deleteAllExtras() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after it ends, so
    // no other call reuses it midway.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllExtras.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement goes back to the shared slot only once
      // its work is committed or rolled back.
      __preparedStmtOfDeleteAllExtras.release(_stmt);
    }
  }

  // Same acquire, transaction and release sequence as deleteAllExtras, running the meters-based
  // DELETE instead.
  @Override
  public void deleteOldMeterExtra() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldMeterExtra.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldMeterExtra.release(_stmt);
    }
  }

  // Clears the staging table in its own transaction; extras itself is untouched.
  @Override
  public void deleteAllExtrasWeb() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllExtrasWeb.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllExtrasWeb.release(_stmt);
    }
  }

  // Copies every row currently in extras_web into extras, matched by serialno; staged rows remain
  // in extras_web afterwards.
  @Override
  public void insertNewExtrasFromWeb() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertNewExtrasFromWeb.acquire();
    __db.beginTransaction();
    try {
      // executeInsert returns the rowid of the last inserted row, which is not used here; all
      // staged rows are written by this single statement.
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfInsertNewExtrasFromWeb.release(_stmt);
    }
  }

  // Reads every extras row into a new list; an empty table gives an empty list, never null.
  @Override
  public List<ExtraEntry> loadAllExtras() {
    final String _sql = "SELECT * FROM extras";
    // Takes a pooled query object with zero arguments from Room; it must be released, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory first, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSerialno = CursorUtil.getColumnIndexOrThrow(_cursor, "serialno");
      final int _cursorIndexOfDefaultDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "default_display");
      final int _cursorIndexOfDefaultTariff = CursorUtil.getColumnIndexOrThrow(_cursor, "default_tariff");
      final int _cursorIndexOfKt = CursorUtil.getColumnIndexOrThrow(_cursor, "kt");
      final int _cursorIndexOfTariff00 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff00");
      final int _cursorIndexOfTariff10 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff10");
      final int _cursorIndexOfTariff11 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff11");
      final int _cursorIndexOfTariff20 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff20");
      final int _cursorIndexOfTariff21 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff21");
      final int _cursorIndexOfTariff22 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff22");
      final int _cursorIndexOfTariff30 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff30");
      final int _cursorIndexOfTariff31 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff31");
      final int _cursorIndexOfTariff32 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff32");
      final int _cursorIndexOfTariff33 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff33");
      // The list is presized to the cursor's row count, so it never has to grow while rows are
      // added.
      final List<ExtraEntry> _result = new ArrayList<ExtraEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExtraEntry _item;
        final int _tmpId;
        // id is read as a plain int, unlike the other columns, which are checked with isNull and
        // may come back null.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpSerialno;
        // A NULL serialno becomes a null Integer rather than the 0 that getInt would give.
        if (_cursor.isNull(_cursorIndexOfSerialno)) {
          _tmpSerialno = null;
        } else {
          _tmpSerialno = _cursor.getInt(_cursorIndexOfSerialno);
        }
        final Integer _tmpDefaultDisplay;
        if (_cursor.isNull(_cursorIndexOfDefaultDisplay)) {
          _tmpDefaultDisplay = null;
        } else {
          _tmpDefaultDisplay = _cursor.getInt(_cursorIndexOfDefaultDisplay);
        }
        final Integer _tmpDefaultTariff;
        if (_cursor.isNull(_cursorIndexOfDefaultTariff)) {
          _tmpDefaultTariff = null;
        } else {
          _tmpDefaultTariff = _cursor.getInt(_cursorIndexOfDefaultTariff);
        }
        final Double _tmpKt;
        if (_cursor.isNull(_cursorIndexOfKt)) {
          _tmpKt = null;
        } else {
          _tmpKt = _cursor.getDouble(_cursorIndexOfKt);
        }
        final Double _tmpTariff00;
        if (_cursor.isNull(_cursorIndexOfTariff00)) {
          _tmpTariff00 = null;
        } else {
          _tmpTariff00 = _cursor.getDouble(_cursorIndexOfTariff00);
        }
        final Double _tmpTariff10;
        if (_cursor.isNull(_cursorIndexOfTariff10)) {
          _tmpTariff10 = null;
        } else {
          _tmpTariff10 = _cursor.getDouble(_cursorIndexOfTariff10);
        }
        final Double _tmpTariff11;
        if (_cursor.isNull(_cursorIndexOfTariff11)) {
          _tmpTariff11 = null;
        } else {
          _tmpTariff11 = _cursor.getDouble(_cursorIndexOfTariff11);
        }
        final Double _tmpTariff20;
        if (_cursor.isNull(_cursorIndexOfTariff20)) {
          _tmpTariff20 = null;
        } else {
          _tmpTariff20 = _cursor.getDouble(_cursorIndexOfTariff20);
        }
        final Double _tmpTariff21;
        if (_cursor.isNull(_cursorIndexOfTariff21)) {
          _tmpTariff21 = null;
        } else {
          _tmpTariff21 = _cursor.getDouble(_cursorIndexOfTariff21);
        }
        final Double _tmpTariff22;
        if (_cursor.isNull(_cursorIndexOfTariff22)) {
          _tmpTariff22 = null;
        } else {
          _tmpTariff22 = _cursor.getDouble(_cursorIndexOfTariff22);
        }
        final Double _tmpTariff30;
        if (_cursor.isNull(_cursorIndexOfTariff30)) {
          _tmpTariff30 = null;
        } else {
          _tmpTariff30 = _cursor.getDouble(_cursorIndexOfTariff30);
        }
        final Double _tmpTariff31;
        if (_cursor.isNull(_cursorIndexOfTariff31)) {
          _tmpTariff31 = null;
        } else {
          _tmpTariff31 = _cursor.getDouble(_cursorIndexOfTariff31);
        }
        final Double _tmpTariff32;
        if (_cursor.isNull(_cursorIndexOfTariff32)) {
          _tmpTariff32 = null;
        } else {
          _tmpTariff32 = _cursor.getDouble(_cursorIndexOfTariff32);
        }
        final Double _tmpTariff33;
        if (_cursor.isNull(_cursorIndexOfTariff33)) {
          _tmpTariff33 = null;
        } else {
          _tmpTariff33 = _cursor.getDouble(_cursorIndexOfTariff33);
        }
        // Constructor arguments follow the same order as the table columns, id first and tariff33
        // last.
        _item = new ExtraEntry(_tmpId,_tmpSerialno,_tmpDefaultDisplay,_tmpDefaultTariff,_tmpKt,_tmpTariff00,_tmpTariff10,_tmpTariff11,_tmpTariff20,_tmpTariff21,_tmpTariff22,_tmpTariff30,_tmpTariff31,_tmpTariff32,_tmpTariff33);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the entry with the given primary key, or null when no row has it.
  @Override
  public ExtraEntry loadExtraEntryById(final int id) {
    final String _sql = "SELECT * FROM extras WHERE id = ?";
    // One argument slot for the id; binding starts at index 1, as SQLite numbers parameters from
    // 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSerialno = CursorUtil.getColumnIndexOrThrow(_cursor, "serialno");
      final int _cursorIndexOfDefaultDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "default_display");
      final int _cursorIndexOfDefaultTariff = CursorUtil.getColumnIndexOrThrow(_cursor, "default_tariff");
      final int _cursorIndexOfKt = CursorUtil.getColumnIndexOrThrow(_cursor, "kt");
      final int _cursorIndexOfTariff00 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff00");
      final int _cursorIndexOfTariff10 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff10");
      final int _cursorIndexOfTariff11 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff11");
      final int _cursorIndexOfTariff20 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff20");
      final int _cursorIndexOfTariff21 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff21");
      final int _cursorIndexOfTariff22 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff22");
      final int _cursorIndexOfTariff30 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff30");
      final int _cursorIndexOfTariff31 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff31");
      final int _cursorIndexOfTariff32 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff32");
      final int _cursorIndexOfTariff33 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff33");
      final ExtraEntry _result;
      // Only the first row is read; since id is the primary key there is at most one.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpSerialno;
        if (_cursor.isNull(_cursorIndexOfSerialno)) {
          _tmpSerialno = null;
        } else {
          _tmpSerialno = _cursor.getInt(_cursorIndexOfSerialno);
        }
        final Integer _tmpDefaultDisplay;
        if (_cursor.isNull(_cursorIndexOfDefaultDisplay)) {
          _tmpDefaultDisplay = null;
        } else {
          _tmpDefaultDisplay = _cursor.getInt(_cursorIndexOfDefaultDisplay);
        }
        final Integer _tmpDefaultTariff;
        if (_cursor.isNull(_cursorIndexOfDefaultTariff)) {
          _tmpDefaultTariff = null;
        } else {
          _tmpDefaultTariff = _cursor.getInt(_cursorIndexOfDefaultTariff);
        }
        final Double _tmpKt;
        if (_cursor.isNull(_cursorIndexOfKt)) {
          _tmpKt = null;
        } else {
          _tmpKt = _cursor.getDouble(_cursorIndexOfKt);
        }
        final Double _tmpTariff00;
        if (_cursor.isNull(_cursorIndexOfTariff00)) {
          _tmpTariff00 = null;
        } else {
          _tmpTariff00 = _cursor.getDouble(_cursorIndexOfTariff00);
        }
        final Double _tmpTariff10;
        if (_cursor.isNull(_cursorIndexOfTariff10)) {
          _tmpTariff10 = null;
        } else {
          _tmpTariff10 = _cursor.getDouble(_cursorIndexOfTariff10);
        }
        final Double _tmpTariff11;
        if (_cursor.isNull(_cursorIndexOfTariff11)) {
          _tmpTariff11 = null;
        } else {
          _tmpTariff11 = _cursor.getDouble(_cursorIndexOfTariff11);
        }
        final Double _tmpTariff20;
        if (_cursor.isNull(_cursorIndexOfTariff20)) {
          _tmpTariff20 = null;
        } else {
          _tmpTariff20 = _cursor.getDouble(_cursorIndexOfTariff20);
        }
        final Double _tmpTariff21;
        if (_cursor.isNull(_cursorIndexOfTariff21)) {
          _tmpTariff21 = null;
        } else {
          _tmpTariff21 = _cursor.getDouble(_cursorIndexOfTariff21);
        }
        final Double _tmpTariff22;
        if (_cursor.isNull(_cursorIndexOfTariff22)) {
          _tmpTariff22 = null;
        } else {
          _tmpTariff22 = _cursor.getDouble(_cursorIndexOfTariff22);
        }
        final Double _tmpTariff30;
        if (_cursor.isNull(_cursorIndexOfTariff30)) {
          _tmpTariff30 = null;
        } else {
          _tmpTariff30 = _cursor.getDouble(_cursorIndexOfTariff30);
        }
        final Double _tmpTariff31;
        if (_cursor.isNull(_cursorIndexOfTariff31)) {
          _tmpTariff31 = null;
        } else {
          _tmpTariff31 = _cursor.getDouble(_cursorIndexOfTariff31);
        }
        final Double _tmpTariff32;
        if (_cursor.isNull(_cursorIndexOfTariff32)) {
          _tmpTariff32 = null;
        } else {
          _tmpTariff32 = _cursor.getDouble(_cursorIndexOfTariff32);
        }
        final Double _tmpTariff33;
        if (_cursor.isNull(_cursorIndexOfTariff33)) {
          _tmpTariff33 = null;
        } else {
          _tmpTariff33 = _cursor.getDouble(_cursorIndexOfTariff33);
        }
        _result = new ExtraEntry(_tmpId,_tmpSerialno,_tmpDefaultDisplay,_tmpDefaultTariff,_tmpKt,_tmpTariff00,_tmpTariff10,_tmpTariff11,_tmpTariff20,_tmpTariff21,_tmpTariff22,_tmpTariff30,_tmpTariff31,_tmpTariff32,_tmpTariff33);
      } else {
        // No matching row gives null, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData that holds the extras row for one serial number and reloads it whenever the
  // extras table changes while it is being observed.
  @Override
  public LiveData<ExtraEntry> loadExtraBySerialno(final int serialno) {
    final String _sql = "SELECT * FROM extras where serialno=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The serial number is bound once here; the same bound statement is reused on every reload.
    _statement.bindLong(_argIndex, serialno);
    // The invalidation tracker watches only the extras table, so writes to extras_web or meters do
    // not trigger a reload; false means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"extras"}, false, new Callable<ExtraEntry>() {
      @Override
      public ExtraEntry call() throws Exception {
        // Runs on Room's background executor on first observation and after each change to extras,
        // not on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSerialno = CursorUtil.getColumnIndexOrThrow(_cursor, "serialno");
          final int _cursorIndexOfDefaultDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "default_display");
          final int _cursorIndexOfDefaultTariff = CursorUtil.getColumnIndexOrThrow(_cursor, "default_tariff");
          final int _cursorIndexOfKt = CursorUtil.getColumnIndexOrThrow(_cursor, "kt");
          final int _cursorIndexOfTariff00 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff00");
          final int _cursorIndexOfTariff10 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff10");
          final int _cursorIndexOfTariff11 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff11");
          final int _cursorIndexOfTariff20 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff20");
          final int _cursorIndexOfTariff21 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff21");
          final int _cursorIndexOfTariff22 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff22");
          final int _cursorIndexOfTariff30 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff30");
          final int _cursorIndexOfTariff31 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff31");
          final int _cursorIndexOfTariff32 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff32");
          final int _cursorIndexOfTariff33 = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff33");
          final ExtraEntry _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpSerialno;
            if (_cursor.isNull(_cursorIndexOfSerialno)) {
              _tmpSerialno = null;
            } else {
              _tmpSerialno = _cursor.getInt(_cursorIndexOfSerialno);
            }
            final Integer _tmpDefaultDisplay;
            if (_cursor.isNull(_cursorIndexOfDefaultDisplay)) {
              _tmpDefaultDisplay = null;
            } else {
              _tmpDefaultDisplay = _cursor.getInt(_cursorIndexOfDefaultDisplay);
            }
            final Integer _tmpDefaultTariff;
            if (_cursor.isNull(_cursorIndexOfDefaultTariff)) {
              _tmpDefaultTariff = null;
            } else {
              _tmpDefaultTariff = _cursor.getInt(_cursorIndexOfDefaultTariff);
            }
            final Double _tmpKt;
            if (_cursor.isNull(_cursorIndexOfKt)) {
              _tmpKt = null;
            } else {
              _tmpKt = _cursor.getDouble(_cursorIndexOfKt);
            }
            final Double _tmpTariff00;
            if (_cursor.isNull(_cursorIndexOfTariff00)) {
              _tmpTariff00 = null;
            } else {
              _tmpTariff00 = _cursor.getDouble(_cursorIndexOfTariff00);
            }
            final Double _tmpTariff10;
            if (_cursor.isNull(_cursorIndexOfTariff10)) {
              _tmpTariff10 = null;
            } else {
              _tmpTariff10 = _cursor.getDouble(_cursorIndexOfTariff10);
            }
            final Double _tmpTariff11;
            if (_cursor.isNull(_cursorIndexOfTariff11)) {
              _tmpTariff11 = null;
            } else {
              _tmpTariff11 = _cursor.getDouble(_cursorIndexOfTariff11);
            }
            final Double _tmpTariff20;
            if (_cursor.isNull(_cursorIndexOfTariff20)) {
              _tmpTariff20 = null;
            } else {
              _tmpTariff20 = _cursor.getDouble(_cursorIndexOfTariff20);
            }
            final Double _tmpTariff21;
            if (_cursor.isNull(_cursorIndexOfTariff21)) {
              _tmpTariff21 = null;
            } else {
              _tmpTariff21 = _cursor.getDouble(_cursorIndexOfTariff21);
            }
            final Double _tmpTariff22;
            if (_cursor.isNull(_cursorIndexOfTariff22)) {
              _tmpTariff22 = null;
            } else {
              _tmpTariff22 = _cursor.getDouble(_cursorIndexOfTariff22);
            }
            final Double _tmpTariff30;
            if (_cursor.isNull(_cursorIndexOfTariff30)) {
              _tmpTariff30 = null;
            } else {
              _tmpTariff30 = _cursor.getDouble(_cursorIndexOfTariff30);
            }
            final Double _tmpTariff31;
            if (_cursor.isNull(_cursorIndexOfTariff31)) {
              _tmpTariff31 = null;
            } else {
              _tmpTariff31 = _cursor.getDouble(_cursorIndexOfTariff31);
            }
            final Double _tmpTariff32;
            if (_cursor.isNull(_cursorIndexOfTariff32)) {
              _tmpTariff32 = null;
            } else {
              _tmpTariff32 = _cursor.getDouble(_cursorIndexOfTariff32);
            }
            final Double _tmpTariff33;
            if (_cursor.isNull(_cursorIndexOfTariff33)) {
              _tmpTariff33 = null;
            } else {
              _tmpTariff33 = _cursor.getDouble(_cursorIndexOfTariff33);
            }
            _result = new ExtraEntry(_tmpId,_tmpSerialno,_tmpDefaultDisplay,_tmpDefaultTariff,_tmpKt,_tmpTariff00,_tmpTariff10,_tmpTariff11,_tmpTariff20,_tmpTariff21,_tmpTariff22,_tmpTariff30,_tmpTariff31,_tmpTariff32,_tmpTariff33);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared query object is released only when this Callable is finalized, because it must
      // stay bound for every reload while the LiveData lives.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // This DAO uses no type converters, so Room is given an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
