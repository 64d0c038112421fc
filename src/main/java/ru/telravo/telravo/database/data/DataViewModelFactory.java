/*
 * ViewModel factory that passes the database and context into DataViewModel's constructor, since
 * the inherited factory can only call a no-argument one.
 */
package ru.telravo.telravo.database.data;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ru.telravo.telravo.database.AppDatabase;

public class DataViewModelFactory extends ViewModelProvider.NewInstanceFactory{
    private final AppDatabase mDb;
    private final Context mContext;
    public DataViewModelFactory(AppDatabase database, Context context)
    {
        mDb =  database;
        mContext=context;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Whatever class is asked for, a new DataViewModel is built and cast to the requested
        // type.
        return (T) new DataViewModel(mDb, mContext);
    }
}
