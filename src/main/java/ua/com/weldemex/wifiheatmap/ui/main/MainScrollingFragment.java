/*
 * Shows the live Wi-Fi state held by the activity-scoped WifiInfoViewModel as a column of cards.
 * onViewCreated observes each LiveData with the view lifecycle owner and hands every value to a
 * small setter that writes into the view binding. Tapping a card header shows or hides its detail
 * rows and turns an arrow to 180 or 0 degrees, using the current visibility of one detail view as
 * the open flag. The signal card switches its graph between the RSSI and link speed series through
 * a radio group. When scanning or location is off, the interference card becomes a prompt whose
 * click starts the permission dialog or a location settings check.
 */
package ua.com.weldemex.wifiheatmap.ui.main;

import android.content.DialogInterface;
import android.content.IntentSender;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.DhcpInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsRequest;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;

import app.heatmap.DialogHelper;
import app.heatmap.LocationPermissions;
import app.heatmap.WifiUiUtils;
import app.heatmap.TextFormatter;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import ua.com.weldemex.wifiheatmap.Activity_MainScreen;
import ua.com.weldemex.wifiheatmap.R;

import app.databinding.MainScrollingBinding;

import com.jjoe64.graphview.series.LineGraphSeries;

import wifi.heatmap.viewmodel.NetworkEntry;
import wifi.heatmap.viewmodel.WifiInfoViewModel;

public class MainScrollingFragment extends Fragment {

