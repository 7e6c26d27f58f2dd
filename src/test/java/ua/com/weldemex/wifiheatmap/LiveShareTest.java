/*
 * Tests live sharing of Wi-Fi readings through the Firebase Realtime Database under
 * "livedata/<code>". Sender and viewer are separate main-screen activities in one process and
 * share one store. Each test sets up a fake location grant and connection before launch, drives
 * the share or view screens by clicks, and then checks the store and the viewer's list and graphs.
 * A ChildEventListener from collector() records the readings the store reports as added, in
 * arrival order, and the assertions compare against these.
 */
package ua.com.weldemex.wifiheatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.jjoe64.graphview.GraphView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.heatmap.CloudStore;
import ua.com.weldemex.wifiheatmap.ui.liveshare.LiveDataItem;
import ui.charts.GraphsFragment;
import ui.charts.LiveDataListFragment;

/** Live sharing from the app's start: a sender and a viewer, each a main screen, in one process. */
@RunWith(RobolectricTestRunner.class)
public class LiveShareTest {

    @Test
    public void senderUploadsEveryFiveSecondsAndViewerShowsThemAsTheyArrive() {
        AppStart.grantLocation();
        // Connected network LiveNet with rssi -48, 300 (read back as MCS) and 5180 MHz. The scan
        // result "Other" is the nearby network that is meant to show up in the interfering list.
        AppStart.connect("LiveNet", "aa:bb:cc:00:00:09", -48, 300, 5180, Arrays.asList(
                AppStart.scanResult("LiveNet", "aa:bb:cc:00:00:09", -48, 5180),
                AppStart.scanResult("Other", "aa:bb:cc:00:00:0a", -71, 5200)));
        try (ActivityController<Activity_MainScreen> senderApp = AppStart.launch();
             ActivityController<Activity_MainScreen> viewerApp = AppStart.launch()) {
            Activity_MainScreen sender = senderApp.get();
            Activity_MainScreen viewer = viewerApp.get();
            AppStart.idle(500);

            // sender: home → live sharing → share card
            AppStart.nav(sender).navigate(R.id.action_mainScrollingFragment_to_liveLanding);
            AppStart.idle(200);
            sender.findViewById(R.id.cv_share).performClick();
            AppStart.idle(200);
            assertEquals(R.id.liveView, AppStart.nav(sender).getCurrentDestination().getId());
            assertNotNull(((ImageView) sender.findViewById(R.id.lottie_animation)).getDrawable());
            ((CheckBox) sender.findViewById(R.id.checkBox)).setChecked(true);
            String code = ((TextView) sender.findViewById(R.id.textView30)).getText().toString();
            // The share code shown on the card is used as the key under "livedata" for the rest of
            // the test.
            assertTrue(code, code.matches("\\d{4}"));

            // viewer: home → live sharing → the sender's code
            AppStart.nav(viewer).navigate(R.id.action_mainScrollingFragment_to_liveLanding);
            AppStart.idle(200);
            ((EditText) viewer.findViewById(R.id.editTextTextPersonName)).setText(code);
            viewer.findViewById(R.id.cv_view).performClick();
            AppStart.idle(200);
            NavController viewerNav = AppStart.nav(viewer);
            assertEquals(R.id.liveView2, viewerNav.getCurrentDestination().getId());
            ((TabLayout) viewer.findViewById(R.id.tabs)).getTabAt(1).select();
            AppStart.idle(300);
            RecyclerView list = page(viewer, LiveDataListFragment.class).requireView().findViewById(R.id.rvlist);
            // The list's size before uploads start, to show that it then grows.
            int before = list.getAdapter().getItemCount();

            List<LiveDataItem> stored = new ArrayList<>();
            FirebaseDatabase.getInstance().getReference().child("livedata").child(code)
                    .addChildEventListener(collector(stored));
            // About 11 seconds of idle time, enough for at least two uploads that are more than
            // 5000 ms apart.
            AppStart.idle(11000);

            assertTrue("uploads: " + stored.size(), stored.size() >= 2);
            for (int i = 1; i < stored.size(); i++) {
                assertTrue(stored.get(i).getTimestamp() - stored.get(i - 1).getTimestamp() > 5000);
            }
            LiveDataItem last = stored.get(stored.size() - 1);
            assertEquals(-48, last.getSignal());
            assertEquals(300, last.getMcs());
            assertEquals(5180, last.getFrequency());
            assertTrue(last.getSsid().contains("LiveNet"));

            // the viewer's list got the readings that arrived while it was open, newest first
            assertTrue(list.getAdapter().getItemCount() > before);
            // The viewer lists each stored reading exactly once.
            assertEquals(stored.size(), list.getAdapter().getItemCount());
            // RecyclerView binds rows only after a layout pass. Without measure and layout,
            // findViewHolderForAdapterPosition would have no holder to return.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            assertTrue(((TextView) row.itemView.findViewById(R.id.textView16)).getText().toString().contains("LiveNet"));
            assertTrue(((TextView) row.itemView.findViewById(R.id.textView15)).getText().toString().startsWith("-48"));

            // and the graphs: signal on the first card, link speed on the second
            ((TabLayout) viewer.findViewById(R.id.tabs)).getTabAt(0).select();
            AppStart.idle(300);
            View graphs = page(viewer, GraphsFragment.class).requireView();
            GraphView signal = graphs.findViewById(R.id.cv_0).findViewById(R.id.graph);
            GraphView speed = graphs.findViewById(R.id.cv_1).findViewById(R.id.graph);
            // Both series use the reading count on the x axis, so the highest x equals the number
            // of stored readings.
            assertEquals(-48, signal.getSeries().get(0).getHighestValueY(), 0);
            assertEquals(stored.size(), signal.getSeries().get(0).getHighestValueX(), 0);
            assertEquals(300, speed.getSeries().get(0).getHighestValueY(), 0);
        }
    }

