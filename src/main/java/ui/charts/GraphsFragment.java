/*
 * Shows four live line graphs backed by LiveGraphViewModel. After the view is inflated, each graph
 * is styled, labelled and given one series taken from the view model. Every emission of the view
 * model's changed flag then scrolls all four graphs to their newest points. The same view model
 * instance reaches LiveDataListFragment because both fragments obtain it through
 * requireActivity().
 */
package ui.charts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

import app.databinding.FragmentLiveShareViewContent2Binding;

import ua.com.weldemex.wifiheatmap.R;

import wifi.heatmap.viewmodel.LiveGraphViewModel;

public class GraphsFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    FragmentLiveShareViewContent2Binding binding;

    private String mParam1;
    private String mParam2;
    LiveGraphViewModel viewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here and read later by onViewCreated and updateViewports, so both
        // of those depend on this method having inflated the layout first.
        binding = FragmentLiveShareViewContent2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    /**
     * Scrolls on every emission whatever the flag's value. Each graph's 40-unit window, set by
     * GraphStyler, moves so that it ends at that series' latest x value, and an exception from any
     * graph stops the remaining calls without being reported.
     */
    private void updateViewports(Boolean changed){
        try {
            binding.cv0.graphView.getViewport().scrollToEnd();
            binding.cv1.graphView.getViewport().scrollToEnd();
            binding.cv2.graphView.getViewport().scrollToEnd();
            binding.cv3.graphView.getViewport().scrollToEnd();

        } catch (Exception ex){

        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(LiveGraphViewModel.class);


        GraphStyler.styleGraph(binding.cv0.graphView);
        GraphStyler.styleGraph(binding.cv1.graphView);
        GraphStyler.styleGraph(binding.cv2.graphView);
        GraphStyler.styleGraph(binding.cv3.graphView);


        // Each graph is paired with a series below: cv0 gets the signal, cv1 the link speed, cv2
        // the gateway ping and cv3 the internet ping. The labels and icons set here must stay
        // matched to that pairing.
        binding.cv0.label.setText(R.string.signal_level_dbm);
        binding.cv1.label.setText(getString(R.string.link_speed_mbps, getString(R.string.mbps)));
        binding.cv2.label.setText(R.string.ping_gateway_dns);
        binding.cv3.label.setText(R.string.ping_internet);
        binding.cv1.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_speed, 0, 0, 0);
        binding.cv0.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_signal, 0, 0, 0);
        binding.cv2.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ping_3, 0, 0, 0);
        binding.cv3.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ping_3, 0, 0, 0);

        // Only the series objects present at this moment are attached. requireNonNull throws if
        // the view model has not yet set a value, and if a LiveData value is later replaced, these
        // graphs do not pick up the new one.
        binding.cv0.graphView.addSeries(Objects.requireNonNull(viewModel.getSignalSeries().getValue()));
        binding.cv1.graphView.addSeries(Objects.requireNonNull(viewModel.getLinkSpeedSeries().getValue()));
        binding.cv2.graphView.addSeries(Objects.requireNonNull(viewModel.getGatewayPingSeries().getValue()));
        binding.cv3.graphView.addSeries(Objects.requireNonNull(viewModel.getInternetPingSeries().getValue()));



        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so callbacks arrive only while this view and its binding exist.
        viewModel.getChanged().observe(getViewLifecycleOwner(), changed -> updateViewports(changed));

    }
}
