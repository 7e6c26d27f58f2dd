/*
 * Stores outdoor wifi samples, wifiDataOutdoor, in a Room database. insertOutdoorData writes a
 * batch in one transaction, and getOutdoorDataByProject returns every row for a project. The
 * position and the interfering-network list are each stored as one text column, converted by
 * Converters on the way in and on the way out. Rows are rebuilt through a twelve-argument
 * constructor whose parameter order differs from the column order, and the key is assigned
 * afterwards.
 */
package heatmap.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.gms.maps.model.LatLng;

import heatmap.converters.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.com.weldemex.wifiheatmap.room.items.wifiDataOutdoor;

import wifi.heatmap.viewmodel.NetworkEntry;

public final class WifiDataOutdoorDaoImpl implements WifiDataOutdoorDao {
	private final RoomDatabase database;

	/**
	 * Writes thirteen columns from the item's public fields and is kept for the lifetime of this
	 * object.
	 */
	private final EntityInsertionAdapter<wifiDataOutdoor> insertionAdapter;

	/**
	 * Deletes by theKey, bound from the item's key field.
	 */
	private final EntityDeletionOrUpdateAdapter<wifiDataOutdoor> deletionAdapter;

	public WifiDataOutdoorDaoImpl(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter =
				new EntityInsertionAdapter<wifiDataOutdoor>(database) {
					@Override
					public String createQuery() {
						// nullif(?, 0) stores a NULL key for an item whose key is still 0. OR
						// ABORT makes a constraint clash throw, which aborts the whole batch in
						// insertOutdoorData.
						return "INSERT OR ABORT INTO `wifiDataOutdoor` (`theKey`,`latlng`,`signal`,`bssid`,`ssid`,`frequency`,`mcs`,`ping0`,`ping1`,`timestamp`,`currentDateandTime`,`interferinglist`,`project_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
					}

					@Override
					public void bind(SupportSQLiteStatement stmt, wifiDataOutdoor value) {
						stmt.bindLong(1, value.key);
						final String _tmp;
						// latLng becomes one string through Converters.fromLatLng. A null result
						// is stored as NULL, and reading passes that NULL back through toLatLng.
						_tmp = Converters.fromLatLng(value.latLng);
						if (_tmp == null) {
							stmt.bindNull(2);
						} else {
							stmt.bindString(2, _tmp);
						}
						stmt.bindLong(3, value.signal);
						// bssid, ssid and currentDateAndTime may be null; they are then bound with
						// bindNull, since bindString refuses null.
						if (value.bssid == null) {
							stmt.bindNull(4);
						} else {
							stmt.bindString(4, value.bssid);
						}
						if (value.ssid == null) {
							stmt.bindNull(5);
						} else {
							stmt.bindString(5, value.ssid);
						}
						stmt.bindLong(6, value.frequency);
						stmt.bindLong(7, value.mcs);
						stmt.bindDouble(8, value.ping0);
						stmt.bindDouble(9, value.ping1);
						stmt.bindLong(10, value.timestamp);
						if (value.currentDateAndTime == null) {
							stmt.bindNull(11);
						} else {
							stmt.bindString(11, value.currentDateAndTime);
						}
						final String _tmp_1;
						// The interfering list is serialized by Converters.fromNetworkList, and a
						// null result is stored as NULL.
						_tmp_1 = Converters.fromNetworkList(value.interferingList);
						if (_tmp_1 == null) {
							stmt.bindNull(12);
						} else {
							stmt.bindString(12, _tmp_1);
						}
						stmt.bindLong(13, value.projectId);
					}
				};
		this.deletionAdapter =
				new EntityDeletionOrUpdateAdapter<wifiDataOutdoor>(database) {
					@Override
					public String createQuery() {
						return "DELETE FROM `wifiDataOutdoor` WHERE `theKey` = ?";
					}

					@Override
					public void bind(SupportSQLiteStatement stmt, wifiDataOutdoor value) {
						stmt.bindLong(1, value.key);
					}
				};
	}

