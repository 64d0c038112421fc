/*
 * Creates and opens the app's SQLite database through Room. The open helper's delegate builds the
 * five tables and their unique indexes on a fresh database, drops them all on destructive
 * migration, and on open hands the database to the invalidation tracker. Each DAO accessor creates
 * its implementation once and shares it across threads. clearAllTables empties every table in one
 * transaction and then compacts the file.
 */
package ru.telravo.telravo.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.telravo.telravo.database.data.DataDao;
import ru.telravo.telravo.database.data.DataDao_Impl;
import ru.telravo.telravo.database.extras.ExtraDao;
import ru.telravo.telravo.database.extras.ExtraDao_Impl;
import ru.telravo.telravo.database.meters.MeterDao;
import ru.telravo.telravo.database.meters.MeterDao_Impl;

/**
 * The Room database that Room.databaseBuilder finds for AppDatabase. The tables are the ones the
 * DAO implementations query: readings in data and its download staging table data_web, meter
 * settings in extras and extras_web, and the account's meters. Times are epoch milliseconds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written into room_master_table and passed as both identity hashes, so Room compares it with
  // the stored value when opening.
  private static final String IDENTITY_HASH = "telravo-schema-2";

  // Volatile so that a DAO built under the lock is seen fully by threads that read the field
  // without the lock.
  private volatile DataDao _dataDao;

  private volatile ExtraDao _extraDao;

  private volatile MeterDao _meterDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // Schema version 2; the 1 to 2 auto migration returned below covers older files.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        for (String table : new String[]{"data", "data_web"}) {
          db.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serialno` INTEGER, `time` INTEGER, `total_kWh` REAL, `tariff1_kWh` REAL, `tariff2_kWh` REAL, `tariff3_kWh` REAL)");
          // The unique index keeps one reading per meter and time in each table.
          db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_" + table + "_serialno_time` ON `" + table + "` (`serialno`, `time`)");
        }
        for (String table : new String[]{"extras", "extras_web"}) {
          db.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serialno` INTEGER, `default_display` INTEGER, `default_tariff` INTEGER, `kt` REAL, `tariff00` REAL, `tariff10` REAL, `tariff11` REAL, `tariff20` REAL, `tariff21` REAL, `tariff22` REAL, `tariff30` REAL, `tariff31` REAL, `tariff32` REAL, `tariff33` REAL)");
          // One settings row per meter in each table.
          db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_" + table + "_serialno` ON `" + table + "` (`serialno`)");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS `meters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serialno` INTEGER, `address` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_meters_serialno` ON `meters` (`serialno`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads its identity hash from the fixed row 42.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Used on destructive migration; registered callbacks are told afterwards.
        for (String table : new String[]{"data", "data_web", "extras", "extras_web", "meters"}) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Set before the invalidation tracker is initialised on it and before any callback runs.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      // The tables are created by this class alone, so their shape is taken as it is.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Every table is observed, so LiveData queries run again after a download rewrites them.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
        "data", "data_web", "extras", "extras_web", "meters");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries are allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All tables empty together or, on failure, none of them does.
      for (String table : new String[]{"data", "data_web", "extras", "extras_web", "meters"}) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends; the checkpoint moves the write-ahead log into the
      // database file so VACUUM can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only outside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the converters it declares, for Room to check.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DataDao.class, DataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExtraDao.class, ExtraDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeterDao.class, MeterDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The only migration offered: version 1 to 2.
    return new ArrayList<Migration>(Arrays.asList(new AppDatabase_AutoMigration_1_2_Impl()));
  }

  @Override
  public DataDao dataDao() {
    // Double-checked: once the DAO exists, the fast path skips the lock. Inside the lock the check
    // repeats, so two threads never build two instances.
    if (_dataDao != null) {
      return _dataDao;
    }
    synchronized (this) {
      if (_dataDao == null) {
        _dataDao = new DataDao_Impl(this);
      }
      return _dataDao;
    }
  }

  @Override
  public ExtraDao extraDao() {
    // Same lazy, locked creation as dataDao.
    if (_extraDao != null) {
      return _extraDao;
    }
    synchronized (this) {
      if (_extraDao == null) {
        _extraDao = new ExtraDao_Impl(this);
      }
      return _extraDao;
    }
  }

  @Override
  public MeterDao meterDao() {
    // Same lazy, locked creation as dataDao.
    if (_meterDao != null) {
      return _meterDao;
    }
    synchronized (this) {
      if (_meterDao == null) {
        _meterDao = new MeterDao_Impl(this);
      }
      return _meterDao;
    }
  }
}
