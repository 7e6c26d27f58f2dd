package db;

/** Writes the samples of the older indoor survey into HeatmapDatabase. */
public class HeatmapRecords {

    /** Records the sample of spot number spot of the project name at (x, y) with its signal. */
    public static void insert(HeatmapDatabase database, String name, int spot, int x, int y, int signal) {
        // The values go in as bound arguments, so a name with quotes is stored as it is and is not
        // read as SQL.
        database.getWritableDatabase().execSQL(
                "INSERT INTO " + HeatmapDatabase.TABLE + " (name, spot, x, y, signal) VALUES (?, ?, ?, ?, ?)",
                new Object[]{name, spot, x, y, signal});
    }
}
