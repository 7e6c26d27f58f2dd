/*
 * Each from method turns a value into JSON text, and its to partner parses that text back into an
 * equal value. Null list elements are written as JSON null and read back as null elements.
 * Malformed column text makes a to method throw IllegalArgumentException, which wraps the
 * JSONException and quotes the text. JSON errors while writing are wrapped the same way.
 */
package heatmap.converters;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import wifi.heatmap.viewmodel.NetworkEntry;

/**
 * Column converters used by the DAO implementations. Lists and coordinates are stored as JSON
 * text; a null value is stored as SQL NULL and reads back as null.
 */
public class Converters {

	public static String fromStringList(ArrayList<String> list) {
		if (list == null) return null;
		JSONArray array = new JSONArray();
		// The null marker writes a JSON null, so ["a", null] is stored as ["a",null] and
		// toStringList returns a null element for it.
		for (String s : list) array.put(s == null ? JSONObject.NULL : s);
		return array.toString();
	}

	public static ArrayList<String> toStringList(String value) {
		if (value == null) return null;
		try {
			JSONArray array = new JSONArray(value);
			ArrayList<String> list = new ArrayList<>(array.length());
			// isNull is checked before getString so that a stored JSON null comes back as a null
			// element rather than as text.
			for (int i = 0; i < array.length(); i++) list.add(array.isNull(i) ? null : array.getString(i));
			return list;
		} catch (JSONException e) {
			throw new IllegalArgumentException("Bad string list column: " + value, e);
		}
	}

	public static String fromNetworkList(ArrayList<NetworkEntry> list) {
		if (list == null) return null;
		try {
			JSONArray array = new JSONArray();
			for (NetworkEntry entry : list) {
				if (entry == null) {
					array.put(JSONObject.NULL);
					continue;
				}
				JSONObject o = new JSONObject();
				// Each field is stored under a fixed key, and a null field is written as JSON
				// null, so all four keys are present in every object.
				o.put("ssid", entry.getSsid() == null ? JSONObject.NULL : entry.getSsid());
				o.put("level", entry.getLevel() == null ? JSONObject.NULL : entry.getLevel());
				o.put("channel", entry.getChannel() == null ? JSONObject.NULL : entry.getChannel());
				o.put("active", entry.getActive() == null ? JSONObject.NULL : entry.getActive());
				array.put(o);
			}
			return array.toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static ArrayList<NetworkEntry> toNetworkList(String value) {
		if (value == null) return null;
		try {
			JSONArray array = new JSONArray(value);
			ArrayList<NetworkEntry> list = new ArrayList<>(array.length());
			for (int i = 0; i < array.length(); i++) {
				if (array.isNull(i)) {
					list.add(null);
					continue;
				}
				// isNull is also true for a key that is absent. An object lacking "level", for
				// example, yields a null level instead of failing in getInt.
				JSONObject o = array.getJSONObject(i);
				list.add(new NetworkEntry(
						o.isNull("ssid") ? null : o.getString("ssid"),
						o.isNull("level") ? null : o.getInt("level"),
						o.isNull("channel") ? null : o.getInt("channel"),
						o.isNull("active") ? null : o.getBoolean("active")));
			}
			return list;
		} catch (JSONException e) {
			throw new IllegalArgumentException("Bad network list column: " + value, e);
		}
	}

	public static String fromLatLng(LatLng latLng) {
		if (latLng == null) return null;
		try {
			JSONObject o = new JSONObject();
			o.put("latitude", latLng.latitude);
			o.put("longitude", latLng.longitude);
			return o.toString();
		} catch (JSONException e) {
			// JSONObject.put rejects NaN or infinite doubles with a JSONException, which reaches
			// the caller as an IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}

	public static LatLng toLatLng(String value) {
		if (value == null) return null;
		try {
			JSONObject o = new JSONObject(value);
			// A missing key makes getDouble throw. LatLng clamps the latitude and wraps the
			// longitude, so a stored longitude of 190 reads back as -170.
			return new LatLng(o.getDouble("latitude"), o.getDouble("longitude"));
		} catch (JSONException e) {
			throw new IllegalArgumentException("Bad latlng column: " + value, e);
		}
	}
}
