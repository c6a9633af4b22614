/*
 * Creates the crash database schema on first open: two fixed tables, then one table for each key
 * of each registered module.
 */
package app.crashreport;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The crash database: the store's own tables t_lr and t_pf, and each registered module's tables
 * (CrashModuleBase.getKeys gives "name (columns)").
 */
public final class DatabaseHelper extends SQLiteOpenHelper
{
    private final ArrayList<?> modules;

    public DatabaseHelper(final Context context, final ArrayList<?> modules)
    {
        // Version 1 of the database named crash_db; SQLiteOpenHelper runs onCreate only when the
        // database is first created.
        super(context, "crash_db", null, 1);
        this.modules = modules;
    }

    @Override
    public void onCreate(final SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS t_lr (_id INTEGER PRIMARY KEY AUTOINCREMENT, _tp INTEGER, _pc TEXT, _th TEXT, _tm INTEGER, _dt BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_pf (_id INTEGER, _tp TEXT, _tm INTEGER, _dt BLOB, PRIMARY KEY (_id, _tp))");
        for (final Object module : modules)
        {
            // Each key already holds a name and its columns, such as CrashModule's "t_cr (...)",
            // so it is appended to the CREATE prefix; IF NOT EXISTS makes a repeated key harmless.
            for (final String table : ((CrashModuleBase) module).getKeys())
            {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
            }
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
    {
    }
}
