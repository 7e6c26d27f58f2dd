/*
 * Implements ProjectItemDao by running fixed SQL against the Project_item table of a Room
 * database. The constructor prepares one insertion adapter and one reusable statement per update
 * or delete, all bound to the same database. Each method binds its arguments, runs the statement
 * inside its own transaction and then hands the statement back. A write commits only when
 * execution returns normally, so a failing statement leaves the table unchanged. The two queries
 * map each row back into a Project_item, and the whitelist column goes through Converters in both
 * directions so the stored text and the in-memory list keep the same format.
 */
package heatmap.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import heatmap.converters.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.com.weldemex.wifiheatmap.room.items.Project_item;

public final class ProjectItemDaoImpl implements ProjectItemDao {
	/**
	 * The database that every adapter, statement and query here runs against; it also provides the
	 * begin, success and end calls that each write wraps itself in.
	 */
	private final RoomDatabase database;

	/**
	 * Builds and binds the INSERT used by insertProject and is kept for the lifetime of this
	 * object.
	 */
	private final EntityInsertionAdapter<Project_item> insertionAdapter;

	/**
	 * Deletes a whole Project_item by theKey; bind reads only that field from the item it is
	 * given.
	 */
	private final EntityDeletionOrUpdateAdapter<Project_item> deletionAdapter;

	/**
	 * Prepared DELETE keyed by theKey, acquired and released on each call to deleteProject.
	 */
	private final SharedSQLiteStatement deleteStatement;

	/**
	 * Each update statement below changes one column (two for lat and lng) of the row whose theKey
	 * matches, and is shared across calls through acquire and release.
	 */
	private final SharedSQLiteStatement updateNameStatement;

	private final SharedSQLiteStatement updateFilenameStatement;

	private final SharedSQLiteStatement updateAddressStatement;

	private final SharedSQLiteStatement updateMeasuresCountStatement;

	/**
	 * Sets both coordinates in one statement, so a row's lat and lng always change together.
	 */
	private final SharedSQLiteStatement updateLatLngStatement;

	/**
	 * Writes the whitelist column in the same text form the insertion adapter produces, via
	 * Converters.fromStringList.
	 */
	private final SharedSQLiteStatement updateWhitelistStatement;

	private final SharedSQLiteStatement updateScaleStatement;

	/**
	 * No SQL runs here; Room compiles each adapter and statement from its createQuery text when it
	 * is first acquired.
	 */
	public ProjectItemDaoImpl(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter =
				new EntityInsertionAdapter<Project_item>(database) {
					@Override
					public String createQuery() {
						// nullif(?, 0) sends NULL in place of a theKey of 0, so an item still at
						// key 0 has no key of its own, and insertProject returns the row id SQLite
						// gives the new row. OR ABORT makes a constraint clash throw instead of
						// replacing or skipping the row.
						return "INSERT OR ABORT INTO `Project_item` (`theKey`,`name`,`type`,`id`,`measures_count`,`address`,`created_at`,`updated_at`,`lat`,`lng`,`filename`,`interfering_whitelist`,`scale`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
					}

					@Override
					public void bind(SupportSQLiteStatement stmt, Project_item value) {
						stmt.bindLong(1, value.theKey);
						// Null strings go through bindNull because bindString refuses a null
						// argument; address and filename are guarded the same way.
						if (value.name == null) {
							stmt.bindNull(2);
						} else {
							stmt.bindString(2, value.name);
						}
						stmt.bindLong(3, value.type);
						stmt.bindLong(4, value.id);
						stmt.bindLong(5, value.measures_count);
						if (value.address == null) {
							stmt.bindNull(6);
						} else {
							stmt.bindString(6, value.address);
						}
						stmt.bindLong(7, value.created_at);
						stmt.bindLong(8, value.updated_at);
						stmt.bindDouble(9, value.lat);
						stmt.bindDouble(10, value.lng);
						if (value.filename == null) {
							stmt.bindNull(11);
						} else {
							stmt.bindString(11, value.filename);
						}
						final String _tmp;
						// The whitelist list is turned into a single string by
						// Converters.fromStringList, and a null result is stored as SQL NULL.
						_tmp = Converters.fromStringList(value.interfering_whitelist);
						if (_tmp == null) {
							stmt.bindNull(12);
						} else {
							stmt.bindString(12, _tmp);
						}
						stmt.bindLong(13, value.scale);
					}
				};
		this.deletionAdapter =
				new EntityDeletionOrUpdateAdapter<Project_item>(database) {
					@Override
					public String createQuery() {
						return "DELETE FROM `Project_item` WHERE `theKey` = ?";
					}

					@Override
					public void bind(SupportSQLiteStatement stmt, Project_item value) {
						// Only theKey decides which row goes; the other field values of the passed
						// item play no part.
						stmt.bindLong(1, value.theKey);
					}
				};
		this.deleteStatement =
				new SharedSQLiteStatement(database) {
					@Override
					public String createQuery() {
						// == is SQLite's alias for =; a key with no row deletes nothing and raises
						// no error.
						return "DELETE FROM Project_item WHERE theKey == ?";
					}
				};
		this.updateNameStatement =
				new SharedSQLiteStatement(database) {
					@Override
					public String createQuery() {
						return "UPDATE Project_item SET name= ? WHERE theKey == ?";
					}
				};
		this.updateFilenameStatement =
				new SharedSQLiteStatement(database) {
					@Override
					public String createQuery() {
						return "UPDATE Project_item SET filename= ? WHERE theKey == ?";
					}
				};
		this.updateAddressStatement =
				new SharedSQLiteStatement(database) {
					@Override
					public String createQuery() {
						return "UPDATE Project_item SET address= ? WHERE theKey == ?";
					}
				};
		this.updateMeasuresCountStatement =
				new SharedSQLiteStatement(database) {
					@Override
					public String createQuery() {
						return "UPDATE Project_item SET measures_count= ? WHERE theKey == ?";
					}
				};
		this.updateLatLngStatement =
				new SharedSQLiteStatement(database) {
					@Override
					public String createQuery() {
						return "UPDATE Project_item SET lat= ?, lng= ? WHERE theKey == ?";
					}
				};
		this.updateWhitelistStatement =
				new SharedSQLiteStatement(database) {
					@Override
					public String createQuery() {
						return "UPDATE Project_item SET interfering_whitelist= ? WHERE theKey == ?";
					}
				};
		this.updateScaleStatement =
				new SharedSQLiteStatement(database) {
					@Override
					public String createQuery() {
						return "UPDATE Project_item SET scale= ? WHERE theKey == ?";
					}
				};
	}

