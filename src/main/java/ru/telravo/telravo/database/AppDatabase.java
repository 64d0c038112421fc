/*
 * Keeps one Room database named "telravo" per process and hands out its three DAOs. Callers first
 * go through getInstance, which builds the database on first use from the application context
 * while holding LOCK. They then ask the returned instance for dataDao, extraDao or meterDao. Every
 * caller shares the same instance and the same underlying SQLite file.
 */
package ru.telravo.telravo.database;

import android.content.Context;
import android.util.Log;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import ru.telravo.telravo.database.data.DataDao;
import ru.telravo.telravo.database.data.DataEntry;
import ru.telravo.telravo.database.data.DataWebEntry;
import ru.telravo.telravo.database.extras.ExtraDao;
import ru.telravo.telravo.database.extras.ExtraEntry;
import ru.telravo.telravo.database.extras.ExtraWebEntry;
import ru.telravo.telravo.database.meters.MeterDao;
import ru.telravo.telravo.database.meters.MeterEntry;

/**
 * Room database over five tables at schema version 2. Version 1 is brought to 2 automatically, so
 * any later entity change needs a version bump and its own migration. Dates and string lists are
 * stored through the two converters.
 */
@Database(entities = {DataEntry.class, DataWebEntry.class, ExtraEntry.class, ExtraWebEntry.class, MeterEntry.class},version=2, autoMigrations = {
        @AutoMigration (from = 1, to = 2)}, exportSchema = true)
@TypeConverters({DateConverter.class, ListStringConverter.class})
public abstract class AppDatabase extends RoomDatabase {

    private static final String LOG_TAG = AppDatabase.class.getName()+" COMPORT ";
    // Private monitor used only to serialise the first build of sInstance.
    private static final Object LOCK = new Object();
    private static final String DATABASE_NAME = "telravo";
    // volatile, so a thread that skips the synchronized block still sees a fully built instance
    // published by another thread.
    private static volatile AppDatabase sInstance;
    public static AppDatabase getInstance(Context context) {
        // Double-checked locking: the outer test avoids taking the lock once the database exists.
        // The inner test stops two threads that both saw null from building two databases.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    Log.d(LOG_TAG, "Creating new database instance");
                    // The application context is passed to the builder, so the long-lived
                    // singleton holds the application, not the caller's activity.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                            .build();
                }
            }
        }
        Log.d(LOG_TAG, "Getting the database instance");
        return sInstance;
    }
    public abstract DataDao dataDao();
    public abstract ExtraDao extraDao();
    public abstract MeterDao meterDao();

}
