/*
 * Publishes this device's Wi-Fi readings. Signal and link-speed series from the shared view model
 * are shown on two graphs. View-lifecycle observers cache the latest gateway ping, internet ping
 * and scanned network names. Each Wi-Fi info update scrolls the graphs and, at most once every
 * five seconds, uploads a LiveDataItem under the session key shown on screen. The checkbox decides
 * whether network names are collected and sent.
 */
package ua.com.weldemex.wifiheatmap.ui.liveshare;

import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.databinding.FragmentLiveShareBinding;
import app.heatmap.CloudStore;
import app.heatmap.RandomCodes;
import ua.com.weldemex.wifiheatmap.R;
import ui.charts.GraphStyler;

import java.util.ArrayList;
import java.util.Objects;

import wifi.heatmap.viewmodel.NetworkEntry;
import wifi.heatmap.viewmodel.WifiInfoViewModel;

public class LiveShare extends Fragment {


    /**
     * Latest gateway ping, 0 until the first observed value.
     */
    double ping0;
    double ping1;
    WifiInfoViewModel viewModel;
    private FirebaseAuth auth;
    String tag = "readLive";
    /**
     * Starts at 0, so the first non-null Wi-Fi info after the view opens uploads at once.
     */
    long lastUpdateMillis;
    /**
     * Created once per fragment instance, so a new fragment instance shares under a new key. The
     * same key is displayed in textView30 and passed to every upload.
     */
    String sessionKey = RandomCodes.randomCode();
    String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
    FragmentLiveShareBinding binding;
    /**
     * Reused across updates; each upload with the box checked carries this same list object.
     */
    ArrayList<String> interferingList = new ArrayList<>();

    String shareCode = "1226";
    String shareCodeKey = "theid";
    DatabaseReference database;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shareCode = getArguments().getString(shareCodeKey);
        }
        auth = FirebaseAuth.getInstance();
        viewModel = new ViewModelProvider(requireActivity()).get(WifiInfoViewModel.class);

        database = FirebaseDatabase.getInstance().getReference();

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLiveShareBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        onUserReady(auth.getCurrentUser());
    }

    private void onUserReady(FirebaseUser currentUser) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext());
        GraphStyler.styleGraph(binding.cvSignalNew.graphView);
        GraphStyler.styleGraph(binding.cvSpeedNew.graphView);


        binding.cvSignalNew.label.setText(R.string.signal_level_dbm);
        binding.cvSpeedNew.label.setText(getString(R.string.link_speed_mbps, getString(R.string.mbps)));

        binding.cvSignalNew.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal, 0, 0, 0);
        binding.cvSpeedNew.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_speed, 0, 0, 0);
        // Throws if the view model has no series yet, so the view model must be populated before
        // this view opens.
        binding.cvSignalNew.graphView.addSeries(Objects.requireNonNull(viewModel.getRssiSeriesView().getValue()));
        binding.cvSpeedNew.graphView.addSeries(Objects.requireNonNull(viewModel.getLinkSpeedSeries().getValue()));

        binding.textView30.setText(sessionKey);
        // Observers bound to the view lifecycle stop delivering once the view is destroyed, so
        // caching and uploads run only while it exists.
        viewModel.getGatewayPing().observe(getViewLifecycleOwner(), this::setPing0);
        viewModel.getInternetPing().observe(getViewLifecycleOwner(), this::setPing1);
        viewModel.getNetworks().observe(getViewLifecycleOwner(), this::updateInterferingList);
        viewModel.getWifiInfo().observe(getViewLifecycleOwner(), this::publishWifiInfo);

    }

    private void setPing0(Double aDouble) {
        // Unboxing a null value here would throw a NullPointerException.
        ping0 = aDouble;
    }

    private void setPing1(Double aDouble) {
        ping1 = aDouble;
    }

    private void updateInterferingList(ArrayList<NetworkEntry> networkEntries) {
        // While the box is unchecked, the last list is kept, not cleared; uploads leave it out.
        if (binding.checkBox.isChecked()) {
            interferingList.clear();
            // Only SSIDs are kept, in scan order, and duplicates stay.
            for (NetworkEntry n : networkEntries) {
                interferingList.add(n.getSsid());
            }
        }
    }

    private void publishWifiInfo(WifiInfo wifiInfo) {
        if (wifiInfo != null) {
            // Scrolls on every update, even when the upload below is skipped.
            binding.cvSignalNew.graphView.getViewport().scrollToEnd();
            binding.cvSpeedNew.graphView.getViewport().scrollToEnd();
            long now = System.currentTimeMillis();
            // upload at most once every five seconds
            if (now - lastUpdateMillis > 5000) {
                lastUpdateMillis = now;

                String bssid = wifiInfo.getBSSID();
                String ssid = wifiInfo.getSSID();
                ArrayList<String> names = interferingList;

                // network names are only shared while the checkbox is checked
                if (!binding.checkBox.isChecked()) {
                    bssid = "";
                    ssid = "";
                    names = new ArrayList<>();
                }

                // Link speed goes into the mcs slot, isbest is always true, and the device model
                // fills the deviceName slot; 0 is passed for the unused last argument.
                LiveDataItem localItem = new LiveDataItem(wifiInfo.getLinkSpeed(), ping0, ping1, names, true, wifiInfo.getRssi(), bssid
                        , ssid, wifiInfo.getFrequency(), now, deviceModel, 0);
                CloudStore.uploadLiveData(localItem, sessionKey);
            }

        }
    }
}