	/**
	 * Inserts one project in its own transaction and returns the row id from insertAndReturnId. If
	 * the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so no
	 * partial row remains.
	 */
	@Override
	public long insertProject(final Project_item project) {
		// Room's check that this blocking call is not made from within a suspending transaction on
		// another thread; it throws rather than go on.
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			long _result = this.insertionAdapter.insertAndReturnId(project);
			// Success is marked only after the insert returns; without this call endTransaction
			// would roll every insert back.
			this.database.setTransactionSuccessful();
			return _result;
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * Sets the name of the row whose theKey equals key. A null name stores NULL, and a key with no
	 * row changes nothing.
	 */
	@Override
	public void updateName(int key, String name) {
		this.database.assertNotSuspendingTransaction();
		// acquire hands out the shared compiled statement, or a fresh one if that is already in
		// use, so the statement must reach release in the finally block even when execution fails.
		final SupportSQLiteStatement _stmt = this.updateNameStatement.acquire();
		int _argIndex = 1;
		if (name == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, name);
		}
		// The key binds to position 2 because the WHERE placeholder comes after the SET
		// placeholder in the SQL.
		_argIndex = 2;
		_stmt.bindLong(_argIndex, key);
		this.database.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			// Released after endTransaction, so the statement goes back to the shared slot for the
			// next call whatever the outcome.
			this.updateNameStatement.release(_stmt);
		}
	}

	/**
	 * Same acquire, bind, transaction and release sequence as updateName, for the filename column;
	 * a null filename stores NULL.
	 */
	@Override
	public void updateFilename(int key, String filename) {
		this.database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = this.updateFilenameStatement.acquire();
		int _argIndex = 1;
		if (filename == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, filename);
		}
		_argIndex = 2;
		_stmt.bindLong(_argIndex, key);
		this.database.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updateFilenameStatement.release(_stmt);
		}
	}

	/**
	 * Same sequence as updateName, for the address column; a null address stores NULL.
	 */
	@Override
	public void updateAddress(int key, String address) {
		this.database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = this.updateAddressStatement.acquire();
		int _argIndex = 1;
		if (address == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, address);
		}
		_argIndex = 2;
		_stmt.bindLong(_argIndex, key);
		this.database.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updateAddressStatement.release(_stmt);
		}
	}

	/**
	 * Writes count as given, with no range check: updateMeasuresCount(7, 12) sets measures_count
	 * to 12 on the row whose theKey is 7.
	 */
	@Override
	public void updateMeasuresCount(int key, int count) {
		this.database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = this.updateMeasuresCountStatement.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, count);
		_argIndex = 2;
		_stmt.bindLong(_argIndex, key);
		this.database.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updateMeasuresCountStatement.release(_stmt);
		}
	}

	/**
	 * Binds lat to position 1, lng to 2 and key to 3, in the order of the SQL placeholders;
	 * swapping lat and lng here would store the coordinates crosswise with no error.
	 */
	@Override
	public void updateLatLng(int key, double lat, double lng) {
		this.database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = this.updateLatLngStatement.acquire();
		int _argIndex = 1;
		_stmt.bindDouble(_argIndex, lat);
		_argIndex = 2;
		_stmt.bindDouble(_argIndex, lng);
		_argIndex = 3;
		_stmt.bindLong(_argIndex, key);
		this.database.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updateLatLngStatement.release(_stmt);
		}
	}

	/**
	 * Serializes whiteList with the same Converters.fromStringList used on insert, so the query
	 * methods can read it back through toStringList in the same format; a null result stores NULL.
	 */
	@Override
	public void updateWhitelist(int key, ArrayList<String> whiteList) {
		this.database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = this.updateWhitelistStatement.acquire();
		int _argIndex = 1;
		final String _tmp;
		_tmp = Converters.fromStringList(whiteList);
		if (_tmp == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, _tmp);
		}
		_argIndex = 2;
		_stmt.bindLong(_argIndex, key);
		this.database.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updateWhitelistStatement.release(_stmt);
		}
	}

	/**
	 * Stores scale unchanged on the row whose theKey matches.
	 */
	@Override
	public void updateScale(int key, int scale) {
		this.database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = this.updateScaleStatement.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, scale);
		_argIndex = 2;
		_stmt.bindLong(_argIndex, key);
		this.database.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updateScaleStatement.release(_stmt);
		}
	}

	/**
	 * Removes the row whose theKey equals key. The count of affected rows is discarded, so
	 * deleting a missing key is silent.
	 */
	@Override
	public void deleteProject(int key) {
		this.database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
		int _argIndex = 1;
		_stmt.bindLong(_argIndex, key);
		this.database.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deleteStatement.release(_stmt);
		}
	}

	/**
	 * Returns a list, not a single item: empty when no row has the key, otherwise one entry per
	 * matching row. A null key binds NULL, and because NULL equals nothing in SQL, the result is
	 * then empty.
	 */
	@Override
	public List<Project_item> getProjectByKey(Integer key) {
		final String _sql = "SELECT * FROM Project_item WHERE theKey == ?";
		// Takes a pooled query object sized for one argument; release in the finally block returns
		// it to the pool, so it must not be used after that.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (key == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindLong(_argIndex, key);
		}
		this.database.assertNotSuspendingTransaction();
		// Runs the SELECT and returns a cursor, which the finally block closes on every path.
		final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
		try {
			// Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
			// fails at once if a column is missing rather than reading the wrong one.
			final int _cursorIndexOfTheKey = CursorUtil.getColumnIndexOrThrow(_cursor, "theKey");
			final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
			final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfMeasuresCount =
					CursorUtil.getColumnIndexOrThrow(_cursor, "measures_count");
			final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
			final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
			final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
			final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
			final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
			final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
			final int _cursorIndexOfInterferingWhitelist =
					CursorUtil.getColumnIndexOrThrow(_cursor, "interfering_whitelist");
			final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
			// Sized from the row count so the list does not grow while it fills.
			final List<Project_item> _result = new ArrayList<Project_item>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final Project_item _item;
				final String _tmpName;
				if (_cursor.isNull(_cursorIndexOfName)) {
					_tmpName = null;
				} else {
					_tmpName = _cursor.getString(_cursorIndexOfName);
				}
				final int _tmpType;
				_tmpType = _cursor.getInt(_cursorIndexOfType);
				final long _tmpCreated_at;
				_tmpCreated_at = _cursor.getLong(_cursorIndexOfCreatedAt);
				// Only name, created_at and type pass through the constructor. Every other field
				// is assigned afterwards, so the stored values replace whatever the constructor
				// set for them.
				_item = new Project_item(_tmpName, _tmpCreated_at, _tmpType);
				final int _tmpKey;
				// theKey is read back with getInt, although the insert binds it as a long.
				_tmpKey = _cursor.getInt(_cursorIndexOfTheKey);
				_item.theKey = _tmpKey;
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				_item.id = _tmpId;
				final int _tmpMeasures_count;
				_tmpMeasures_count = _cursor.getInt(_cursorIndexOfMeasuresCount);
				_item.measures_count = _tmpMeasures_count;
				final String _tmpAddress;
				if (_cursor.isNull(_cursorIndexOfAddress)) {
					_tmpAddress = null;
				} else {
					_tmpAddress = _cursor.getString(_cursorIndexOfAddress);
				}
				_item.address = _tmpAddress;
				final long _tmpUpdated_at;
				_tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
				_item.updated_at = _tmpUpdated_at;
				final double _tmpLat;
				_tmpLat = _cursor.getDouble(_cursorIndexOfLat);
				_item.lat = _tmpLat;
				final double _tmpLng;
				_tmpLng = _cursor.getDouble(_cursorIndexOfLng);
				_item.lng = _tmpLng;
				final String _tmpFilename;
				if (_cursor.isNull(_cursorIndexOfFilename)) {
					_tmpFilename = null;
				} else {
					_tmpFilename = _cursor.getString(_cursorIndexOfFilename);
				}
				_item.filename = _tmpFilename;
				final String _tmp;
				if (_cursor.isNull(_cursorIndexOfInterferingWhitelist)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getString(_cursorIndexOfInterferingWhitelist);
				}
				final ArrayList<String> _tmpInterfering_whitelist;
				// A NULL column reaches Converters.toStringList as null; what list comes back in
				// that case is decided there.
				_tmpInterfering_whitelist = Converters.toStringList(_tmp);
				_item.interfering_whitelist = _tmpInterfering_whitelist;
				final int _tmpScale;
				_tmpScale = _cursor.getInt(_cursorIndexOfScale);
				_item.scale = _tmpScale;
				_result.add(_item);
			}
			return _result;
		} finally {
			// The cursor is closed before the query is released, on success and on exception.
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Returns every project of one type, newest first: rows with created_at 300, 100 and 200 come
	 * back as 300, 200, 100. Rows that share a created_at value have no defined order among
	 * themselves. A null type matches no row and gives an empty list. Each row is mapped as in
	 * getProjectByKey.
	 */
	@Override
	public List<Project_item> getProjectsByType(Integer type) {
		final String _sql = "SELECT * FROM Project_item WHERE type == ? ORDER BY created_at DESC";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (type == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindLong(_argIndex, type);
		}
		this.database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
		try {
			final int _cursorIndexOfTheKey = CursorUtil.getColumnIndexOrThrow(_cursor, "theKey");
			final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
			final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfMeasuresCount =
					CursorUtil.getColumnIndexOrThrow(_cursor, "measures_count");
			final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
			final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
			final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
			final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
			final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
			final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
			final int _cursorIndexOfInterferingWhitelist =
					CursorUtil.getColumnIndexOrThrow(_cursor, "interfering_whitelist");
			final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
			final List<Project_item> _result = new ArrayList<Project_item>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final Project_item _item;
				final String _tmpName;
				if (_cursor.isNull(_cursorIndexOfName)) {
					_tmpName = null;
				} else {
					_tmpName = _cursor.getString(_cursorIndexOfName);
				}
				final int _tmpType;
				_tmpType = _cursor.getInt(_cursorIndexOfType);
				final long _tmpCreated_at;
				_tmpCreated_at = _cursor.getLong(_cursorIndexOfCreatedAt);
				_item = new Project_item(_tmpName, _tmpCreated_at, _tmpType);
				final int _tmpKey;
				_tmpKey = _cursor.getInt(_cursorIndexOfTheKey);
				_item.theKey = _tmpKey;
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				_item.id = _tmpId;
				final int _tmpMeasures_count;
				_tmpMeasures_count = _cursor.getInt(_cursorIndexOfMeasuresCount);
				_item.measures_count = _tmpMeasures_count;
				final String _tmpAddress;
				if (_cursor.isNull(_cursorIndexOfAddress)) {
					_tmpAddress = null;
				} else {
					_tmpAddress = _cursor.getString(_cursorIndexOfAddress);
				}
				_item.address = _tmpAddress;
				final long _tmpUpdated_at;
				_tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
				_item.updated_at = _tmpUpdated_at;
				final double _tmpLat;
				_tmpLat = _cursor.getDouble(_cursorIndexOfLat);
				_item.lat = _tmpLat;
				final double _tmpLng;
				_tmpLng = _cursor.getDouble(_cursorIndexOfLng);
				_item.lng = _tmpLng;
				final String _tmpFilename;
				if (_cursor.isNull(_cursorIndexOfFilename)) {
					_tmpFilename = null;
				} else {
					_tmpFilename = _cursor.getString(_cursorIndexOfFilename);
				}
				_item.filename = _tmpFilename;
				final String _tmp;
				if (_cursor.isNull(_cursorIndexOfInterferingWhitelist)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getString(_cursorIndexOfInterferingWhitelist);
				}
				final ArrayList<String> _tmpInterfering_whitelist;
				_tmpInterfering_whitelist = Converters.toStringList(_tmp);
				_item.interfering_whitelist = _tmpInterfering_whitelist;
				final int _tmpScale;
				_tmpScale = _cursor.getInt(_cursorIndexOfScale);
				_item.scale = _tmpScale;
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Reports no type converters to Room; this class calls Converters directly in its own code.
	 */
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}
}
