/*
 * Stores and reads wifiDataIndoor rows in a Room database. insertIndoorData writes any number of
 * samples in one transaction, getIndoorDataByProject rebuilds every sample whose project_id
 * matches, and deleteIndoorDataByKey removes one row by theKey. Inserts take values from the
 * item's getters and reads put them back through setters, so each column must be paired with the
 * same property in both directions. The interfering-network list is stored as one string, which
 * Converters produces on insert and parses on read.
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

import ua.com.weldemex.wifiheatmap.room.items.wifiDataIndoor;

import wifi.heatmap.viewmodel.NetworkEntry;

/**
 * DAO for wifiDataIndoor. Some column names differ from the getter names, for example isbest is
 * read and written through isEnabled/setEnabled and mcs through getLinkSpeed/setLinkSpeed.
 */
public final class WifiDataIndoorDaoImpl implements WifiDataIndoorDao {
	private final RoomDatabase database;

	/**
	 * Writes all eighteen columns, bound by position from the item's getters.
	 */
	private final EntityInsertionAdapter<wifiDataIndoor> insertionAdapter;

	/**
	 * Deletes by theKey, bound from getSampleIndex.
	 */
	private final EntityDeletionOrUpdateAdapter<wifiDataIndoor> deletionAdapter;

	/**
	 * Shared DELETE used by deleteIndoorDataByKey, acquired and released on each call.
	 */
	private final SharedSQLiteStatement deleteStatement;

