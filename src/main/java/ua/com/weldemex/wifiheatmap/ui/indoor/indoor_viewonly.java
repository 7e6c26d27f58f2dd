/*
 * Shows an indoor project's floor plan with its measured Wi-Fi samples drawn over it, without
 * editing. onCreate reads the project from the arguments, sets the title and starts a worker
 * thread that loads the plan image with Glide and posts it to the activity-scoped IndoorViewModel.
 * onResume starts another worker thread that reads the project's samples from the database and
 * hands them to the same view model. Observers registered in onViewCreated receive both results
 * and store them in the bitmap and wifiData fields, and each delivery redraws the map. Chip
 * selection re-renders with the chosen mode and refills the legend table and average marker, and
 * the options menu opens a help dialog for the checked chip.
 */
package ua.com.weldemex.wifiheatmap.ui.indoor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuHost;
import androidx.core.view.MenuProvider;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;


import com.bumptech.glide.Glide;
import com.google.android.material.chip.ChipGroup;

import app.databinding.FragmentIndoorViewonlyBinding;
import app.draw.HeatmapRenderer;
import app.heatmap.ColorIndex;
import app.heatmap.DialogHelper;
import app.heatmap.HeatmapUploader;
import app.heatmap.SignalLevels;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import wifi.heatmap.viewmodel.IndoorViewModel;
import wifi.heatmap.viewmodel.WifiInfoViewModel;

import ua.com.weldemex.wifiheatmap.Activity_MainScreen;
import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.room.AppDatabase;
import ua.com.weldemex.wifiheatmap.room.items.Project_item;
import ua.com.weldemex.wifiheatmap.room.items.wifiDataIndoor;

/**
 * View-only mode for indoor projects
 */

public class indoor_viewonly extends Fragment {
    /**
     * Taken from Activity_MainScreen's static getter; loadWifiData skips the query while it is
     * null.
     */
    AppDatabase database;
    private IndoorViewModel viewModel;
    FragmentIndoorViewonlyBinding binding;
    /**
     * Latest sample list from the view model; it starts empty so that drawing, the legend and the
     * average work before any samples arrive.
     */
    List<wifiDataIndoor> wifiData = new ArrayList<>();
    Project_item projectItem;
    /**
     * Plan image, set only by showBitmap, so it stays null until the view model delivers a
     * non-null image.
     */
    Bitmap bitmap;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = Activity_MainScreen.getDatabase();
        // Scoped to the activity, so the heatmap and points it holds are shared with other
        // fragments of the same activity and survive this fragment's view being recreated.
        viewModel =  new ViewModelProvider(requireActivity()).get(IndoorViewModel.class);

