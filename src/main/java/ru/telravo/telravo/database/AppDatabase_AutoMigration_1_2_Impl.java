/*
 * Migration from schema version 1 to 2. Its migrate step executes no SQL and leaves the tables as
 * they are.
 */
package ru.telravo.telravo.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_1_2_Impl extends Migration {
  public AppDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  /**
   * Empty body: the upgrade changes only the stored schema version.
   */
  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
  }
}