	public WifiDataIndoorDaoImpl(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter =
				new EntityInsertionAdapter<wifiDataIndoor>(database) {
					@Override
					public String createQuery() {
						// nullif(?, 0) stores a NULL key for a sample whose index is still 0; the
						// other seventeen placeholders map in order to the listed columns. OR
						// ABORT makes a constraint clash throw, which rolls back the whole batch
						// in insertIndoorData.
						return "INSERT OR ABORT INTO `wifiDataIndoor` (`theKey`,`x`,`y`,`xy_start_index`,`xy_end_index`,`radius`,`mcs`,`ping0`,`ping1`,`interferinglist`,`isbest`,`signal`,`bssid`,`ssid`,`frequency`,`timestamp`,`currentDateandTime`,`project_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					}

					// Columns and getters do not match by name: theKey comes from getSampleIndex,
					// xy_start_index and xy_end_index from getGridX and getGridY, signal from
					// getRssi, timestamp from getTimeMillis and currentDateandTime from getDate.
					@Override
					public void bind(SupportSQLiteStatement stmt, wifiDataIndoor value) {
						stmt.bindLong(1, value.getSampleIndex());
						stmt.bindLong(2, value.getX());
						stmt.bindLong(3, value.getY());
						stmt.bindLong(4, value.getGridX());
						stmt.bindLong(5, value.getGridY());
						stmt.bindLong(6, value.getRadius());
						stmt.bindLong(7, value.getLinkSpeed());
						stmt.bindDouble(8, value.getPing0());
						stmt.bindDouble(9, value.getPing1());
						final String _tmp;
						// A null result from Converters.fromNetworkList is stored as NULL.
						_tmp = Converters.fromNetworkList(value.getInterferingNetworks());
						if (_tmp == null) {
							stmt.bindNull(10);
						} else {
							stmt.bindString(10, _tmp);
						}
						final int _tmp_1;
						// The flag is stored as 1 or 0; reading treats any nonzero value as true.
						_tmp_1 = value.isEnabled() ? 1 : 0;
						stmt.bindLong(11, _tmp_1);
						stmt.bindLong(12, value.getRssi());
						// bssid, ssid and the date string may be null; they are then bound with
						// bindNull, since bindString refuses null.
						if (value.getBssid() == null) {
							stmt.bindNull(13);
						} else {
							stmt.bindString(13, value.getBssid());
						}
						if (value.getSsid() == null) {
							stmt.bindNull(14);
						} else {
							stmt.bindString(14, value.getSsid());
						}
						stmt.bindLong(15, value.getFrequency());
						stmt.bindLong(16, value.getTimeMillis());
						if (value.getDate() == null) {
							stmt.bindNull(17);
						} else {
							stmt.bindString(17, value.getDate());
						}
						stmt.bindLong(18, value.getProjectId());
					}
				};
		this.deletionAdapter =
				new EntityDeletionOrUpdateAdapter<wifiDataIndoor>(database) {
					@Override
					public String createQuery() {
						return "DELETE FROM `wifiDataIndoor` WHERE `theKey` = ?";
					}

					@Override
					public void bind(SupportSQLiteStatement stmt, wifiDataIndoor value) {
						stmt.bindLong(1, value.getSampleIndex());
					}
				};
		this.deleteStatement =
				new SharedSQLiteStatement(database) {
					@Override
					public String createQuery() {
						return "DELETE FROM wifiDataIndoor WHERE theKey == ?";
					}
				};
	}

	/**
	 * Inserts every given sample in one transaction, so if any row fails, none of them are kept.
	 * Called with no arguments, it opens and commits an empty transaction.
	 */
	@Override
	public void insertIndoorData(final wifiDataIndoor... data) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			this.insertionAdapter.insert(data);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * Deletes the row whose theKey equals key. A null key binds NULL, which matches no row, so
	 * nothing is deleted.
	 */
	@Override
	public void deleteIndoorDataByKey(Integer key) {
		this.database.assertNotSuspendingTransaction();
		// The statement is handed back through release in the finally block even when execution
		// fails, so the next call can reuse it.
		final SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
		int _argIndex = 1;
		if (key == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindLong(_argIndex, key);
		}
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
	 * Returns one project's samples with no ORDER BY, so callers cannot rely on row order. A null
	 * projectId matches nothing and gives an empty list.
	 */
	@Override
	public List<wifiDataIndoor> getIndoorDataByProject(Integer projectId) {
		final String _sql = "SELECT * FROM wifiDataIndoor WHERE project_id == ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (projectId == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindLong(_argIndex, projectId);
		}
		this.database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
		try {
			// Indices are looked up by column name, so a renamed column fails here with an
			// exception rather than reading the wrong data.
			final int _cursorIndexOfSampleIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "theKey");
			final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
			final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
			final int _cursorIndexOfGridX =
					CursorUtil.getColumnIndexOrThrow(_cursor, "xy_start_index");
			final int _cursorIndexOfGridY =
					CursorUtil.getColumnIndexOrThrow(_cursor, "xy_end_index");
			final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
			final int _cursorIndexOfLinkSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "mcs");
			final int _cursorIndexOfPing0 = CursorUtil.getColumnIndexOrThrow(_cursor, "ping0");
			final int _cursorIndexOfPing1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ping1");
			final int _cursorIndexOfInterferingNetworks =
					CursorUtil.getColumnIndexOrThrow(_cursor, "interferinglist");
			final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isbest");
			final int _cursorIndexOfRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "signal");
			final int _cursorIndexOfBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "bssid");
			final int _cursorIndexOfSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
			final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
			final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
			final int _cursorIndexOfDate =
					CursorUtil.getColumnIndexOrThrow(_cursor, "currentDateandTime");
			final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
			final List<wifiDataIndoor> _result = new ArrayList<wifiDataIndoor>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final wifiDataIndoor _item;
				// Each sample starts from the no-argument constructor and is filled only through
				// setters, so any setter that adjusts or checks its argument shapes what callers
				// get.
				_item = new wifiDataIndoor();
				final int _tmpSampleIndex;
				_tmpSampleIndex = _cursor.getInt(_cursorIndexOfSampleIndex);
				_item.setSampleIndex(_tmpSampleIndex);
				final int _tmpX;
				_tmpX = _cursor.getInt(_cursorIndexOfX);
				_item.setX(_tmpX);
				final int _tmpY;
				_tmpY = _cursor.getInt(_cursorIndexOfY);
				_item.setY(_tmpY);
				final int _tmpGridX;
				_tmpGridX = _cursor.getInt(_cursorIndexOfGridX);
				_item.setGridX(_tmpGridX);
				final int _tmpGridY;
				_tmpGridY = _cursor.getInt(_cursorIndexOfGridY);
				_item.setGridY(_tmpGridY);
				final int _tmpRadius;
				_tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
				_item.setRadius(_tmpRadius);
				final int _tmpLinkSpeed;
				_tmpLinkSpeed = _cursor.getInt(_cursorIndexOfLinkSpeed);
				_item.setLinkSpeed(_tmpLinkSpeed);
				final double _tmpPing0;
				_tmpPing0 = _cursor.getDouble(_cursorIndexOfPing0);
				_item.setPing0(_tmpPing0);
				final double _tmpPing1;
				_tmpPing1 = _cursor.getDouble(_cursorIndexOfPing1);
				_item.setPing1(_tmpPing1);
				final String _tmp;
				if (_cursor.isNull(_cursorIndexOfInterferingNetworks)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getString(_cursorIndexOfInterferingNetworks);
				}
				final ArrayList<NetworkEntry> _tmpInterferingNetworks;
				// A NULL interferinglist column is passed to Converters.toNetworkList as null.
				_tmpInterferingNetworks = Converters.toNetworkList(_tmp);
				_item.setInterferingNetworks(_tmpInterferingNetworks);
				final boolean _tmpEnabled;
				final int _tmp_1;
				_tmp_1 = _cursor.getInt(_cursorIndexOfEnabled);
				// Stored values 1 and 2 both become true; only 0 becomes false.
				_tmpEnabled = _tmp_1 != 0;
				_item.setEnabled(_tmpEnabled);
				final int _tmpRssi;
				_tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
				_item.setRssi(_tmpRssi);
				final String _tmpBssid;
				if (_cursor.isNull(_cursorIndexOfBssid)) {
					_tmpBssid = null;
				} else {
					_tmpBssid = _cursor.getString(_cursorIndexOfBssid);
				}
				_item.setBssid(_tmpBssid);
				final String _tmpSsid;
				if (_cursor.isNull(_cursorIndexOfSsid)) {
					_tmpSsid = null;
				} else {
					_tmpSsid = _cursor.getString(_cursorIndexOfSsid);
				}
				_item.setSsid(_tmpSsid);
				final int _tmpFrequency;
				_tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
				_item.setFrequency(_tmpFrequency);
				final long _tmpTimeMillis;
				_tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
				_item.setTimeMillis(_tmpTimeMillis);
				final String _tmpDate;
				if (_cursor.isNull(_cursorIndexOfDate)) {
					_tmpDate = null;
				} else {
					_tmpDate = _cursor.getString(_cursorIndexOfDate);
				}
				_item.setDate(_tmpDate);
				final int _tmpProjectId;
				_tmpProjectId = _cursor.getInt(_cursorIndexOfProjectId);
				_item.setProjectId(_tmpProjectId);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Reports no type converters to Room; Converters is called directly above.
	 */
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}
}