    @Test
    public void senderLeavesNearbyNamesOutOnceTheBoxIsUnchecked() {
        AppStart.grantLocation();
        AppStart.connect("LiveNet", "aa:bb:cc:00:00:09", -48, 300, 5180, Arrays.asList(
                AppStart.scanResult("LiveNet", "aa:bb:cc:00:00:09", -48, 5180),
                AppStart.scanResult("Other", "aa:bb:cc:00:00:0a", -71, 5180)));
        try (ActivityController<Activity_MainScreen> app = AppStart.launch()) {
            Activity_MainScreen sender = app.get();
            AppStart.idle(500);
            AppStart.nav(sender).navigate(R.id.action_mainScrollingFragment_to_liveLanding);
            AppStart.idle(200);
            sender.findViewById(R.id.cv_share).performClick();
            AppStart.idle(200);
            // The box has to be checked first so that an upload with names exists to compare
            // against.
            CheckBox names = sender.findViewById(R.id.checkBox);
            names.setChecked(true);
            List<LiveDataItem> stored = new ArrayList<>();
            FirebaseDatabase.getInstance().getReference().child("livedata")
                    .child(((TextView) sender.findViewById(R.id.textView30)).getText().toString())
                    .addChildEventListener(collector(stored));
            // 6.5 seconds covers at least one upload at the 5-second interval, so the last stored
            // item reflects the box's current state.
            AppStart.idle(6500);
            assertTrue(stored.get(stored.size() - 1).getInterferinglist().contains("Other"));

            names.setChecked(false);
            AppStart.idle(6500);
            LiveDataItem last = stored.get(stored.size() - 1);
            // Unchecked, the next upload has an empty SSID and no interfering names.
            assertEquals("", last.getSsid());
            assertTrue(last.getInterferinglist() == null || last.getInterferinglist().isEmpty());
        }
    }

