/*
 * Writes one live-sharing sample to the Firebase Realtime Database at livedata/<bssid>/<timestamp>
 * and logs whether the write succeeded.
 */
package app.heatmap;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;

import ua.com.weldemex.wifiheatmap.ui.liveshare.LiveDataItem;

public class CloudStore {
	static String logTag = "cloudstore";

	public static void uploadLiveData(LiveDataItem item, String bssid) {
		// Writing the same BSSID and timestamp again replaces the earlier node, since setValue
		// overwrites.
		FirebaseDatabase.getInstance().getReference().child("livedata").child(bssid)
				.child("" + item.getTimestamp()).setValue(item)
				.addOnSuccessListener(new OnSuccessListener<Void>() {
					@Override
					public void onSuccess(Void aVoid) {
						Log.d(logTag, "DocumentSnapshot successfully written!shareRealtime");
					}
				}).addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						Log.d(logTag, "ERROR - shareRealtime");
					}
				});
	}
}