        if(getActivity() != null){
            // Null when the fragment has no arguments or no "theProject" entry.
            projectItem = getArguments() == null ? null : (Project_item) getArguments().getSerializable("theProject");
            // A key of 0 is treated like no project: no title, image or data load happens, and
            // onResume skips the reload as well.
            if(projectItem != null && projectItem.theKey != 0){
                try {
                    // getSupportActionBar may return null; requireNonNull then throws, the catch
                    // swallows it and the title is left unchanged.
                    ActionBar actionBar = Objects.requireNonNull(((AppCompatActivity) requireActivity()).getSupportActionBar());
                    actionBar.setTitle("" + projectItem.name);
                }catch (Exception e){
                }

                if(projectItem.filename!= null && !projectItem.filename.equals("")){
                    // Glide's submit().get() blocks until the image is loaded, so loadImage must
                    // run off the main thread.
                    new Thread(this::loadImage).start();
                }else{
                    DialogHelper.showInfo(requireContext(),getString(R.string.empty_image));
                }
                Log.v("theProjectID is:", "" + projectItem.theKey);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentIndoorViewonlyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.v("lyfecycle_heatmap", "onDetach");
        // requireActivity throws if the fragment has no host; the removal call itself is wrapped
        // so a failure there is ignored.
        MenuHost menuHost = requireActivity();
        try {
            menuHost.removeMenuProvider(menuProvider);
        }catch (Exception e){
        }
    }

    @Override
    public void onPause() {
        Log.v("lyfecycle_heatmap", "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Samples are reloaded on every resume, so points saved while the user was elsewhere are
        // shown on return.
        if(projectItem != null && projectItem.theKey != 0){
            refreshWifiData();
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // adding menu
        requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        // Chips 5 and 6 are only ever enabled here when the connected flag turns true; nothing in
        // this class disables them again.
        new ViewModelProvider(requireActivity()).get(WifiInfoViewModel.class).getConnected().observe(getViewLifecycleOwner(), this::enableButtons);
        viewModel.getHeatmap().observe(getViewLifecycleOwner(), this::showBitmap);
        viewModel.getIndoorPoints().observe(getViewLifecycleOwner(), this::drawHeatmap);
        // Every chip change re-renders the map in that chip's mode from the stored bitmap and
        // wifiData.
        binding.projectViewChipGroup.setOnCheckedStateChangeListener((group, checkedIds) -> onChipSelected(group,checkedIds));
    }

    private void loadImage() {
        // Local variable that shadows the field; the field is set only when showBitmap receives
        // the posted image.
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(requireContext()).asBitmap()
                    .load( projectItem.filename )
                    .submit()
                    .get();
            if(bitmap == null){
                // A null result is reported with the filename, and null is still posted;
                // showBitmap ignores null, so the screen keeps its current image.
                HeatmapUploader.sendHeatmapOk("bitmap is null"+"/fname: "+ projectItem.filename);
            }
            viewModel.postHeatmap(bitmap);
        } catch (ExecutionException | InterruptedException e ) {
            e.printStackTrace();
            // As with an empty filename, the user is told the plan image is missing.
            android.app.Activity activity = getActivity();
            // The dialog must be shown on the UI thread, and only while the fragment is still
            // attached, because requireContext would throw otherwise.
            if (activity != null) activity.runOnUiThread(() -> { if (isAdded()) DialogHelper.showInfo(requireContext(), getString(R.string.empty_image)); });
        }
    }

    private void loadWifiData() {
        if(database != null) {
            // Runs on the worker thread started by refreshWifiData, filtered by the project key
            // checked in onResume.
            List<wifiDataIndoor> wifiTable = database.getWifiDataIndoorDao().getIndoorDataByProject(projectItem.theKey);
            viewModel.setIndoorPoints(wifiTable);
        }
    }

    /** Button menu is checked */
    private void onChipSelected(ChipGroup group, List<Integer> checkedIds) {
        // Chips 1 to 6 map to modes 0 to 5 in the same order as showMode's cases; any other id
        // falls back to mode 0 (signal).
        switch (checkedIds.get(0)) {
            case R.id.chip_1:
                selectMode(0);
                break;
            case R.id.chip_2:
                selectMode(1);
                break;
            case R.id.chip_3:
                selectMode(2);
                break;
            case R.id.chip_4:
                selectMode(3);
                break;
            case R.id.chip_5:
                selectMode(4);
                break;
            case R.id.chip_6:
                selectMode(5);
                break;
            default:
                selectMode(0);
        }
    }

    void refreshWifiData(){
        // updating wifiData
        new Thread(this::loadWifiData).start();
    }

    private void enableButtons(Boolean connected) {
        // Unboxing the Boolean assumes the LiveData never emits null.
        if(connected) {
            binding.chip6.setEnabled(true);
            binding.chip5.setEnabled(true);
        }
    }

    private void drawHeatmap(List<wifiDataIndoor> points){
        wifiData = points;
        // Every new point list is drawn in mode 0 (signal), whichever chip is checked.
        int mode = 0;
        Bitmap output = null;
        if(projectItem != null){
            output = HeatmapRenderer.drawHeatmap(requireContext(),mode,projectItem.scale,bitmap,wifiData,projectItem.interfering_whitelist);
        }
        // When the renderer returns null the image view keeps what it had, for example the plain
        // plan set by showBitmap.
        if(output != null) binding.imgPlanDrawing.setImageBitmap(output);
        showMode(mode);
    }


    /**
     * Null images are ignored, so a failed load leaves the stored plan and the screen unchanged.
     */
    private void showBitmap(Bitmap image){
        if(image != null){
            bitmap = image;
            binding.imgPlanDrawing.setImageBitmap(bitmap);
            // points that arrived before the plan are drawn now
            drawHeatmap(wifiData);
        }
    }

    /** Redraws the heatmap for the given mode */
    void selectMode(int index) {
        // Unlike drawHeatmap, a null result is applied too, so the image view is cleared when
        // there is no project or the renderer returns null.
        Bitmap b = projectItem == null ? null : HeatmapRenderer.drawHeatmap(requireContext(),index,projectItem.scale,bitmap,wifiData,projectItem.interfering_whitelist);
        binding.imgPlanDrawing.setImageBitmap(b);
        showMode(index);
    }

    public void showMode(int index){
        // Colours are reset to ascending first; only mode 3 then reverses them, so switching away
        // from mode 3 restores the normal order.
        setLegendColors(true);
        switch (index){
            case 0:  // signal level
                // Mode 0 lists the five SignalLevels thresholds in array order as legend levels 1
                // to 5.
                fillTable(getResources().getString(R.string.signal), "dBm", SignalLevels.signalThresholds()[0], SignalLevels.signalThresholds()[1], SignalLevels.signalThresholds()[2], SignalLevels.signalThresholds()[3], SignalLevels.signalThresholds()[4], getString(R.string.no_signal));
                binding.legendHeader.titleText.setText(R.string.signal_level_dbm);
                break;
            case 1: // link speed
                fillTable(getResources().getString(R.string.speed), getResources().getString(R.string.mbps), 200, 100, 50, 20, 1, getString(R.string.no_signal));
                binding.legendHeader.titleText.setText(getResources().getString(R.string.link_speed_mbps,getResources().getString(R.string.mbps)));
                break;
            case 2: // ping
                fillTable(getResources().getString(R.string.ping), getResources().getString(R.string.ms), 30, 50, 100, 150, 200, getString(R.string.no_signal));
                binding.legendHeader.titleText.setText(R.string.ping_value_ms);
                break;
            case 3: // interfering APs
                fillTable(getResources().getString(R.string.interfering), "#", 1, 2, 3, 4, 5, getString(R.string.clean));
                binding.legendHeader.titleText.setText(R.string.interfering_networks);
                setLegendColors(false);
                break;
            case 4: // frequencies
                fillTable( getResources().getString(R.string.frequency), "#", 1, 2, 3, 4, 5, getString(R.string.no_signal));
                // Must follow fillTable, because fillTable resets row visibility and showTopValues
                // then hides the rows it does not fill.
                showTopValues();
                binding.legendHeader.titleText.setText(R.string._165channel);
                break;
            case 5: // Best AP
                fillTable("BSSID", "#", 1, 2, 3, 4, 5, getString(R.string.no_signal));
                // Likewise called after fillTable so its two-row layout overrides the reset rows.
                showBestApLayout();
                binding.legendHeader.titleText.setText(R.string.best_signal_ap);
                break;
        }
        showAverage(index);
    }

    /**
     * Places the legend's average marker at the samples' average for the mode, on the same ranges
     * as Activity_ProjectView's legend (higher signal, speed and best-AP share to the left). The
     * frequency mode has no average.
     */
    void showAverage(int index) {
        // Hiding the marker for mode 4 or an empty sample list also keeps the division below from
        // using a size of zero.
        int visibility = (index == 4 || wifiData == null || wifiData.isEmpty()) ? View.GONE : View.VISIBLE;
        binding.legendHeader.averageMarker.setVisibility(visibility);
        binding.legendHeader.textViewAverageMarker.setVisibility(visibility);
        if (visibility == View.GONE) return;
        double sum = 0;
        for (wifiDataIndoor d : wifiData) {
            switch (index) {
                case 0: sum += d.getRssi(); break;
                case 1: sum += d.getLinkSpeed(); break;
                case 2: sum += d.getPing0(); break;
                case 3:
                    // Counts a sample's interfering networks whose SSID is not whitelisted; with
                    // no project or no whitelist every network counts.
                    for (wifi.heatmap.viewmodel.NetworkEntry e : d.getInterferingNetworks())
                        if (projectItem == null || projectItem.interfering_whitelist == null || !projectItem.interfering_whitelist.contains(e.getSsid())) sum++;
                    break;
                // Reached only for mode 5, since mode 4 returned above: each enabled sample counts
                // 100, so the average is the percentage of enabled samples; e.g. 3 of 4 enabled
                // gives 300 / 4 = 75.
                default: sum += d.isEnabled() ? 100 : 0;
            }
        }
        // Example for mode 0: RSSI values -60 and -70 give -130 / 2 = -65.
        int average = (int) Math.round(sum / wifiData.size());
        // Both arrays are indexed by mode; the mode-4 entries are never read because that mode
        // returns early.
        int[] high = {SignalLevels.signalThresholds()[4], 200, 200, 5, 0, 100};
        int[] low = {SignalLevels.signalThresholds()[0], 1, 30, 1, 0, 0};
        // Example for mode 2: an average ping of 115 gives (115 - 30) / (200 - 30) = 0.5; for mode
        // 1 an average of 100 gives 99 / 199 ≈ 0.497, flipped below to ≈ 0.503.
        float percent = (float) (average - low[index]) / (high[index] - low[index]);
        if (index == 0 || index == 1 || index == 5) percent = 1 - percent;
        // Clamping to 0.1..0.9 keeps the marker inside the legend even for averages outside the
        // low..high range.
        percent = Math.max(0.1f, Math.min(0.9f, percent));
        binding.legendHeader.legendAverageGuideline.setGuidelinePercent(percent);
        binding.legendHeader.textViewAverageMarker.setText(getString(R.string.average) + ": " + average);
    }

    /**
     * Ascending gives row n the colour of level n; descending reverses rows 1 to 5 for modes where
     * a lower value is better drawn on the other side, while the no-signal row always gets level
     * 0.
     */
    void setLegendColors(boolean isAscending){
        if(isAscending){
            binding.legendTable.level1Color.setBackgroundColor(ColorIndex.colorForLevel(1));
            binding.legendTable.level2Color.setBackgroundColor(ColorIndex.colorForLevel(2));
            binding.legendTable.level3Color.setBackgroundColor(ColorIndex.colorForLevel(3));
            binding.legendTable.level4Color.setBackgroundColor(ColorIndex.colorForLevel(4));
            binding.legendTable.level5Color.setBackgroundColor(ColorIndex.colorForLevel(5));
            binding.legendTable.noSignalColor.setBackgroundColor(ColorIndex.colorForLevel(0));
        }else{
            binding.legendTable.level1Color.setBackgroundColor(ColorIndex.colorForLevel(5));
            binding.legendTable.level2Color.setBackgroundColor(ColorIndex.colorForLevel(4));
            binding.legendTable.level3Color.setBackgroundColor(ColorIndex.colorForLevel(3));
            binding.legendTable.level4Color.setBackgroundColor(ColorIndex.colorForLevel(2));
            binding.legendTable.level5Color.setBackgroundColor(ColorIndex.colorForLevel(1));
            binding.legendTable.noSignalColor.setBackgroundColor(ColorIndex.colorForLevel(0));
        }
    }

    /**
     * Restores all rows except row 1, which this method never touches; showTopValues and
     * showBestApLayout then hide rows, so this must run before them.
     */
    void resetTableVisibility(){
        // resetting table item visibility
        binding.legendTable.level2Row.setVisibility(View.VISIBLE);
        binding.legendTable.level3Row.setVisibility(View.VISIBLE);
        binding.legendTable.level4Row.setVisibility(View.VISIBLE);
        binding.legendTable.level5Row.setVisibility(View.VISIBLE);
        binding.legendTable.noSignalRow.setVisibility(View.VISIBLE);
        // The "palette" preference, true by default, hides rows 2 and 4 and leaves a three-step
        // legend of rows 1, 3 and 5.
        if (androidx.preference.PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("palette", true)){
            binding.legendTable.level2Row.setVisibility(View.GONE);
            binding.legendTable.level4Row.setVisibility(View.GONE);
        }else {
            binding.legendTable.level2Row.setVisibility(View.VISIBLE);
            binding.legendTable.level4Row.setVisibility(View.VISIBLE);
        }
    }

    void fillTable(String tableName,String unitString,int level1,int level2,int level3,int level4,int level5,String noSignalLabel){
        resetTableVisibility();
        binding.legendTable.noSignalText.setText(noSignalLabel);
        // Type 1 is uniform auto-sizing, so long values shrink to fit their cells instead of
        // wrapping.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.legendTable.level1Text, 1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.legendTable.level2Text, 1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.legendTable.level3Text, 1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.legendTable.level4Text, 1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.legendTable.level5Text, 1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.legendTable.unitText, 1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.legendTable.headerText, 1);
        // filling in the values
        binding.legendTable.level1Text.setText(String.valueOf(level1));
        binding.legendTable.level2Text.setText(String.valueOf(level2));
        binding.legendTable.level3Text.setText(String.valueOf(level3));
        binding.legendTable.level4Text.setText(String.valueOf(level4));
        binding.legendTable.level5Text.setText(String.valueOf(level5));
        binding.legendTable.headerText.setText(tableName);
        binding.legendTable.unitText.setText(unitString);
        // This overwrites the tableName set two lines above, so the header always shows the
        // average label.
        binding.legendTable.headerText.setText(getResources().getString(R.string.average));
    }

    /**
     * Reduces the legend to two rows, best AP in row 1 and other APs in row 5, replacing the
     * numbers fillTable put there.
     */
    void showBestApLayout(){
        binding.legendTable.level1Row.setVisibility(View.VISIBLE);
        binding.legendTable.level2Row.setVisibility(View.GONE);
        binding.legendTable.level3Row.setVisibility(View.GONE);
        binding.legendTable.level4Row.setVisibility(View.GONE);
        binding.legendTable.level5Row.setVisibility(View.VISIBLE);
        binding.legendTable.noSignalRow.setVisibility(View.GONE);
        binding.legendTable.level1Text.setText( getResources().getString(R.string.best_ap));
        binding.legendTable.level5Text.setText( R.string.not_best_ap);
    }

    void showTopValues(){
        binding.legendTable.level1Row.setVisibility(View.VISIBLE);
        binding.legendTable.level2Row.setVisibility(View.GONE);
        binding.legendTable.level3Row.setVisibility(View.GONE);
        binding.legendTable.level4Row.setVisibility(View.GONE);
        binding.legendTable.level5Row.setVisibility(View.GONE);
        binding.legendTable.noSignalRow.setVisibility(View.GONE);
        // Row texts come from the unique frequencies in the current samples; only lists of one to
        // four values fill rows, and with none or more than four, row 1 keeps the text fillTable
        // set.
        ArrayList<Integer> topValues = SignalLevels.uniqueValues(HeatmapRenderer.getFrequencies(wifiData));
        if(topValues.size() == 0){
            return;
        }
        if(topValues.size() == 1){
            binding.legendTable.level1Text.setText(""+topValues.get(0));
        }
        if(topValues.size() == 2){
            binding.legendTable.level1Text.setText(""+topValues.get(0));
            binding.legendTable.level2Text.setText(""+topValues.get(1));
            binding.legendTable.level2Row.setVisibility(View.VISIBLE);
        }
        if(topValues.size() == 3){
            binding.legendTable.level1Text.setText(""+topValues.get(0));
            binding.legendTable.level2Text.setText(""+topValues.get(1));
            binding.legendTable.level3Text.setText(""+topValues.get(2));
            binding.legendTable.level2Row.setVisibility(View.VISIBLE);
            binding.legendTable.level3Row.setVisibility(View.VISIBLE);
        }
        if(topValues.size() == 4){
            binding.legendTable.level1Text.setText(""+topValues.get(0));
            binding.legendTable.level2Text.setText(""+topValues.get(1));
            binding.legendTable.level3Text.setText(""+topValues.get(2));
            binding.legendTable.level4Text.setText(""+topValues.get(3));
            binding.legendTable.level2Row.setVisibility(View.VISIBLE);
            binding.legendTable.level3Row.setVisibility(View.VISIBLE);
            binding.legendTable.level4Row.setVisibility(View.VISIBLE);
        }
    }

    /** Menu */
    MenuProvider menuProvider = new MenuProvider() {
        @Override
        public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
            // The help text follows the first checked chip; the ids match the chip cases used by
            // onChipSelected.
            List<Integer> chips = binding.projectViewChipGroup.getCheckedChipIds();
            Log.v("lyfecycle_heatmap", "onMenuItemSelected");
            if(!isAdded()) return false;
            if (menuItem.getItemId() == R.id.detailsmenu) {
                // showing help dialog
                switch ( chips.get(0) ) {
                    case R.id.chip_1: {
                        DialogHelper.showMessage(requireContext(),getString(R.string.signal_level)+", "+getString(R.string.dbm), getString(R.string.info_map_signal));
                        break;
                    }
                    case R.id.chip_2: {
                        DialogHelper.showMessage(requireContext(), getString(R.string.link_speed_mbps,getString(R.string.mbps)), getString(R.string.info_map_mcs));
                        break;
                    }
                    case R.id.chip_3: {
                        DialogHelper.showMessage(requireContext(), getString(R.string.ping_map), getString(R.string.info_map_ping));
                        break;
                    }
                    case R.id.chip_4: {
                        DialogHelper.showMessage(requireContext(), getString(R.string.interfering_networks), getString(R.string.info_map_interfering));
                        break;
                    }
                    case R.id.chip_5: {
                        DialogHelper.showMessage(requireContext(), getString(R.string.Frequency_map), getString(R.string.info_map_frequency));
                        break;
                    }
                    case R.id.chip_6: {
                        DialogHelper.showMessage(requireContext(), getString(R.string.best_ap), getString(R.string.info_map_bestap));
                        break;
                    }
                }
            }
            // Returning false reports the item as not consumed, including after the help dialog
            // was shown.
            return false;
        }

        @Override
        public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
            // Inflates the toolbar menu whose info item, detailsmenu, opens the help dialog above.
            menuInflater.inflate(R.menu.toolbar_menu_infoitem, menu);
        }
    };
}
