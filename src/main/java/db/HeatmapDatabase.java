/*
 * Opens version 1 of heatmap.db and creates its one table. Each row holds an autoincrement id, a
 * name, a spot number, an x and y position and a signal value.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SQLite store of the older indoor survey: one row per recorded sample. */
public class HeatmapDatabase extends SQLiteOpenHelper {

    static final String TABLE = "heatmap";

    public HeatmapDatabase(Context context) {
        super(context, "heatmap.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, spot INTEGER, x INTEGER, y INTEGER, signal INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version increase drops the table, losing every stored sample, and then recreates it
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