    /**
     * Set in onCreateView, so every method that reads views through it must run after that
     * callback.
     */
    MainScrollingBinding binding;
    /**
     * Taken from the activity's ViewModelProvider in onViewCreated, so the header fragment and
     * this one read the same instance.
     */
    WifiInfoViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Expands or collapses the interfering networks list, using the list's own visibility as the
     * state. It is attached in onViewCreated and attached again when the card leaves its prompt
     * state, because the prompt replaces the card's click listener.
     */
    View.OnClickListener expandListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(binding.interference.linearInterference.getVisibility()!=View.VISIBLE){
                binding.interference.linearInterference.setVisibility(View.VISIBLE);
                binding.interference.imageViewInterferenceMore.animate().rotation(180).setDuration(150).start();
            }else{
                binding.interference.linearInterference.setVisibility(View.GONE);
                binding.interference.imageViewInterferenceMore.animate().rotation(0).setDuration(150).start();

            }
        }
    };

    /**
     * Pins the x axis to a manual 0..40 window, so every graph shows the same span and scrollToEnd
     * moves that window. Horizontal labels, grid and zero lines are turned off, leaving only the
     * coloured vertical labels.
     */
    void configureGraph(GraphView graphView){
        graphView.getViewport().setXAxisBoundsManual(true);
        graphView.getViewport().setMinX(0);
        graphView.getViewport().setMaxX(40);
        graphView.getGridLabelRenderer().setVerticalLabelsColor(ContextCompat.getColor(binding.getRoot().getContext(),R.color.reev400));
        graphView.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        graphView.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.NONE);
        graphView.getGridLabelRenderer().setHighlightZeroLines(false);
        graphView.getGridLabelRenderer().setHorizontalLabelsAngle(-90);

        graphView.setTitle(" ");
        graphView.getGridLabelRenderer().setLabelsSpace(0);
        graphView.getSecondScale().addSeries(new LineGraphSeries<>());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = MainScrollingBinding.inflate(inflater,container,false);

        return binding.getRoot();
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping to the activity keeps the values when this fragment's view is recreated, and
        // LiveData hands each new observer its current value, so the cards fill as soon as they
        // are observed.
        viewModel = new ViewModelProvider(requireActivity()).get(WifiInfoViewModel.class);
        // Every observer uses the view lifecycle owner, so updates stop when the view is destroyed
        // and no setter touches the binding of a dead view.
        viewModel.getIpAddress().observe(getViewLifecycleOwner(),(s)->{
            setIpAddress(s);
        });

        // The interference card starts in its expandable form; showInterferenceState and
        // showScanningState may later swap this listener for a retry handler.
        binding.interference.getRoot().setOnClickListener(expandListener);
        binding.ignoreView.setOnClickListener((v)->{
            ignoreClick(v);
        });

        viewModel.getPacketLoss().observe(getViewLifecycleOwner(),(s)-> {
            setPacketLoss(s    );
        });


        viewModel.getChannel().observe(getViewLifecycleOwner(),(s)-> {
            setChannel(s);
        });

        viewModel.getDhcpInfo().observe(getViewLifecycleOwner(),(s)-> {
            updateGatewayInfo(s);
        });
        // Scanning and visibility both rewrite the same interference card, so whichever of the two
        // values arrives last decides what the card shows.
        viewModel.getScanning().observe(getViewLifecycleOwner(),(s)-> {
            showInterferenceState(s);
        });
        viewModel.getVisible().observe(getViewLifecycleOwner(),(s)-> {
            showScanningState(s);
        });
        viewModel.getNetworks().observe(getViewLifecycleOwner(),(s)-> {
            updateNetworkList(s);
        });

       viewModel.getBssid().observe(getViewLifecycleOwner(),(s)-> {
           setBssid(s);
        });

        viewModel.getFrequency().observe(getViewLifecycleOwner(),(s)-> {
            updateFrequency(s);
        });
        viewModel.getLinkSpeed().observe(getViewLifecycleOwner(),(s)-> {
            updateLinkSpeed(s);
        });
        viewModel.getSignalLevel().observe(getViewLifecycleOwner(),(s)-> {
            updateSignalGraph(s);
        });

        viewModel.getGatewayPing().observe(getViewLifecycleOwner(),(s)-> {
            setLatencyLabel(s);
        });


        viewModel.getInternetPing().observe(getViewLifecycleOwner(),(s)-> {
            setPingLabel(s);
        });

        viewModel.getGatewayPingAverage().observe(getViewLifecycleOwner(),(s)-> {
            updateLatencyIndicator(s);
        });

        viewModel.getInternetPingAverage().observe(getViewLifecycleOwner(),(s)-> {
            updateThroughputIndicator(s);
        });

        // The host comes from the default shared preferences under "ping_internet_hostaddr", with
        // the literal fallback when that key is unset. setPingLabel later overwrites this label
        // with the measured time.
        binding.throughput.valueLabel.setText(String.format("Ping %s", PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("ping_internet_hostaddr", "8.8.8.8")));
        {
            // the ping target is called "DNS" only when it matches the DNS address and not the gateway
            String target = "Gateway";
            // requireNonNull throws when either address value is still unset; the empty catch then
            // keeps "Gateway". A target found only in the DNS value gives "DNS", and a target
            // found in the gateway value gives "Gateway" whatever the DNS check found.
            try {
                if (Objects.requireNonNull(viewModel.getDnsAddress().getValue()).contains(Activity_MainScreen.getPingTarget())) {
                    target = "DNS";
                }

                if (Objects.requireNonNull(viewModel.getGateway().getValue()).contains(Activity_MainScreen.getPingTarget())) {
                    target = "Gateway";
                }


            } catch (Exception e) {

            }
            // Produces text such as "DNS ping <target>", using the target string from the
            // activity.
            binding.latency.targetLabel.setText(String.format("%s ping %s", target, Activity_MainScreen.getPingTarget()));
        }

        // The underline marks the mode that is not on screen. The graph starts with the RSSI
        // series, so the lte label starts underlined.
        binding.signalGraph.lte.setPaintFlags(binding.signalGraph.lte.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);


        // The progress bars and captions of both tabs only check a radio button, so every mode
        // switch passes through onGraphModeChanged.
        binding.signalGraph.progresssignal.setOnClickListener((v)->{
            onWifiTabClick(v);
        });
        binding.signalGraph.textSignalCaption.setOnClickListener((v)->{
            onWifiTabCheck(v);
        });
        binding.signalGraph.progressspeed.setOnClickListener((v)->{
            onLteTabClick(v);
        });
        binding.signalGraph.textMcsCaption2.setOnClickListener((v)->{
            onLteTabCheck(v);
        });

        binding.signalGraph.toggle.setOnCheckedChangeListener((group,s)->{
            onGraphModeChanged(group,s);
        });

        // Each series LiveData must already hold a value when the view is created; otherwise
        // requireNonNull throws here.
        binding.signalGraph.graphHeader.addSeries(Objects.requireNonNull(viewModel.getRssiSeriesView().getValue()));
        binding.latency.graph.addSeries(Objects.requireNonNull(viewModel.getGatewayPingSeries().getValue()));
        binding.throughput.graph.addSeries(Objects.requireNonNull(viewModel.getInternetPingSeries().getValue()));
        // Colours are resolved from resources against the view's context and passed to the view
        // model, which applies them to its RSSI and link speed series.
        viewModel.updateRssiSeries(ContextCompat.getColor(binding.getRoot().getContext(),R.color.signalgraph1),
                ContextCompat.getColor(binding.getRoot().getContext(),R.color.signalgraph2));
        viewModel.updateLinkSpeedSeries(ContextCompat.getColor(binding.getRoot().getContext(),R.color.reevred),
                ContextCompat.getColor(binding.getRoot().getContext(),R.color.reevred10));

        configureGraph(binding.signalGraph.graphHeader);
        configureGraph(binding.throughput.graph);
        configureGraph(binding.latency.graph);


        binding.networkInfo.getRoot().setOnClickListener((v)->{
            toggleNetworkDetails(v);
        });


        binding.latency.getRoot().setOnClickListener((v)->{
            toggleLatencyDetails(v);
        });

        binding.throughput.getRoot().setOnClickListener((v)->{
            toggleThroughputDetails(v);
        });

        // The live sharing container is hidden here, and its open button is wired to navigation
        // for when the container is shown.
        binding.liveSharing.openButton.setText("Open");
        binding.liveSharing.titleText.setText(R.string.live_sharing);
        binding.liveSharing.descriptionText.setText(getString(R.string.share_details_with_a_code));
        binding.liveSharing.container.setVisibility(View.GONE);
        binding.liveSharing.openButton.setOnClickListener((v)->{
            openLiveSharing(v);
        });
    }



   /**
    * Returns at once when location permission is held. Otherwise it shows the permission dialog,
    * whose button handler checks again before requesting permission.
    */
   public  void checkLocationPermission(){
        if(LocationPermissions.hasLocationPermission(requireActivity())){
            return;
        }else{
            DialogHelper.showLocationPermissionDialog(requireContext(),(dialogInterface, i) ->  {
                onPermissionDialogClick( dialogInterface,  i) ;
            });
        }
    }

    private static void ignoreClick(View v) {

    }

     /**
      * Navigates by action id through the nav controller that owns this fragment's root, so the
      * action must start from the current destination.
      */
     private void openLiveSharing(View v) {
        Navigation.findNavController(binding.getRoot()).navigate(R.id.action_mainScrollingFragment_to_liveLanding);
    }

     /**
      * The graph's visibility is the open flag. Graph, caption and value label are always shown or
      * hidden together, and the arrow turns to 180 degrees when open.
      */
     private void toggleThroughputDetails(View v) {
        if(binding.throughput.graph.getVisibility()!=View.VISIBLE){
            binding.throughput.graph.setVisibility(View.VISIBLE);
            binding.throughput.captionLabel.setVisibility(View.VISIBLE);
            binding.throughput.valueLabel.setVisibility(View.VISIBLE);
            binding.throughput.arrow.animate().rotation(180).setDuration(150).start();
        }else{
            binding.throughput.graph.setVisibility(View.GONE);
            binding.throughput.captionLabel.setVisibility(View.GONE);
            binding.throughput.valueLabel.setVisibility(View.GONE);
            binding.throughput.arrow.animate().rotation(0).setDuration(150).start();

        }
    }

     /**
      * Same toggle as the throughput card, with the target label in place of the caption.
      */
     private void toggleLatencyDetails(View v) {
        if(binding.latency.graph.getVisibility()!=View.VISIBLE){
            binding.latency.graph.setVisibility(View.VISIBLE);
            binding.latency.targetLabel.setVisibility(View.VISIBLE);
            binding.latency.valueLabel.setVisibility(View.VISIBLE);
            binding.latency.arrow.animate().rotation(180).setDuration(150).start();
        }else{
            binding.latency.graph.setVisibility(View.GONE);
            binding.latency.targetLabel.setVisibility(View.GONE);
            binding.latency.valueLabel.setVisibility(View.GONE);
            binding.latency.arrow.animate().rotation(0).setDuration(150).start();

        }
    }


     /**
      * textExtIP's visibility is the open flag. Opening shows the DNS row only when textDNS1 holds
      * more than one character, meaning updateGatewayInfo has filled it. Closing hides the DNS row
      * unconditionally.
      */
     private void toggleNetworkDetails(View v) {
        if (binding.networkInfo.textExtIP.getVisibility() != View.VISIBLE) {
            binding.networkInfo.textExtIP.setVisibility(View.VISIBLE);
            binding.networkInfo.textView38.setVisibility(View.VISIBLE);
            binding.networkInfo.textGW.setVisibility(View.VISIBLE);
            binding.networkInfo.textView40.setVisibility(View.VISIBLE);

            if (binding.networkInfo.textDNS1.getText().length() > 1) {
                binding.networkInfo.textDNS1.setVisibility(View.VISIBLE);
                binding.networkInfo.textView42.setVisibility(View.VISIBLE);
            }

            binding.networkInfo.imageView18.animate().rotation(180).setDuration(150).start();

        } else {
            binding.networkInfo.textExtIP.setVisibility(View.GONE);
            binding.networkInfo.textView38.setVisibility(View.GONE);
            binding.networkInfo.textGW.setVisibility(View.GONE);
            binding.networkInfo.textView40.setVisibility(View.GONE);
            binding.networkInfo.textDNS1.setVisibility(View.GONE);
            binding.networkInfo.textView42.setVisibility(View.GONE);
            binding.networkInfo.imageView18.animate().rotation(0).setDuration(150).start();
        }
    }


    /**
     * The position comes from the checked child's index among the group's children; a cleared
     * group passes an id with no view, the index is -1, and neither branch runs. The first two
     * children are cast to RadioButton, so the layout must put them first.
     */
    private void onGraphModeChanged(RadioGroup group,int checkedId) {
        int pos = group.indexOfChild(group.findViewById(checkedId));

        RadioButton button1 = (RadioButton) group.getChildAt(0);
        RadioButton button2 = (RadioButton) group.getChildAt(1);

        if(pos==0) {
            button2.setPaintFlags(button2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            button1.setPaintFlags(button1.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);

            // All series are removed before one is added, so the graph shows exactly one series at
            // a time.
            binding.signalGraph.graphHeader.removeAllSeries();
            binding.signalGraph.graphHeader.addSeries(Objects.requireNonNull(viewModel.getRssiSeriesView().getValue()));

        }else if(pos==1){
            button1.setPaintFlags(button1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            button2.setPaintFlags(button2.getPaintFlags() & ~ Paint.UNDERLINE_TEXT_FLAG);


            binding.signalGraph.graphHeader.removeAllSeries();
            binding.signalGraph.graphHeader.addSeries(Objects.requireNonNull(viewModel.getLinkSpeedSeries().getValue()));
        }
    }

   /**
    * The caption and the progress bar map to the same radio check, so either one selects link
    * speed mode.
    */
   private void onLteTabCheck(View v) {
        binding.signalGraph.toggle.check(R.id.lte);
    }

    private void onLteTabClick(View v) {
        binding.signalGraph.toggle.check(R.id.lte);
    }

    private void setPacketLoss(String text) {
        binding.throughput.packetLossLabel.setText(text);
    }

    private void onWifiTabCheck(View v) {
        binding.signalGraph.toggle.check(R.id.wifi);
    }



    private void onWifiTabClick(View v) {
        binding.signalGraph.toggle.check(R.id.wifi);
    }

    /**
     * Rates the internet ping average against the internet ping series, with the final flag false;
     * the latency card passes true for the same helper.
     */
    private void updateThroughputIndicator(Double average) {
        WifiUiUtils.setSignalQualityText(requireContext(),average,binding.throughput.indicator,viewModel.getInternetPingSeries().getValue(),false);
    }

    private void updateLatencyIndicator(Double average) {
        WifiUiUtils.setSignalQualityText(requireContext(),average,binding.latency.indicator,viewModel.getGatewayPingSeries().getValue(),true);
    }

    /**
     * scrollToEnd keeps the newest points in the 40-unit window. %.0f rounds the value, so 23.6 is
     * shown as "24" followed by the ms string, with digits in the default locale.
     */
    private void setPingLabel(Double ping) {
        binding.throughput.graph.getViewport().scrollToEnd();
        binding.throughput.valueLabel.setText(String.format(Locale.getDefault(),"%.0f %s",ping,getString(R.string.ms)));
    }

    private void setLatencyLabel(Double ping) {
        binding.latency.graph.getViewport().scrollToEnd();
        // The link speed series colours are applied again on every gateway ping update.
        viewModel.updateLinkSpeedSeries(
                ContextCompat.getColor(binding.getRoot().getContext(),R.color.reevred),
                ContextCompat.getColor(binding.getRoot().getContext(),R.color.reevred10));
        binding.latency.valueLabel.setText(String.format(Locale.getDefault(),"%.0f %s",ping,getString(R.string.ms)));
    }

    /**
     * The shared helper fills both the progress bar and the RSSI text, and the graph is then
     * scrolled to its newest point.
     */
    private void updateSignalGraph(Integer rssi) {
        WifiUiUtils.showRssiProgress(rssi,binding.signalGraph.progresssignal,binding.signalGraph.txtRSSI);
        binding.signalGraph.graphHeader.getViewport().scrollToEnd();

    }

    /**
     * Link speed goes to the speed progress bar and its text through the shared helper.
     */
    private void updateLinkSpeed(Integer speed) {
        WifiUiUtils.showSignalProgress(requireContext(),speed,
                binding.signalGraph.progressspeed,binding.signalGraph.txtMCS);

    }

    /**
     * The helper derives both the band text and the frequency text from the one frequency value.
     */
    private void updateFrequency(Integer frequency) {
        WifiUiUtils.setFrequencyText(requireContext(),frequency,
                binding.networkInfo.textBand,binding.networkInfo.textViewFrequency);
    }

    /**
     * The BSSID and its caption textView57 are shown or hidden together, so a placeholder value
     * leaves no empty caption row.
     */
    private void setBssid(String bssid) {
        binding.networkInfo.textViewMAC.setText(bssid);
        // a placeholder address means the real one is not available
        if (bssid.contains("02:00:00:00:00")) {
            binding.networkInfo.textViewMAC.setVisibility(View.GONE);
            binding.networkInfo.textView57.setVisibility(View.GONE);
        } else {
            binding.networkInfo.textViewMAC.setVisibility(View.VISIBLE);
            binding.networkInfo.textView57.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs from the dialog button and checks permission again, so nothing happens if it was
     * granted meanwhile; otherwise a toast explains why and the permission request starts.
     */
    private void onPermissionDialogClick(DialogInterface dialog, int which) {
        if(!LocationPermissions.hasLocationPermission(requireActivity())) {
            Toast.makeText(requireActivity(),getResources().getString(R.string.location_requred),Toast.LENGTH_LONG).show();
            LocationPermissions.requestLocationPermission(requireActivity());
        }

    }

    /**
     * True only acts while the card is GONE, so repeated true values neither reset the text nor
     * replace the listener. False builds two lines with only the title bold: for a 17-character
     * title, characters 0 to 16 are bold and the newline and description stay plain. The click
     * then becomes a permission retry.
     */
    private void showInterferenceState(Boolean permitted) {
        if(permitted){
            if (binding.interference.theCardView.getVisibility() == View.GONE) {

                binding.interference.textView37.setText(requireContext().getString(R.string.interfering_networks));
                binding.interference.theCardView.setVisibility(View.VISIBLE);
                binding.interference.imageView8.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.interferingreev));

                binding.interference.getRoot().setOnClickListener(expandListener);
            }
        }else{

            binding.interference.theCardView.setVisibility(View.GONE);
            binding.interference.imageView8.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.ic_info_outline));
            String title = requireContext().getString(R.string.scanning_disabled);
            SpannableStringBuilder sb = new SpannableStringBuilder(title+"\n"+requireContext().getString(R.string.scanning_disabled_desc));
            StyleSpan bold = new StyleSpan(Typeface.BOLD); // Span to make text bold
            sb.setSpan(bold, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // make the title bold

            binding.interference.textView37.setText(sb);
            binding.interference.getRoot().setOnClickListener((v)->{
                onPermissionRetry(v);
            });

        }
    }

   private void onLocationRetry(View v) {
       requestLocationSettings();
    }

    /**
     * Builds a location request (interval 10000 ms, fastest 5000 ms) and asks the settings client
     * whether the device settings meet it. setAlwaysShow asks for the resolution dialog to be
     * shown. Success sets the view model's visible flag to true, which returns the interference
     * card to its normal form through showScanningState.
     */
    private void requestLocationSettings() {
        com.google.android.gms.location.LocationRequest req =com.google.android.gms.location.LocationRequest.create();
        req.setPriority(100);
        req.setInterval(10000);
        req.setFastestInterval(5000);

        LocationSettingsRequest.Builder settings =new LocationSettingsRequest.Builder().addLocationRequest(req);
        settings.setAlwaysShow(true);

        com.google.android.gms.tasks.Task<com.google.android.gms.location.LocationSettingsResponse> settingsCheck = com.google.android.gms.location.LocationServices.getSettingsClient(requireActivity()).checkLocationSettings(settings.build());

        settingsCheck.addOnSuccessListener((response) -> {
            viewModel.setVisible(true);
        });

        settingsCheck.addOnFailureListener( (e ) -> {
            resolveLocationException(e);
        });


    }

    /**
     * Only RESOLUTION_REQUIRED is handled. startResolutionForResult shows the system settings
     * dialog, and its result goes back to the activity with request code 1. Other status codes are
     * dropped.
     */
    private void resolveLocationException(Exception e) {
        ApiException ex = (ApiException)e;
        if(ex.getStatusCode()== com.google.android.gms.common.api.CommonStatusCodes.RESOLUTION_REQUIRED){
            try {
                ResolvableApiException resolvable = (ResolvableApiException)e;
                // Show the dialog by calling startResolutionForResult().
                resolvable.startResolutionForResult(requireActivity(),1);
            } catch (IntentSender.SendIntentException ignored) {
                // Ignore the error.
            }
        }
    }
    /**
     * Mirrors showInterferenceState. The prompt asks the user to enable location, and its click
     * runs the location settings check instead of the permission dialog.
     */
    private void showScanningState(Boolean locationEnabled) {
        if(locationEnabled){

            if (binding.interference.theCardView.getVisibility() == View.GONE) {
                binding.interference.textView37.setText(requireContext().getString(R.string.interfering_networks));
                binding.interference.theCardView.setVisibility(View.VISIBLE);
                binding.interference.imageView8.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.interferingreev));

                binding.interference.getRoot().setOnClickListener(expandListener);
            }
        }else{

            binding.interference.theCardView.setVisibility(View.GONE);
            binding.interference.imageView8.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.ic_info_outline));
            String title = getString(R.string.scanning_is_not_active);
            SpannableStringBuilder sb = new SpannableStringBuilder(title+"\n"+getString(R.string.enable_location));
            StyleSpan bold = new StyleSpan(Typeface.BOLD); // Span to make text bold
            sb.setSpan(bold, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // make the title bold

            binding.interference.textView37.setText(sb);
            binding.interference.getRoot().setOnClickListener((v)->{
                onLocationRetry(v);
            });
        }
    }

    /**
     * Shown only when the network details are open, since toggleNetworkDetails controls this
     * view's visibility.
     */
    private void setIpAddress(String ip) {
        binding.networkInfo.textExtIP.setText(ip);

    }

    /**
     * Reached from the interference card while it shows the permission prompt.
     */
    private void onPermissionRetry(View v) {
        checkLocationPermission();
    }

    /**
     * The helper writes the count, fills the expandable list and updates its arrow from the
     * current network list.
     */
    private void updateNetworkList(ArrayList<NetworkEntry> networks) {
        WifiUiUtils.showInterferingNetworks(requireContext(),binding.interference.textViewInterferenceCount,
                binding.interference.linearInterference,networks,binding.interference.imageViewInterferenceMore);
    }

    /**
     * String.valueOf writes the channel as a decimal number.
     */
    private void setChannel(Integer channel) {
        binding.networkInfo.textView22.setText(String.valueOf(channel));
    }

    /**
     * A null DhcpInfo returns early and leaves the previous gateway and DNS text in place.
     */
    private void updateGatewayInfo(DhcpInfo dhcp) {
        if(dhcp==null){
            return;
        }
        binding.networkInfo.textGW.setText(TextFormatter.formatIpAddress(dhcp.gateway));
        // The DNS row is shown only when DNS differs from the gateway and the details are open;
        // the addresses are compared as raw integers.
        if(dhcp.gateway!=dhcp.dns1){
            binding.networkInfo.textDNS1.setText(TextFormatter.formatIpAddress(dhcp.dns1));
            binding.networkInfo.textDNS1.setVisibility(binding.networkInfo.textGW.getVisibility());
            binding.networkInfo.textView42.setVisibility(binding.networkInfo.textGW.getVisibility());
        }else{
            binding.networkInfo.textDNS1.setVisibility(View.GONE);
            binding.networkInfo.textView42.setVisibility(View.GONE);
        }
    }

}
