/*
 * Exercises the Room data layer against an in-memory AppDatabase that each test opens and closes.
 * Project rows are filtered by type, ordered, renamed, white-listed and deleted by key. Survey
 * samples are kept apart by project. The Converters turn string lists, network entries and
 * coordinates into stored values and back. allowMainThreadQueries lets every DAO call run
 * synchronously on the test thread.
 */
package heatmap.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.google.android.gms.maps.model.LatLng;

import heatmap.converters.Converters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ua.com.weldemex.wifiheatmap.room.AppDatabase;
import ua.com.weldemex.wifiheatmap.room.items.Project_item;
import ua.com.weldemex.wifiheatmap.room.items.wifiDataIndoor;
import ua.com.weldemex.wifiheatmap.room.items.wifiDataOutdoor;
import wifi.heatmap.viewmodel.NetworkEntry;

@RunWith(RobolectricTestRunner.class)
public class DaoRulesTest {
	private AppDatabase db;

	@Before
	public void open() {
		// The database is rebuilt before every test, so no rows carry over from one test to the
		// next.
		db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
				.allowMainThreadQueries().build();
	}

	@After
	public void close() {
		db.close();
	}

	@Test
	public void projectListFiltersByTypeNewestFirstAndUpdatesByKey() {
		ProjectItemDao dao = db.getProjectItemDao();
		// insertProject returns the new row id as a long; the int cast matches the theKey values
		// compared below.
		int older = (int) dao.insertProject(new Project_item("A", 1000, 0));
		int newer = (int) dao.insertProject(new Project_item("B", 2000, 0));
		dao.insertProject(new Project_item("Outdoor", 3000, 1));

		// Two rows have type 0, and the row inserted with 2000 must come before the one inserted
		// with 1000, so the list is newest first.
		List<Project_item> indoor = dao.getProjectsByType(0);
		assertEquals(2, indoor.size());
		assertEquals(newer, indoor.get(0).theKey);
		assertEquals(older, indoor.get(1).theKey);
		assertEquals(1, dao.getProjectsByType(1).size());

		dao.updateName(older, "Renamed");
		// The whitelist goes through a converter column and must read back as an equal list in the
		// same order.
		dao.updateWhitelist(older, new ArrayList<>(Arrays.asList("home", "office")));
		Project_item p = dao.getProjectByKey(older).get(0);
		assertEquals("Renamed", p.name);
		assertEquals(Arrays.asList("home", "office"), p.interfering_whitelist);
		// Only the keyed row changes; the other project keeps its name.
		assertEquals("B", dao.getProjectByKey(newer).get(0).name);

		// After deletion the key lookup gives an empty list, not null, and the type list shrinks
		// to one.
		dao.deleteProject(older);
		assertTrue(dao.getProjectByKey(older).isEmpty());
		assertEquals(1, dao.getProjectsByType(0).size());
	}

	@Test
	public void samplesBelongToTheirProject() {
		ArrayList<NetworkEntry> nets = new ArrayList<>(Arrays.asList(new NetworkEntry("n", -60, 6, true)));
		// Two samples for projects 7 and 8 (the last argument); the second has null networks and
		// null strings, so stored nulls are checked too.
		db.getWifiDataIndoorDao().insertIndoorData(
				new wifiDataIndoor(1, 2, 3, 4, 5, 6, 1.5, 2.5, nets, true, -55, "b", "s", 2412, 10L, "d", 7),
				new wifiDataIndoor(9, 9, 0, 0, 5, 6, 0, 0, null, false, -70, null, null, 5180, 11L, null, 8));
		List<wifiDataIndoor> rows = db.getWifiDataIndoorDao().getIndoorDataByProject(7);
		assertEquals(1, rows.size());
		wifiDataIndoor r = rows.get(0);
		assertEquals(-55, r.getRssi());
		assertEquals(3, r.getGridX());
		assertEquals(2.5, r.getPing1(), 0);
		assertEquals("n", r.getInterferingNetworks().get(0).getSsid());
		// Deleting by the sample's generated index removes only that row; project 8's row still
		// reads back with a null network list.
		db.getWifiDataIndoorDao().deleteIndoorDataByKey(r.getSampleIndex());
		assertTrue(db.getWifiDataIndoorDao().getIndoorDataByProject(7).isEmpty());
		assertNull(db.getWifiDataIndoorDao().getIndoorDataByProject(8).get(0).getInterferingNetworks());

		// The LatLng is stored through a converter, and its longitude must come back exactly.
		db.getWifiDataOutdoorDao().insertOutdoorData(new wifiDataOutdoor(7, new LatLng(50.45, 30.52), -61, "b", "s", 2437, 72, 1.0, 2.0, 12L, "d", nets));
		wifiDataOutdoor o = db.getWifiDataOutdoorDao().getOutdoorDataByProject(7).get(0);
		assertEquals(30.52, o.latLng.longitude, 0);
		assertEquals(-61, o.signal);
		assertTrue(db.getWifiDataOutdoorDao().getOutdoorDataByProject(8).isEmpty());
	}

	@Test
	public void convertersRoundTripIncludingNullAndEmpty() {
		// Null must stay null through each round trip, while an empty list must come back empty
		// rather than null.
		assertNull(Converters.toStringList(Converters.fromStringList(null)));
		assertNull(Converters.toNetworkList(Converters.fromNetworkList(null)));
		assertNull(Converters.toLatLng(Converters.fromLatLng(null)));
		assertTrue(Converters.toStringList(Converters.fromStringList(new ArrayList<>())).isEmpty());
		assertTrue(Converters.toNetworkList(Converters.fromNetworkList(new ArrayList<>())).isEmpty());

		// A comma, quotes and a null element check that the list encoding keeps separators apart
		// and keeps nulls.
		ArrayList<String> names = new ArrayList<>(Arrays.asList("a,b", "\"q\"", null));
		assertEquals(names, Converters.toStringList(Converters.fromStringList(names)));

		// A network entry with a null SSID and a null channel keeps both nulls along with its
		// boxed level and flag.
		NetworkEntry e = Converters.toNetworkList(Converters.fromNetworkList(
				new ArrayList<>(Arrays.asList(new NetworkEntry(null, -80, null, false))))).get(0);
		assertNull(e.getSsid());
		assertEquals(Integer.valueOf(-80), e.getLevel());
		assertNull(e.getChannel());
		assertEquals(false, e.getActive());

		// A negative latitude checks that the sign survives the round trip.
		LatLng l = Converters.toLatLng(Converters.fromLatLng(new LatLng(-33.8688, 151.2093)));
		assertEquals(-33.8688, l.latitude, 0);
		assertEquals(151.2093, l.longitude, 0);
	}
}
