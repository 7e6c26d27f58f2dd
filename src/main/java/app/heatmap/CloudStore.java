package app.heatmap;

import android.util.Log;

import com.google.firebase.database.c_2;

import f6.d_2;

import ua.com.weldemex.wifiheatmap.ui.liveshare.LiveDataItem;

public class CloudStore {
	static String logTag = "cloudstore";

	/**
	 * Nothing is returned to the caller; the two listeners only write to the log, so the write's
	 * outcome shows up nowhere else.
	 */
	public static void uploadLiveData(LiveDataItem item, String bssid) {
		c_2.b().e().e("livedata").e(bssid)
				.e("" + item.getTimestamp()).h(item)
				.f(new f6.e_2<Void>() {
					@Override
					public void a(Void aVoid) {
						Log.d(logTag, "DocumentSnapshot successfully written!shareRealtime");
					}
				}).d(new d_2() {
					@Override
					public void b(Exception e) {
						Log.d(logTag, "ERROR - shareRealtime");
					}
				});
	}
}
