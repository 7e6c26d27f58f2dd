/*
 * Implements the abstract Room database: it lazily creates one instance of each DAO, all sharing
 * this database object, and supplies the open helper that creates, drops and validates the three
 * tables at schema version 5. Room calls createOpenHelper with its configuration, and the
 * delegate's callbacks then handle the file's lifecycle: they create tables on first use, drop FTS
 * triggers before migrations and compare the live schema with the expected columns. On open they
 * record the database and start invalidation tracking for the three table names. clearAllTables,
 * the auto-migration hooks and the converter map complete what RoomDatabase asks of a subclass.
 */
package ua.com.weldemex.wifiheatmap.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import heatmap.dao.ProjectItemDao;
import heatmap.dao.ProjectItemDaoImpl;
import heatmap.dao.WifiDataIndoorDao;
import heatmap.dao.WifiDataIndoorDaoImpl;
import heatmap.dao.WifiDataOutdoorDao;
import heatmap.dao.WifiDataOutdoorDaoImpl;

/**
 * Every DAO field is volatile and read with double-checked locking, so each getter can skip the
 * lock once its DAO exists while still creating at most one instance per database object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Null until the matching getter first runs; volatile makes a DAO published by one thread
  // visible, fully constructed, to others that read it without the lock.
  private volatile WifiDataOutdoorDao wifiDataOutdoorDao;

  private volatile ProjectItemDao projectItemDao;

  private volatile WifiDataIndoorDao wifiDataIndoorDao;

  // The fast path returns the cached DAO without locking; otherwise the check is repeated inside
  // the lock because another thread may have created the DAO between the first check and acquiring
  // the monitor, and skipping it would build a second instance.
  @Override
  public ProjectItemDao getProjectItemDao() {
    if (projectItemDao != null) {
      return projectItemDao;
    } else {
      synchronized(this) {
        if(projectItemDao == null) {
          // The DAO is given this database, so all its queries run through the same open helper
          // and invalidation tracker.
          projectItemDao = new ProjectItemDaoImpl(this);
        }
        return projectItemDao;
      }
    }
  }

  // Same double-checked pattern as getProjectItemDao, guarded by the same monitor on this object.
  @Override
  public WifiDataIndoorDao getWifiDataIndoorDao() {
    if (wifiDataIndoorDao != null) {
      return wifiDataIndoorDao;
    } else {
      synchronized(this) {
        if(wifiDataIndoorDao == null) {
          wifiDataIndoorDao = new WifiDataIndoorDaoImpl(this);
        }
        return wifiDataIndoorDao;
      }
    }
  }

  // Same pattern again; all three getters lock on this, so creating one DAO briefly blocks
  // creation of the others.
  @Override
  public WifiDataOutdoorDao getWifiDataOutdoorDao() {
    if (wifiDataOutdoorDao != null) {
      return wifiDataOutdoorDao;
    } else {
      synchronized(this) {
        if(wifiDataOutdoorDao == null) {
          wifiDataOutdoorDao = new WifiDataOutdoorDaoImpl(this);
        }
        return wifiDataOutdoorDao;
      }
    }
  }

  // Observers are told about writes only to the three tables named here; the empty maps mean there
  // are no FTS shadow tables and no views whose reads depend on other tables. A table added to the
  // schema has to be listed too, or queries on it will not refresh when it changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wifiDataIndoor","wifiDataOutdoor","Project_item");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate reports schema version 5, which RoomOpenHelper compares with the version stored
    // in the file to choose creation, migration or plain opening. Of the two hash strings passed
    // after the delegate, the first must equal the one createAllTables writes into
    // room_master_table; that stored hash is how RoomOpenHelper detects a file written for a
    // different schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes the statement harmless on a file that already has the table. Columns
        // declared NOT NULL here are exactly those marked notNull true in onValidateSchema, and
        // the TEXT columns stay nullable; changing a column needs the same change there, or
        // validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifiDataIndoor` (`theKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `xy_start_index` INTEGER NOT NULL, `xy_end_index` INTEGER NOT NULL, `radius` INTEGER NOT NULL, `mcs` INTEGER NOT NULL, `ping0` REAL NOT NULL, `ping1` REAL NOT NULL, `interferinglist` TEXT, `isbest` INTEGER NOT NULL, `signal` INTEGER NOT NULL, `bssid` TEXT, `ssid` TEXT, `frequency` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `currentDateandTime` TEXT, `project_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifiDataOutdoor` (`theKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latlng` TEXT, `signal` INTEGER NOT NULL, `bssid` TEXT, `ssid` TEXT, `frequency` INTEGER NOT NULL, `mcs` INTEGER NOT NULL, `ping0` REAL NOT NULL, `ping1` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `currentDateandTime` TEXT, `interferinglist` TEXT, `project_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Project_item` (`theKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `type` INTEGER NOT NULL, `id` INTEGER NOT NULL, `measures_count` INTEGER NOT NULL, `address` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `filename` TEXT, `interfering_whitelist` TEXT, `scale` INTEGER NOT NULL)");
        // Single-row bookkeeping table: INSERT OR REPLACE on a fixed id overwrites the stored
        // identity hash instead of adding a row, so the file holds just the hash of the latest
        // schema written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '14e7bf408de17a96073436b865806a1c')");
      }

      // Used for destructive migration: only the three entity tables are dropped,
      // room_master_table stays and its row is replaced when the tables are created again, and the
      // callbacks hear about it only after the drops.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `wifiDataIndoor`");
        _db.execSQL("DROP TABLE IF EXISTS `wifiDataOutdoor`");
        _db.execSQL("DROP TABLE IF EXISTS `Project_item`");
        // mCallbacks is guarded because it may be null when no callbacks were registered; the
        // index loop reads the list size once.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Forwards the first-creation event to each registered callback in registration order; the
      // tables themselves are made by createAllTables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is set before the invalidation tracker is initialised because the tracker works
      // on this open database; callbacks run last, so they see a database whose change tracking is
      // already running.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing to restore after migrating: no FTS tables exist, so there are no sync triggers to
      // recreate.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Removes any FTS sync triggers before migrations run, so migration statements don't fire
      // them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file, table by table; the first mismatch returns a failed result whose
      // message lists expected and found, and success comes back only when all three agree.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsWifiDataIndoor = new HashMap<String, TableInfo.Column>(18);
        // Column arguments are name, SQL type, notNull, primary-key position, default value and
        // origin; theKey is position 1 as the sole key column, every other column is 0, and none
        // has a default.
        _columnsWifiDataIndoor.put("theKey", new TableInfo.Column("theKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("x", new TableInfo.Column("x", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("y", new TableInfo.Column("y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("xy_start_index", new TableInfo.Column("xy_start_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("xy_end_index", new TableInfo.Column("xy_end_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("radius", new TableInfo.Column("radius", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("mcs", new TableInfo.Column("mcs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("ping0", new TableInfo.Column("ping0", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("ping1", new TableInfo.Column("ping1", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("interferinglist", new TableInfo.Column("interferinglist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("isbest", new TableInfo.Column("isbest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("signal", new TableInfo.Column("signal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("bssid", new TableInfo.Column("bssid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("ssid", new TableInfo.Column("ssid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("currentDateandTime", new TableInfo.Column("currentDateandTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataIndoor.put("project_id", new TableInfo.Column("project_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are part of the expected schema for this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiDataIndoor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWifiDataIndoor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiDataIndoor = new TableInfo("wifiDataIndoor", _columnsWifiDataIndoor, _foreignKeysWifiDataIndoor, _indicesWifiDataIndoor);
        // read inspects the table as it actually exists in the opened file, so the comparison
        // catches drift from the entity definition.
        final TableInfo _existingWifiDataIndoor = TableInfo.read(_db, "wifiDataIndoor");
        // equals compares columns, foreign keys and indices together; the message names the table
        // and the class it is mapped from, then prints both descriptions.
        if (! _infoWifiDataIndoor.equals(_existingWifiDataIndoor)) {
          return new RoomOpenHelper.ValidationResult(false, "wifiDataIndoor(ua.com.weldemex.wifiheatmap.room.items.wifiDataIndoor).\n"
                  + " Expected:\n" + _infoWifiDataIndoor + "\n"
                  + " Found:\n" + _existingWifiDataIndoor);
        }
        // Same check for wifiDataOutdoor with its thirteen columns; it runs only if wifiDataIndoor
        // matched.
        final HashMap<String, TableInfo.Column> _columnsWifiDataOutdoor = new HashMap<String, TableInfo.Column>(13);
        _columnsWifiDataOutdoor.put("theKey", new TableInfo.Column("theKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataOutdoor.put("latlng", new TableInfo.Column("latlng", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataOutdoor.put("signal", new TableInfo.Column("signal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataOutdoor.put("bssid", new TableInfo.Column("bssid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataOutdoor.put("ssid", new TableInfo.Column("ssid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataOutdoor.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataOutdoor.put("mcs", new TableInfo.Column("mcs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataOutdoor.put("ping0", new TableInfo.Column("ping0", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataOutdoor.put("ping1", new TableInfo.Column("ping1", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataOutdoor.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataOutdoor.put("currentDateandTime", new TableInfo.Column("currentDateandTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataOutdoor.put("interferinglist", new TableInfo.Column("interferinglist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDataOutdoor.put("project_id", new TableInfo.Column("project_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiDataOutdoor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWifiDataOutdoor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiDataOutdoor = new TableInfo("wifiDataOutdoor", _columnsWifiDataOutdoor, _foreignKeysWifiDataOutdoor, _indicesWifiDataOutdoor);
        final TableInfo _existingWifiDataOutdoor = TableInfo.read(_db, "wifiDataOutdoor");
        if (! _infoWifiDataOutdoor.equals(_existingWifiDataOutdoor)) {
          return new RoomOpenHelper.ValidationResult(false, "wifiDataOutdoor(ua.com.weldemex.wifiheatmap.room.items.wifiDataOutdoor).\n"
                  + " Expected:\n" + _infoWifiDataOutdoor + "\n"
                  + " Found:\n" + _existingWifiDataOutdoor);
        }
        // Project_item is checked last, also with thirteen columns; lat and lng are its only REAL
        // columns and must stay non-null.
        final HashMap<String, TableInfo.Column> _columnsProjectItem = new HashMap<String, TableInfo.Column>(13);
        _columnsProjectItem.put("theKey", new TableInfo.Column("theKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectItem.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectItem.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectItem.put("measures_count", new TableInfo.Column("measures_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectItem.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectItem.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectItem.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectItem.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectItem.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectItem.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectItem.put("interfering_whitelist", new TableInfo.Column("interfering_whitelist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectItem.put("scale", new TableInfo.Column("scale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProjectItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProjectItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProjectItem = new TableInfo("Project_item", _columnsProjectItem, _foreignKeysProjectItem, _indicesProjectItem);
        final TableInfo _existingProjectItem = TableInfo.read(_db, "Project_item");
        if (! _infoProjectItem.equals(_existingProjectItem)) {
          return new RoomOpenHelper.ValidationResult(false, "Project_item(ua.com.weldemex.wifiheatmap.room.items.Project_item).\n"
                  + " Expected:\n" + _infoProjectItem + "\n"
                  + " Found:\n" + _existingProjectItem);
        }
        // Reached only when all three tables matched; the null message goes with the success flag.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "14e7bf408de17a96073436b865806a1c", "ef8319f65b9a7886fc6d91f4d04692d7");
    // The database file name comes from Room's configuration and the callback is the delegate
    // above, so this helper opens the file Room was asked for and routes its lifecycle events
    // through that delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The configured factory picks the SQLite helper implementation; this method only describes
    // what to open.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Empties the three tables in one transaction; the tables themselves are kept.
  @Override
  public void clearAllTables() {
    // Deleting everything is blocking work, so Room rejects calls from the main thread unless the
    // database was built to allow them.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starting the transaction through RoomDatabase rather than on _db lets Room's invalidation
      // tracker see the writes and notify observers of the three tables when it ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `wifiDataIndoor`");
      _db.execSQL("DELETE FROM `wifiDataOutdoor`");
      _db.execSQL("DELETE FROM `Project_item`");
      // Without this mark endTransaction would roll the three deletes back.
      super.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction is closed even when a DELETE throws; the cleanup that
      // follows also runs in that case.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages into the main file before VACUUM; the returned
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller still holds an outer
      // transaction that endTransaction did not finish.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns an empty list because no auto-migrations are declared for this schema.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Empty because no auto-migration needs a spec class.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  // Maps each DAO interface to the converter classes its implementation declares, which Room
  // checks against the converters supplied when building the database.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(WifiDataOutdoorDao.class, WifiDataOutdoorDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WifiDataIndoorDao.class, WifiDataIndoorDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ProjectItemDao.class, ProjectItemDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
