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
import app.heatmap.SignalViewHelper;
import app.heatmap.TextFormatter;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import ua.com.weldemex.wifiheatmap.Activity_MainScreen;
import ua.com.weldemex.wifiheatmap.R;

import app.databinding.MainScrollingBinding;

import series.PointSeries;

import wifi.heatmap.viewmodel.WifiInfoViewModel;

public class MainScrollingFragment extends Fragment {

    MainScrollingBinding binding;
    WifiInfoViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    View.OnClickListener expandListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles the interference list; the arrow turns to 180 while the list is open and
            // back to 0 when it is collapsed.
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
     * Applies the same viewport, label and grid setup to each of the three graphs, so it must run
     * after their series have been attached.
     */
    void configureGraph(GraphView graphView){
        graphView.getViewport().F(true);
        graphView.getViewport().D(0);
        graphView.getViewport().B(40);
        graphView.getGridLabelRenderer().U(ContextCompat.c(binding.getRoot().getContext(),R.color.reev400));
        graphView.getGridLabelRenderer().P(false);
        graphView.getGridLabelRenderer().T(ResourcesCompat.g(binding.getRoot().getContext(),R.font.poppins));
        graphView.getGridLabelRenderer().N(GridLabelRenderer.GridStyle.NONE);
        graphView.getGridLabelRenderer().O(false);
        graphView.getGridLabelRenderer().R(-90);

        // Sets a blank title rather than leaving it empty.
        graphView.setTitle(" ");
        graphView.getGridLabelRenderer().S(0);
        graphView.getSecondScale().a(new PointSeries<>());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MainScrollingBinding.inflate(inflater,container,false);

        return binding.getRoot();
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to the activity, so this fragment and the header fragment
        // observe the same instance.
        viewModel = new ViewModelProvider(E1()).get(WifiInfoViewModel.class);
        // Every observer uses the view lifecycle, so updates stop once the view is destroyed and
        // the binding is no longer touched.
        viewModel.getExternalIp().h(i0(),(s)->{
            setNetworkName(s);
        });

        binding.interference.getRoot().setOnClickListener(expandListener);
        binding.ignoreView.setOnClickListener((v)->{
            ignoreClick(v);
        });

        viewModel.getPacketLoss().h(i0(),(s)-> {
            setPacketLoss(s    );
        });


        viewModel.getChannel().h(i0(),(s)-> {
            setChannel(s);
        });

        viewModel.getDhcpInfo().h(i0(),(s)-> {
            updateGatewayInfo(s);
        });
        viewModel.getLocationPermitted().h(i0(),(s)-> {
            showInterferenceState(s);
        });
        viewModel.getLocationEnabled().h(i0(),(s)-> {
            showScanningState(s);
        });
        viewModel.getInterferingNetworks().h(i0(),(s)-> {
            updateNetworkList(s);
        });

       viewModel.getBssid().h(i0(),(s)-> {
           setBssid(s);
        });

        viewModel.getFrequency().h(i0(),(s)-> {
            updateWifiSignal(s);
        });
        viewModel.getLinkSpeed().h(i0(),(s)-> {
            updateCellSignal(s);
        });
        viewModel.getRssi().h(i0(),(s)-> {
            updateSignalGraph(s);
        });

        viewModel.getGatewayPing().h(i0(),(s)-> {
            setLatencyLabel(s);
        });


        viewModel.getInternetPing().h(i0(),(s)-> {
            setPingLabel(s);
        });

        viewModel.getGatewayPingQuality().h(i0(),(s)-> {
            updateLteChart(s);
        });

        viewModel.getInternetPingQuality().h(i0(),(s)-> {
            updateWifiChart(s);
        });

        binding.throughput.valueLabel.setText(String.format("Ping %s", PreferenceManager.getDefaultSharedPreferences(G1()).getString("ping_internet_hostaddr", "8.8.8.8")));
        {
            // the ping target is called "DNS" only when it matches the DNS address and not the gateway
            String target = "Gateway";
            try {
                // When the ping target matches both the DNS and the gateway address, the gateway
                // check runs second and wins. A null address throws here and is swallowed by the
                // catch, so the label keeps "Gateway".
                if (Objects.requireNonNull(viewModel.getDnsAddress().f()).contains(Activity_MainScreen.getPingTarget())) {
                    target = "DNS";
                }

                if (Objects.requireNonNull(viewModel.getGatewayAddress().f()).contains(Activity_MainScreen.getPingTarget())) {
                    target = "Gateway";
                }


            } catch (Exception e) {

            }
            binding.latency.targetLabel.setText(String.format("%s ping %s", target, Activity_MainScreen.getPingTarget()));
        }

        binding.signalGraph.lte.setPaintFlags(binding.signalGraph.lte.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);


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

        // These series must already hold values when the view is created; a null value throws
        // here.
        binding.signalGraph.graphHeader.a(Objects.requireNonNull(viewModel.getRssiSeriesView().f()));
        binding.latency.graph.a(Objects.requireNonNull(viewModel.getDownloadSeries().f()));
        binding.throughput.graph.a(Objects.requireNonNull(viewModel.getUploadSeries().f()));
        // Colours are resolved from the view's context, so this must run after inflation.
        viewModel.updateGraphColors(ContextCompat.c(binding.getRoot().getContext(),R.color.signalgraph1),
                ContextCompat.c(binding.getRoot().getContext(),R.color.signalgraph2));
        viewModel.updateSignalSeries(ContextCompat.c(binding.getRoot().getContext(),R.color.reevred),
                ContextCompat.c(binding.getRoot().getContext(),R.color.reevred10));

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

        binding.liveSharing.openButton.setText("Open");
        binding.liveSharing.titleText.setText(R.string.live_sharing);
        binding.liveSharing.descriptionText.setText(c0(R.string.share_details_with_a_code));
        // The live sharing card starts hidden; its open button navigates to the live landing
        // screen.
        binding.liveSharing.container.setVisibility(View.GONE);
        binding.liveSharing.openButton.setOnClickListener((v)->{
            openLiveSharing(v);
        });
    }