    @Test
    public void viewerShowsEachReadingOnceAfterTheScreenWasOffAndAfterComingBack() {
        // A four-character code, "8" followed by three padded digits of the clock; for example
        // nanoTime % 1000 = 7 gives "8007".
        String code = String.format("8%03d", System.nanoTime() % 1000);
        CloudStore.uploadLiveData(item(-60, 1000L), code);
        CloudStore.uploadLiveData(item(-61, 6000L), code);
        try (ActivityController<Activity_MainScreen> app = AppStart.launch()) {
            Activity_MainScreen viewer = app.get();
            AppStart.idle(300);
            AppStart.nav(viewer).navigate(R.id.action_mainScrollingFragment_to_liveLanding);
            AppStart.idle(200);
            ((EditText) viewer.findViewById(R.id.editTextTextPersonName)).setText(code);
            viewer.findViewById(R.id.cv_view).performClick();
            AppStart.idle(300);
            // The pause and resume must not register the readings a second time: after the third
            // upload the highest x is 3, not 5.
            app.pause().resume();
            CloudStore.uploadLiveData(item(-62, 11000L), code);
            AppStart.idle(300);
            assertEquals(3, signalGraph(viewer).getSeries().get(0).getHighestValueX(), 0);

            // away and back: the viewer's view is made anew and reads the share again
            NavController nav = AppStart.nav(viewer);
            // Leaving for the landing screen and popping back rebuilds the viewer, which reads the
            // share from the start and still ends at three readings.
            nav.navigate(R.id.liveLanding);
            AppStart.idle(200);
            nav.popBackStack();
            AppStart.idle(300);
            assertEquals(3, signalGraph(viewer).getSeries().get(0).getHighestValueX(), 0);
            ((TabLayout) viewer.findViewById(R.id.tabs)).getTabAt(1).select();
            AppStart.idle(300);
            // Found through the shown screen's "vp" view rather than page(), because the view was
            // rebuilt.
            RecyclerView list = shown(viewer).findViewById(R.id.vp).findViewById(R.id.rvlist);
            assertEquals(3, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void aCodeMustHaveFourCharacters() {
        try (ActivityController<Activity_MainScreen> app = AppStart.launch()) {
            Activity_MainScreen activity = app.get();
            AppStart.idle(300);
            AppStart.nav(activity).navigate(R.id.action_mainScrollingFragment_to_liveLanding);
            AppStart.idle(200);
            EditText field = activity.findViewById(R.id.editTextTextPersonName);
            // Too short, too long and empty each set the error text and leave navigation on the
            // landing screen.
            for (String wrong : new String[]{"123", "12345", ""}) {
                field.setText(wrong);
                activity.findViewById(R.id.cv_view).performClick();
                AppStart.idle(100);
                assertEquals(activity.getString(R.string.ask_to_share_code_withyou), field.getError().toString());
                assertEquals(R.id.liveLanding, AppStart.nav(activity).getCurrentDestination().getId());
            }
            field.setText("0042");
            activity.findViewById(R.id.cv_view).performClick();
            AppStart.idle(200);
            assertEquals(R.id.liveView2, AppStart.nav(activity).getCurrentDestination().getId());
            // The code goes on as the "theid" argument with its leading zeros kept, so it is a
            // string and not a number.
            assertEquals("0042", AppStart.nav(activity).getCurrentBackStackEntry().getArguments().getString("theid"));
        }
    }

    @Test
    public void theStoreReportsStoredReadingsFirstThenEachNewOne() {
        // Not padded: nanoTime % 1000 = 7 gives "97". The code is used only against the store
        // here, not in the four-character field.
        String code = "9" + System.nanoTime() % 1000;
        CloudStore.uploadLiveData(item(-60, 1000L), code);
        CloudStore.uploadLiveData(item(-61, 6000L), code);
        List<LiveDataItem> seen = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("livedata").child(code).addChildEventListener(collector(seen));
        // The listener reports nothing until the test idles, not during addChildEventListener.
        assertTrue(seen.isEmpty());
        AppStart.idle(50);
        // The two readings stored before the listener was added come first, in upload order.
        assertEquals(2, seen.size());
        assertEquals(-60, seen.get(0).getSignal());
        assertEquals(Arrays.asList("Other", "Third"), seen.get(1).getInterferinglist());

        CloudStore.uploadLiveData(item(-62, 11000L), code);
        AppStart.idle(50);
        assertEquals(3, seen.size());
        assertEquals(11000L, seen.get(2).getTimestamp());
        // a rewrite of the same reading is a change, not a new child
        CloudStore.uploadLiveData(item(-63, 11000L), code);
        AppStart.idle(50);
        assertEquals(3, seen.size());
    }

    /**
     * Only rssi and timestamp vary between readings. Each reading carries the interfering names
     * "Other" and "Third".
     */
    private static LiveDataItem item(int rssi, long timestamp) {
        return new LiveDataItem(150, 3.0, 20.5, new ArrayList<>(Arrays.asList("Other", "Third")), true, rssi,
                "aa:bb", "Net", 2412, timestamp, "Phone", 0);
    }

    private static ChildEventListener collector(List<LiveDataItem> into) {
        // Only additions are recorded. Changed, removed and moved children and cancellation are
        // ignored, so a rewritten reading keeps the list's size.
        return new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                // Each snapshot is mapped onto LiveDataItem and appended, so the list order is
                // arrival order.
                into.add(snapshot.getValue(LiveDataItem.class));
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
    }

    /** The view of the screen the navigation shows now. */
    private static View shown(Activity_MainScreen activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment of the NavHostFragment's child manager is the
        // destination on screen.
        return host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    }

    private static GraphView signalGraph(Activity_MainScreen activity) {
        return shown(activity).findViewById(R.id.cv_0).findViewById(R.id.graph);
    }

    /**
     * Searches only the activity's own fragment manager and returns the first fragment of the
     * given type. It fails the test if none is found.
     */
    private static <T extends Fragment> T page(Activity_MainScreen activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }
}
