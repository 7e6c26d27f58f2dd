/*
 * Shows the connected network's name, RSSI, link speed and security label from the
 * WifiInfoViewModel instance the activity shares with the scrolling fragment. onAttach casts the
 * host activity to HeaderListener. onViewCreated makes the status bar transparent, looks up the
 * labels and observes three LiveData values with the view lifecycle. The more button asks the
 * activity to navigate.
 */
package ua.com.weldemex.wifiheatmap.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.heatmap.TextFormatter;

import app.databinding.HeaderBinding;

import ua.com.weldemex.wifiheatmap.R;

import wifi.heatmap.viewmodel.WifiInfoViewModel;

public class MainScrollingFragment_header extends Fragment {

    HeaderBinding binding;

    /**
     * The host activity must implement this; onAttach casts to it and throws ClassCastException
     * otherwise.
     */
    public interface HeaderListener{

       /**
        * Receives a menu item number from the header; the int it returns is not used here.
        */
       int onNavigate(int menuItem);
    }

    TextView speedLabel;
    TextView rssiLabel;
    TextView ssidLabel;
    TextView subLabel;
    WifiInfoViewModel viewModel;
    View moreButton;

    public MainScrollingFragment_header.HeaderListener listener;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (HeaderListener) requireActivity();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HeaderBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // These settings change the whole activity window, letting content draw under a
        // transparent status bar with dark icons, and nothing in this class restores them.
        requireActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        requireActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        viewModel = new ViewModelProvider( requireActivity() ).get(WifiInfoViewModel.class);
        // Labels are found inside headerContent and stored in fields before the observers below
        // are registered, because the observers write to these fields.
        speedLabel =  binding.headerContent.findViewById(R.id.textView17);
        rssiLabel = binding.headerContent.findViewById(R.id.textView18);
        ssidLabel = binding.headerContent.findViewById(R.id.label);
        subLabel = binding.headerContent.findViewById(R.id.sublabel);
        moreButton = binding.headerContent.findViewById(R.id.imageView9);
        moreButton.setOnClickListener((t)->{
            onMoreClick(t);
        });

        viewModel.getLinkSpeed().observe(getViewLifecycleOwner(), (s)->{
            showSpeed(s);
        } );

        viewModel.getWifiInfo().observe(getViewLifecycleOwner(), (s)->{
            showWifiInfo(s);
        } );

        viewModel.getSecurityType().observe(getViewLifecycleOwner(), (s)->{
            showSublabel(s);
        } );





    }

    private void onMoreClick(View button) {
        // Passes 3 to the host activity's onNavigate and ignores the result.
        listener.onNavigate(3);
    }


    /**
     * The value is concatenated onto an empty string, so a null speed is shown as "null" before
     * the Mbps suffix.
     */
    private void showSpeed(Integer speed) {

        speedLabel.setText(TextFormatter.spanSuffix(getString(R.string.mbps),""+speed));

    }
    /**
     * getSSID returns the name wrapped in double quotes when it is a UTF-8 name, so trimQuotes
     * strips them before display.
     */
    private void showWifiInfo(WifiInfo info) {
        if(info==null){
            return;
        }
        ssidLabel.setText(TextFormatter.trimQuotes(info.getSSID()));
        rssiLabel.setText(TextFormatter.spanSuffix(getString(R.string.dbm),""+info.getRssi()));

    }
    /**
     * Any text containing "null", such as "null" itself, blanks the label; other text is shown as
     * given.
     */
    private void showSublabel(String text) {

            if(text.contains("null")){
                subLabel.setText("");
            }else {
                subLabel.setText(text);
            }
    }

}