   /**
    * Returns at once when permission is already held; otherwise shows a dialog whose click asks
    * for permission again.
    */
   public  void checkLocationPermission(){
        if(LocationPermissions.hasLocationPermission(E1())){
            return;
        }else{
            DialogHelper.showLocationDialog(G1(),(dialogInterface, i) ->  {
                onPermissionDialogClick( dialogInterface,  i) ;
            });
        }
    }

    private static void ignoreClick(View v) {

    }

     private void openLiveSharing(View v) {
        Navigation.findNavController(binding.getRoot()).L(R.id.action_mainScrollingFragment_to_liveLanding);
    }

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


     private void toggleNetworkDetails(View v) {
        if (binding.networkInfo.textExtIP.getVisibility() != View.VISIBLE) {
            binding.networkInfo.textExtIP.setVisibility(View.VISIBLE);
            binding.networkInfo.textView38.setVisibility(View.VISIBLE);
            binding.networkInfo.textGW.setVisibility(View.VISIBLE);
            binding.networkInfo.textView40.setVisibility(View.VISIBLE);

            // The DNS row is only revealed when it holds more than one character, so it stays
            // hidden until updateGatewayInfo has filled it in.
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
     * The underline marks the button that is not selected: selecting the first button underlines
     * the second, and the reverse. The graph is cleared before the matching series is attached so
     * two series never show at once.
     */
    private void onGraphModeChanged(RadioGroup group,int s) {
        // Checked ids are turned into child positions, so the toggle's first two children must be
        // radio buttons.
        int pos = group.indexOfChild(group.findViewById(s));

        RadioButton button1 = (RadioButton) group.getChildAt(0);
        RadioButton button2 = (RadioButton) group.getChildAt(1);

        if(pos==0) {
            button2.setPaintFlags(button2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            button1.setPaintFlags(button1.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);

            binding.signalGraph.graphHeader.h();
            binding.signalGraph.graphHeader.a(Objects.requireNonNull(viewModel.getRssiSeriesView().f()));

        }else if(pos==1){
            button1.setPaintFlags(button1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            button2.setPaintFlags(button2.getPaintFlags() & ~ Paint.UNDERLINE_TEXT_FLAG);


            binding.signalGraph.graphHeader.h();
            binding.signalGraph.graphHeader.a(Objects.requireNonNull(viewModel.getSignalSeries().f()));
        }
    }

   private void onLteTabCheck(View v) {
        binding.signalGraph.toggle.check(R.id.lte);
    }

    private void onLteTabClick(View v) {
        binding.signalGraph.toggle.check(R.id.lte);
    }

    private void setPacketLoss(String s) {
        binding.throughput.packetLossLabel.setText(s);
    }

    private void onWifiTabCheck(View v) {
        binding.signalGraph.toggle.check(R.id.wifi);
    }



    private void onWifiTabClick(View v) {
        binding.signalGraph.toggle.check(R.id.wifi);
    }

    private void updateWifiChart(Double s) {
        SignalViewHelper.showPingQuality(G1(),s,binding.throughput.indicator,viewModel.getUploadSeries().f(),false);
    }

    private void updateLteChart(Double s) {
        SignalViewHelper.showPingQuality(G1(),s,binding.latency.indicator,viewModel.getDownloadSeries().f(),true);
    }

    private void setPingLabel(Double s) {
        // The viewport is refreshed before the label changes so the graph follows the newest
        // point.
        binding.throughput.graph.getViewport().A();
        // Formats with no decimals, for example 23.6 becomes "24 ms".
        binding.throughput.valueLabel.setText(String.format(Locale.getDefault(),"%.0f %s",s,c0(R.string.ms)));
    }

    private void setLatencyLabel(Double s) {
        binding.latency.graph.getViewport().A();
        // The signal series colours are applied again on every gateway ping update.
        viewModel.updateSignalSeries(
                ContextCompat.c(binding.getRoot().getContext(),R.color.reevred),
                ContextCompat.c(binding.getRoot().getContext(),R.color.reevred10));
        binding.latency.valueLabel.setText(String.format(Locale.getDefault(),"%.0f %s",s,c0(R.string.ms)));
    }

    /**
     * A null value can unbox inside the helper, depending on its signature.
     */
    private void updateSignalGraph(Integer s) {
        SignalViewHelper.showRssi(s,binding.signalGraph.progresssignal,binding.signalGraph.txtRSSI);
        binding.signalGraph.graphHeader.getViewport().A();

    }

    private void updateCellSignal(Integer s) {
        SignalViewHelper.showLinkSpeed(G1(),s,
                binding.signalGraph.progressspeed,binding.signalGraph.txtMCS);

    }

    private void updateWifiSignal(Integer s) {
        SignalViewHelper.showFrequency(G1(),s,
                binding.networkInfo.imageView4,binding.networkInfo.textViewFrequency);
    }

    private void setBssid(String s) {
        binding.networkInfo.textViewMAC.setText(s);
        // a placeholder address means the real one is not available
        if (s.contains("02:00:00:00:00")) {
            binding.networkInfo.textViewMAC.setVisibility(View.GONE);
            binding.networkInfo.textView57.setVisibility(View.GONE);
        } else {
            binding.networkInfo.textViewMAC.setVisibility(View.VISIBLE);
            binding.networkInfo.textView57.setVisibility(View.VISIBLE);
        }
    }

    private void onPermissionDialogClick(DialogInterface dialog, int which) {
        // Asks for permission only while it is still missing; a toast explains why first.
        if(!LocationPermissions.hasLocationPermission(E1())) {
            Toast.makeText(E1(),W().getString(R.string.location_requred),Toast.LENGTH_LONG).show();
            LocationPermissions.requestLocationPermission(E1());
        }

    }

    /**
     * Shows the interference card when permission is held. Otherwise it shows a bold title and a
     * description, and a tap on the card asks for permission again.
     */
    private void showInterferenceState(Boolean s) {
        if(s){
            // Setup runs only on the change from hidden to visible, so repeated true values do not
            // reset the text or the listener.
            if (binding.interference.theCardView.getVisibility() == View.GONE) {

                binding.interference.textView37.setText(G1().getString(R.string.interfering_networks));
                binding.interference.theCardView.setVisibility(View.VISIBLE);
                binding.interference.imageView8.setImageDrawable(ContextCompat.e(G1(), R.drawable.interferingreev));

                binding.interference.getRoot().setOnClickListener(expandListener);
            }
        }else{

            binding.interference.theCardView.setVisibility(View.GONE);
            binding.interference.imageView8.setImageDrawable(ContextCompat.e(G1(),R.drawable.ic_info_outline));
            String permit = G1().getString(R.string.scanning_disabled);
            SpannableStringBuilder sb = new SpannableStringBuilder(permit+"\n"+G1().getString(R.string.scanning_disabled_desc));
            StyleSpan bss = new StyleSpan(Typeface.BOLD); // Span to make text bold
            // Only the title part before the newline is bold.
            sb.setSpan(bss, 0, permit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // make the title bold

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
     * Asks the location service to check the settings for a request with priority 100, a 10000 ms
     * interval and a 5000 ms fastest interval. On success the view model is made visible; on
     * failure a resolution is attempted.
     */
    private void requestLocationSettings() {
        com.google.android.gms.location.LocationRequest req =com.google.android.gms.location.LocationRequest.create();
        req.y1(100);
        req.x1(10000);
        req.w1(5000);

        LocationSettingsRequest.Builder settings =new LocationSettingsRequest.Builder().addLocationRequest(req);
        // This builder flag is set to true before the settings request is built.
        settings.c(true);

        com.google.android.gms.tasks.Task<com.google.android.gms.location.LocationSettingsResponse> step1 = com.google.android.gms.location.LocationServices.a(E1()).r(settings.build());

        step1.addOnSuccessListener((response) -> {
            viewModel.setVisible(true);
        });

        step1.addOnFailureListener( (e ) -> {
            resolveLocationException(e);
        });


    }

    private void resolveLocationException(Exception e) {
        // Casts without checking, so a failure that is not an ApiException throws here.
        ApiException ex = (ApiException)e;
        if(ex.b()== com.google.android.gms.common.api.CommonStatusCodes.RESOLUTION_REQUIRED){
            try {
                ResolvableApiException ex2 = (ResolvableApiException)e;
                // Show the dialog by calling startResolutionForResult().
                ex2.startResolutionForResult(E1(),1);
            } catch (IntentSender.SendIntentException exx) {
                // Ignore the error.
            }
        }
    }
    /**
     * Works like showInterferenceState, except that when scanning is off, a tap on the card opens
     * the location settings request.
     */
    private void showScanningState(Boolean s) {
        if(s){

            if (binding.interference.theCardView.getVisibility() == View.GONE) {
                binding.interference.textView37.setText(G1().getString(R.string.interfering_networks));
                binding.interference.theCardView.setVisibility(View.VISIBLE);
                binding.interference.imageView8.setImageDrawable(ContextCompat.e(G1(), R.drawable.interferingreev));

                binding.interference.getRoot().setOnClickListener(expandListener);
            }
        }else{

            binding.interference.theCardView.setVisibility(View.GONE);
            binding.interference.imageView8.setImageDrawable(ContextCompat.e(G1(),R.drawable.ic_info_outline));
            String permit = c0(R.string.scanning_is_not_active);
            SpannableStringBuilder sb = new SpannableStringBuilder(permit+"\n"+c0(R.string.enable_location));
            StyleSpan bss = new StyleSpan(Typeface.BOLD); // Span to make text bold
            sb.setSpan(bss, 0, permit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // make the title bold

            binding.interference.textView37.setText(sb);
            binding.interference.getRoot().setOnClickListener((v)->{
                onLocationRetry(v);
            });
        }
    }

    private void setNetworkName(String s) {
        binding.networkInfo.textExtIP.setText(s);

    }

    private void onPermissionRetry(View v) {
        checkLocationPermission();
    }

    private void updateNetworkList(ArrayList s) {
        SignalViewHelper.showInterferingNetworks(G1(),binding.interference.theCardView,
                binding.interference.linearInterference,s,binding.interference.imageViewInterferenceMore);
    }

    private void setChannel(String s) {
        binding.networkInfo.textView22.setText(s);
    }

    /**
     * Null DHCP info leaves the earlier values in place.
     */
    private void updateGatewayInfo(DhcpInfo s) {
        if(s==null){
            return;
        }
        binding.networkInfo.textGW.setText(TextFormatter.formatIpAddress(s.gateway));
        // The DNS row is shown only when DNS differs from the gateway; the addresses are compared
        // as raw integers.
        if(s.gateway!=s.dns1){
            binding.networkInfo.textDNS1.setText(TextFormatter.formatIpAddress(s.dns1));
            binding.networkInfo.textDNS1.setVisibility(View.VISIBLE);
            binding.networkInfo.textView42.setVisibility(View.VISIBLE);
        }else{
            binding.networkInfo.textDNS1.setVisibility(View.GONE);
            binding.networkInfo.textView42.setVisibility(View.GONE);
        }
    }

}
