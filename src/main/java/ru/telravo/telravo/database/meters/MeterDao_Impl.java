/*
 * Writes the meters table for MeterDao. A list insert binds each entry's serial and address into a
 * prepared statement, and a delete of all rows goes through a statement that is reused between
 * calls.
 */
package ru.telravo.telravo.database.meters;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for the meters table. Every write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MeterDao_Impl implements MeterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MeterEntry> __insertionAdapterOfMeterEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMeters;

  public MeterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeterEntry = new EntityInsertionAdapter<MeterEntry>(__db) {
      @Override
      public String createQuery() {
        // The id is left out, so SQLite assigns it.
        return "INSERT OR ABORT INTO `meters` (`serialno`,`address`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeterEntry value) {
        // A null serial is stored as NULL; SQLite's unique index does not treat NULLs as equal, so
        // several such rows can exist.
        if (value.getSerialno() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSerialno());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
      }
    };
    this.__preparedStmtOfDeleteAllMeters = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete FROM meters";
        return _query;
      }
    };
  }

  @Override
  public void insertMeterEntries(final List<MeterEntry> meterEntries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // the whole list.
      __insertionAdapterOfMeterEntry.insert(meterEntries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMeters() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it, so the next call can reuse the shared
    // statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMeters.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMeters.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