	/**
	 * All samples go in one transaction, so a single failing row leaves none of them stored. A
	 * call with no arguments inserts nothing.
	 */
	@Override
	public void insertOutdoorData(final wifiDataOutdoor... data) {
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
	 * Rows come back in no set order. A null projectId binds NULL, matches no row and gives an
	 * empty list.
	 */
	@Override
	public List<wifiDataOutdoor> getOutdoorDataByProject(Integer projectId) {
		final String _sql = "SELECT * FROM wifiDataOutdoor WHERE project_id == ?";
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
			// Columns are located by name, so a missing or renamed column throws here before any
			// row is read.
			final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "theKey");
			final int _cursorIndexOfLatLng = CursorUtil.getColumnIndexOrThrow(_cursor, "latlng");
			final int _cursorIndexOfSignal = CursorUtil.getColumnIndexOrThrow(_cursor, "signal");
			final int _cursorIndexOfBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "bssid");
			final int _cursorIndexOfSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
			final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
			final int _cursorIndexOfMcs = CursorUtil.getColumnIndexOrThrow(_cursor, "mcs");
			final int _cursorIndexOfPing0 = CursorUtil.getColumnIndexOrThrow(_cursor, "ping0");
			final int _cursorIndexOfPing1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ping1");
			final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
			final int _cursorIndexOfCurrentDateAndTime =
					CursorUtil.getColumnIndexOrThrow(_cursor, "currentDateandTime");
			final int _cursorIndexOfInterferingList =
					CursorUtil.getColumnIndexOrThrow(_cursor, "interferinglist");
			final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
			final List<wifiDataOutdoor> _result = new ArrayList<wifiDataOutdoor>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final wifiDataOutdoor _item;
				final LatLng _tmpLatLng;
				final String _tmp;
				if (_cursor.isNull(_cursorIndexOfLatLng)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getString(_cursorIndexOfLatLng);
				}
				_tmpLatLng = Converters.toLatLng(_tmp);
				final int _tmpSignal;
				_tmpSignal = _cursor.getInt(_cursorIndexOfSignal);
				final String _tmpBssid;
				if (_cursor.isNull(_cursorIndexOfBssid)) {
					_tmpBssid = null;
				} else {
					_tmpBssid = _cursor.getString(_cursorIndexOfBssid);
				}
				final String _tmpSsid;
				if (_cursor.isNull(_cursorIndexOfSsid)) {
					_tmpSsid = null;
				} else {
					_tmpSsid = _cursor.getString(_cursorIndexOfSsid);
				}
				final int _tmpFrequency;
				_tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
				final int _tmpMcs;
				_tmpMcs = _cursor.getInt(_cursorIndexOfMcs);
				final double _tmpPing0;
				_tmpPing0 = _cursor.getDouble(_cursorIndexOfPing0);
				final double _tmpPing1;
				_tmpPing1 = _cursor.getDouble(_cursorIndexOfPing1);
				final long _tmpTimestamp;
				_tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
				final String _tmpCurrentDateAndTime;
				if (_cursor.isNull(_cursorIndexOfCurrentDateAndTime)) {
					_tmpCurrentDateAndTime = null;
				} else {
					_tmpCurrentDateAndTime = _cursor.getString(_cursorIndexOfCurrentDateAndTime);
				}
				final ArrayList<NetworkEntry> _tmpInterferingList;
				final String _tmp_1;
				if (_cursor.isNull(_cursorIndexOfInterferingList)) {
					_tmp_1 = null;
				} else {
					_tmp_1 = _cursor.getString(_cursorIndexOfInterferingList);
				}
				_tmpInterferingList = Converters.toNetworkList(_tmp_1);
				final int _tmpProjectId;
				_tmpProjectId = _cursor.getInt(_cursorIndexOfProjectId);
				// The constructor takes projectId first and interferingList last, unlike the
				// column order used on insert. Arguments must follow the constructor's parameter
				// list: swapping signal with frequency or mcs, or bssid with ssid, still compiles
				// and silently corrupts the item.
				_item =
						new wifiDataOutdoor(
								_tmpProjectId,
								_tmpLatLng,
								_tmpSignal,
								_tmpBssid,
								_tmpSsid,
								_tmpFrequency,
								_tmpMcs,
								_tmpPing0,
								_tmpPing1,
								_tmpTimestamp,
								_tmpCurrentDateAndTime,
								_tmpInterferingList);
				final int _tmpKey;
				_tmpKey = _cursor.getInt(_cursorIndexOfKey);
				// key is not a constructor parameter, so it is set after construction; without
				// this line each returned item would keep the key the constructor leaves.
				_item.key = _tmpKey;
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
