/*
 * Records Wi-Fi measurements on a floor plan and shows them as a heatmap. onCreate reads the
 * project id, zoom and image arguments. On a worker thread it then loads the project row, its
 * scale, its plan bitmap (posted to IndoorViewModel) and its whitelist (handed to
 * WifiInfoViewModel). Observers of the two activity-scoped view models keep the latest plan,
 * samples, WifiInfo, pings, scanned networks and connection state in fields. A tap on the start
 * button turns the draggable marker's position into a sample built from those cached values, then
 * stores and redraws it. onResume reloads samples from the database, and the menu offers undo of
 * the last sample and a spot-size choice.
 */
package ua.com.weldemex.wifiheatmap.ui.indoor;

import adapter.InterferingAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.databinding.FragmentIndoorRedesignBinding;
import app.draw.HeatmapRenderer;
import app.heatmap.ArrayStats;
import app.heatmap.DialogHelper;
import app.heatmap.WifiUiUtils;
import app.heatmap.DragTouchHandler;
import app.heatmap.FabColorAnimator;
import app.heatmap.SignalLevels;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import wifi.heatmap.viewmodel.IndoorViewModel;
import wifi.heatmap.viewmodel.NetworkEntry;
import wifi.heatmap.viewmodel.WifiInfoViewModel;

import ua.com.weldemex.wifiheatmap.Activity_MainScreen;
import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.room.AppDatabase;
import ua.com.weldemex.wifiheatmap.room.items.Project_item;
import ua.com.weldemex.wifiheatmap.room.items.wifiDataIndoor;

import storage.ProjectDbUtils;

@SuppressLint("MissingPermission")
public class indoor extends Fragment {

    private IndoorViewModel indoorViewModel;
    FragmentIndoorRedesignBinding binding;
    /**
     * Set only by loadProjectImage on a worker thread; while it is null, whitelist and scan
     * updates skip their project-dependent steps.
     */
    Project_item currentProject;
    InterferingAdapter adapter;
    /**
     * Latest non-null WifiInfo; addSample records nothing until one has arrived.
     */
    WifiInfo wifiInfo;
    /**
     * Only ever set to true, so once a connection is reported the free sample limit stays lifted
     * for this fragment instance.
     */
    boolean unlocked;
    /**
     * 0 means no project: onCreate skips the image load and onResume skips the sample reload.
     */
    private int projectId = 0;
    /**
     * Replaced by whatever list the indoor points observer delivers; its size drives the free
     * limit and the saved measure count.
     */
    List<wifiDataIndoor> samples = new ArrayList<>();
    /**
     * Latest scan result; each new sample stores this same list reference.
     */
    ArrayList<NetworkEntry> interferingNetworks = new ArrayList<>();
    /**
     * Backing list of the interfering adapter; updateInterferingList clears and refills it in
     * place and then notifies the adapter.
     */
    List<NetworkEntry> whitelistedNetworks = new ArrayList<>();
    /**
     * Spot radius used for drawing and for new samples. The zoom argument replaces it
     * (Bundle.getInt gives 0 when the key is missing), and a nonzero project scale then replaces
     * that.
     */
    int zoom = 31;
    AppDatabase database;
    /**
     * Unscaled plan image; null until the first heatmap bitmap arrives.
     */
    Bitmap planBitmap;
    private WifiInfoViewModel wifiInfoViewModel;
    /**
     * Passed as each new sample's enabled value; nothing in this class changes it.
     */
    boolean flag = true;
    /**
     * Latest gateway and internet ping values from WifiInfoViewModel; each is null until its first
     * value arrives.
     */
    Double ping0;
    Double ping1;

    public indoor() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the database or the arguments are missing, projectId stays 0 and zoom stays 31.
        database = Activity_MainScreen.getDatabase();
        // Both view models are scoped to the activity, so their values outlive this fragment's
        // view and are shared with other fragments of the same activity.
        wifiInfoViewModel = new ViewModelProvider(requireActivity()).get(WifiInfoViewModel.class);
        indoorViewModel = new ViewModelProvider(requireActivity()).get(IndoorViewModel.class);
        // Clears saved names first, so names left in the shared view model are not shown before
        // this project's list is loaded.
        wifiInfoViewModel.setSavedNames(new ArrayList<>());
        if (getArguments() != null && database != null) {
            projectId = getArguments().getInt("id");
            zoom = getArguments().getInt("zoom");
            if (projectId != 0) {
                //load image
                String filename = getArguments().getString("img");
                // The argument only decides whether the load runs; loadProjectImage loads the file
                // name stored in the project row. Without an image argument, currentProject is
                // never set, so the whitelist steps never run.
                if (filename != null && !filename.equals(""))
                    new Thread(this::loadProjectImage).start();
                Log.v("theProjectID is:", "" + projectId);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentIndoorRedesignBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the current sample count as the project's measure count each time the fragment
        // pauses.
        if (samples != null)
            ProjectDbUtils.saveMeasuresCount(samples.size(), projectId, database);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list matches the database after the user returns to this
        // screen.
        if (projectId != 0) reloadSamples();

    }

    @SuppressLint({"LogConditional", "ClickableViewAccessibility"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager llm = new LinearLayoutManager(requireContext());
        binding.rvInterfering.setLayoutManager(llm);
        // The adapter is built on whitelistedNetworks, which later updates refill rather than
        // replace.
        adapter = new InterferingAdapter(whitelistedNetworks);
        binding.tvSignal.setOnClickListener(this::toggleInfoPanel);
        // Active entries get a removal prompt and inactive ones an add prompt; each confirmation
        // updates the view model's saved names and then saves currentProject's whitelist.
        InterferingAdapter.OnItemClickListener listener = new InterferingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, NetworkEntry entry) {
                //show dialog to (un)whitelist
                if (entry.getActive())
                    DialogHelper.showQuestion(requireContext(), requireContext().getString(R.string.remove_from_whitelist), entry.getSsid() + "", requireContext().getString(R.string.delete), (dialog, which) -> {
                        //just update viewmodel
                        wifiInfoViewModel.removeSavedName(entry.getSsid());
                        //also save currentProject's whitelist
                        ProjectDbUtils.saveWhitelist(currentProject.interfering_whitelist, projectId, database);
                    }, (dialog, which) -> {
                    });
                else
                    DialogHelper.showQuestion(requireContext(), entry.getSsid(), MessageFormat.format(requireContext().getString(R.string.add_to_whitelist), entry.getSsid()), requireContext().getString(R.string.whitelist), (dialog, which) -> {
                        //just update viewmodel
                        wifiInfoViewModel.addSavedName(entry.getSsid());
                        //also save currentProject's whitelist
                        ProjectDbUtils.saveWhitelist(currentProject.interfering_whitelist, projectId, database);
                    }, (dialog, which) -> {
                    });
            }
        };
        adapter.setOnItemClickListener(listener);
        binding.rvInterfering.setAdapter(adapter);

        // Observers use the view lifecycle owner, so they stop when the view is destroyed and are
        // added again with each new view.
        indoorViewModel.getHeatmap().observe(getViewLifecycleOwner(), this::showBitmap);
        wifiInfoViewModel.getWifiInfo().observe(getViewLifecycleOwner(), this::updateWifiInfo);
        indoorViewModel.getIndoorPoints().observe(getViewLifecycleOwner(), this::showSamples);
        wifiInfoViewModel.getSavedNames().observe(getViewLifecycleOwner(), this::updateWhitelist);
        wifiInfoViewModel.getGatewayPing().observe(getViewLifecycleOwner(), this::setPing0);
        wifiInfoViewModel.getInternetPing().observe(getViewLifecycleOwner(), this::setPing1);
        wifiInfoViewModel.getNetworks().observe(getViewLifecycleOwner(), this::updateInterfering);

        binding.buttonStart.setOnClickListener(this::addMeasurePoint);
        // The user drags the marker over the plan; its position is read only when the start button
        // is tapped.
        binding.imageMarker.setOnTouchListener(DragTouchHandler.getDragListener());

        // Registered with the view lifecycle owner and RESUMED, so the menu items exist only while
        // this fragment is resumed and are removed with its view.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.toolbar_menu_indoor, menu);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                // Ignores selections that arrive after the fragment is detached, because
                // showRadiusDialog needs its activity.
                if (!isAdded()) {
                    return false;
                }
                // Handle the menu selection
                if (menuItem.getItemId() == R.id.undo) {
                    undoLastSample();
                    return true;
                } else if (menuItem.getItemId() == R.id.radius) {
                    showRadiusDialog();
                    return true;
                }
                return false;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        wifiInfoViewModel.getConnected().observe(getViewLifecycleOwner(), this::setUnlocked);


    }

    private void setUnlocked(Boolean aBoolean) {
        // False values are ignored, so a true followed by a false still leaves unlocked true.
        if (aBoolean) unlocked = aBoolean;
    }

    private void toggleInfoPanel(View view) {
        // Shows the list when it is not visible and hides it otherwise.
        animateView(binding.rvInterfering, binding.rvInterfering.getVisibility() != View.VISIBLE);
    }

    /**
     * Receives the plan posted by loadProjectImage; null values are skipped.
     */
    private void showBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            planBitmap = bitmap;
            binding.imgPlanDrawing.setImageBitmap(bitmap);
            // samples that arrived before the plan are drawn now
            showSamples(samples);
        }
    }


    private void updateWifiInfo(WifiInfo wifiInfo) {
        if (wifiInfo == null) return;
        this.wifiInfo = wifiInfo;

        // The colour comes from the RSSI placed within the min and max signal settings; the same
        // colour tints the text, the start button and the marker.
        int signalColor = SignalLevels.colorForSignal(wifiInfo.getRssi(), SignalLevels.readMinSignal(requireContext()), SignalLevels.readMaxSignal(requireContext()));
        binding.tvSignal.setTextColor(signalColor);
        binding.tvSignal.setText(wifiInfo.getRssi() + " " + getResources().getString(R.string.dbm));
        FabColorAnimator.animateTint(binding.buttonStart, binding.imageMarker, signalColor);
    }

    /**
     * Keeps the delivered list as samples and redraws it over the current plan; if the renderer
     * returns null, the image on screen stays as it was.
     */
    private void showSamples(List res) {
        this.samples = res;
        Bitmap bitmap = HeatmapRenderer.drawHeatmap(requireContext(), 0, zoom, planBitmap, samples, null);
        if (bitmap != null) {
            binding.imgPlanDrawing.setImageBitmap(bitmap);
        }
    }

    private void updateWhitelist(ArrayList networks) {
        // Ignored until the project row is loaded. After that, the view model's list becomes the
        // project's whitelist, and the adapter list is rebuilt from it and the last scan.
        if (currentProject != null && networks != null) {
            currentProject.interfering_whitelist = networks;
            updateInterferingList(networks, interferingNetworks);
        }
    }

    private void setPing0(Double ping) {
        ping0 = ping;
    }

    private void setPing1(Double ping) {
        ping1 = ping;
    }

    private void updateInterfering(ArrayList networks) {
        // The scan is cached even before the project loads, so addSample and a later whitelist
        // update can use it.
        this.interferingNetworks = networks;
        if (currentProject != null) {
            updateInterferingList(currentProject.interfering_whitelist, networks);
            showInterferingLayout(binding.interferingContainer, networks, currentProject.interfering_whitelist);
        }
        //update display in layout.
        adapter.notifyDataSetChanged();
    }

    @SuppressLint({"UseCompatLoadingForColorStateLists", "UseCompatLoadingForDrawables"})
    void showInterferingLayout(LinearLayout ll, ArrayList<NetworkEntry> interferingNetworks, ArrayList<String> interfering_whitelist) {
        Context ctx = ll.getContext();
        ll.removeAllViews();

        for (int i = 0; i < interferingNetworks.size(); i++) {
            String ssid = interferingNetworks.get(i).getSsid();
            // Captures the whitelist list passed in, so the dialog checks membership at click time
            // rather than when the chip was built.
            View.OnClickListener listener = v -> {
                showWhitelistDialog(ssid, interfering_whitelist, ctx, v);
            };
            LinearLayout ll_wifi = new LinearLayout(ctx);
            ImageView btn_plus = new ImageView(ctx);
            TextView tv_ssid = new TextView(ctx);
            ImageView iv_wifi = new ImageView(ctx);
            btn_plus.setOnClickListener(listener);
            int iconSize = (int) WifiUiUtils.dpToPx(20, ctx);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMargins(0, (int) WifiUiUtils.dpToPx(6, ctx), 0, 0);
            ll_wifi.setLayoutParams(params);
            ll_wifi.setOrientation(LinearLayout.HORIZONTAL);
            ll_wifi.setBackground(ContextCompat.getDrawable(ctx, R.drawable.round_buttonv2));
            tv_ssid.setText(MessageFormat.format(" {0} ", ssid));
            tv_ssid.setTextColor(ctx.getResources().getColor(R.color.colorWhite, ctx.getTheme()));
            iv_wifi.setImageResource(R.drawable.ic_wifi);
            btn_plus.setImageResource(R.drawable.ic_plus_zs);
            iv_wifi.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
            btn_plus.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
            int pad = (int) WifiUiUtils.dpToPx(1, ctx);
            btn_plus.setPadding(pad, pad, pad, pad);
            iv_wifi.setColorFilter(ContextCompat.getColor(ctx, R.color.reevred), PorterDuff.Mode.MULTIPLY);
            ll_wifi.addView(iv_wifi);
            ll_wifi.addView(tv_ssid);
            ll_wifi.addView(btn_plus);
            int chipPadding = (int) WifiUiUtils.dpToPx(4, ctx);
            ll_wifi.setPadding(chipPadding, chipPadding, chipPadding, chipPadding);
            // Tapping anywhere on the chip forwards to the button, so the dialog always receives
            // btn_plus as its view.
            ll_wifi.setOnClickListener(v -> {
                btn_plus.performClick();
            });
            // Compares the SSID against the whitelist as it is when the chip is built.
            if (ArrayStats.listContains(ssid, interfering_whitelist)) {
                btn_plus.setImageResource(R.drawable.ic_minus_zs);
                iv_wifi.setColorFilter(ContextCompat.getColor(ctx, R.color.colorWhite), PorterDuff.Mode.MULTIPLY);

            }
            ll.addView(ll_wifi);
        }
    }

    /**
     * Confirming the add runs addToWhitelistAndUpdate, which adds the name to saved names.
     * Confirming the removal runs removeFromWhitelistAndUpdate, which removes it. Cancelling only
     * restores the icon.
     */
    private void showWhitelistDialog(String ssid, ArrayList interfering_whitelist, Context ctx, View v) {
        // The cast holds because the listener is set on btn_plus and chip taps are forwarded to
        // it.
        ImageView icon = (ImageView) v;
        if (!ArrayStats.listContains(ssid, interfering_whitelist))
            DialogHelper.showQuestion(ctx, ssid, MessageFormat.format(ctx.getString(R.string.add_to_whitelist), ssid),
                    ctx.getString(R.string.whitelist),
                    (dialog, which) -> addToWhitelistAndUpdate(ssid, icon, interfering_whitelist, dialog, which),
                    (dialog, which) -> showPlusIcon(icon, dialog, which)
            );
        else DialogHelper.showQuestion(ctx, MessageFormat.format(ctx.getString(R.string.remove_from_whitelist), ssid),
                ctx.getString(R.string.undo),
                ctx.getString(R.string.delete),
                (dialog, which) -> removeFromWhitelistAndUpdate(ssid, icon, interfering_whitelist, dialog, which),
                (dialog, which) -> showMinusIcon(icon, dialog, which)
        );
    }

    /**
     * Updates the view model first, then swaps the icon and saves the list passed in, which is the
     * same list object the chip was built with.
     */
    private void removeFromWhitelistAndUpdate(String ssid, ImageView icon, ArrayList interfering_whitelist, DialogInterface dialog, int which) {
        wifiInfoViewModel.removeSavedName(ssid);
        icon.setImageResource(R.drawable.ic_plus_zs);
        ProjectDbUtils.saveWhitelist(interfering_whitelist, projectId, database);
    }


    /**
     * dialog and which are unused; they are there so the method matches the dialog click
     * listener's signature.
     */
    private static void showPlusIcon(ImageView icon, DialogInterface dialog, int which) {
        icon.setImageResource(R.drawable.ic_plus_zs);
    }

    private void addToWhitelistAndUpdate(String ssid, ImageView icon, ArrayList interfering_whitelist, DialogInterface dialog, int which) {
        wifiInfoViewModel.addSavedName(ssid);
        icon.setImageResource(R.drawable.ic_minus_zs);
        ProjectDbUtils.saveWhitelist(interfering_whitelist, projectId, database);
    }

    private static void showMinusIcon(ImageView icon, DialogInterface dialog, int which) {
        icon.setImageResource(R.drawable.ic_minus_zs);
    }

    /**
     * Runs on the worker thread started by reloadSamples, because it queries the database
     * directly.
     */
    private void loadSamples() {
        List<wifiDataIndoor> res = database.getWifiDataIndoorDao().getIndoorDataByProject(projectId);
        indoorViewModel.setIndoorPoints(res);
    }


    private void loadProjectImage() {
        try {
            // Keeps the last row returned. On a first load, an empty result leaves currentProject
            // null, and the method returns before anything is posted.
            List<Project_item> project_items = database.getProjectItemDao().getProjectByKey(projectId);
            for (Project_item p : project_items) currentProject = p;
            if (currentProject == null) return;
            // A scale of 0 keeps the zoom from the arguments.
            if (currentProject.scale != 0) zoom = currentProject.scale;

            // submit().get() blocks until Glide has decoded the file, which is why this runs on a
            // worker thread; Glide rejects get() on the main thread.
            Bitmap bitmap = Glide.with(requireContext()).asBitmap().load(currentProject.filename).submit().get();
            // Delivers the plan to the heatmap observer, showBitmap, which stores it and redraws
            // the samples.
            indoorViewModel.postHeatmap(bitmap);
        } catch (ExecutionException | InterruptedException e) {
            // The plan stays unset, but the project's whitelist is still loaded below.
            e.printStackTrace();
        }
        // Runs even when the image load failed; currentProject is non-null here because an empty
        // lookup has already returned.
        try {
            //if saved ssids are available load them in viewModel
            wifiInfoViewModel.setSavedNames(currentProject.interfering_whitelist);
        } catch (Exception ignored) {
        }
    }

    private void addMeasurePoint(View v) {
        // Until the plan image has arrived, taps record nothing.
        if (planBitmap == null) return;
        // Maps the marker's position onto the plan bitmap's pixel grid; a null result means there
        // is no usable point, so nothing is recorded.
        int[] calculatedPos = HeatmapRenderer.getTouchedImagePoint(binding.imageMarker, binding.imgPlanDrawing, planBitmap.getWidth(), planBitmap.getHeight());
        Log.v("imagealigment", "height=" + binding.imageMarker.getMeasuredHeight() + " width_=" + binding.imageMarker.getMeasuredWidth());

        if (calculatedPos != null) {
            // While not unlocked, adding is allowed up to 50 existing samples: at 50, 50 > 50 is
            // false and a 51st is added; at 51 the limit dialog shows instead.
            if (!unlocked && samples.size() > 50) {
                DialogHelper.showInfo(requireContext(), "Free version limit");
            } else {
                // Grid cells are recorded as 0, and the current zoom is recorded as the sample's
                // radius.
                addSample(calculatedPos[0], calculatedPos[1], zoom, 0, 0);
            }
        }
    }

    void addSample(int x, int y, int mapZoom, int grid_x, int grid_y) {
        if (wifiInfo == null) return;
        // Local wall-clock time, formatted with the default locale.
        String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The sample takes a snapshot of the cached RSSI, link speed, pings and enabled flag, and
        // shares the current interferingNetworks list by reference.
        wifiDataIndoor sample = new wifiDataIndoor(x, y, grid_x, grid_y, mapZoom,wifiInfo.getLinkSpeed(), ping0, ping1, interferingNetworks, flag, wifiInfo.getRssi(), wifiInfo.getBSSID(),
                wifiInfo.getSSID(), wifiInfo.getFrequency(), System.currentTimeMillis(), dateString, projectId);
        // The sample is stored in the database first, then put at index 0 of the view model's
        // point list, then drawn at once from samples.
        ProjectDbUtils.insertSample(sample, database);
        indoorViewModel.addIndoorPoint(0, sample);
        //draw and overlay on imgPlanDrawing
        Bitmap bitmap = HeatmapRenderer.drawHeatmap(requireContext(), 0, zoom, planBitmap, samples, null);
        if (bitmap != null)
            binding.imgPlanDrawing.setImageBitmap(bitmap);

    }

    void reloadSamples() {
        // The database read runs off the main thread; its results reach the UI through the indoor
        // points observer.
        new Thread(this::loadSamples).start();
    }

    /**
     * Builds the adapter list: one placeholder entry per whitelisted name (signal values -127 and
     * a true flag), then each scanned network whose SSID is not whitelisted. For example,
     * whitelist [A] and scan [A, B] give [A placeholder, B].
     */
    void updateInterferingList(ArrayList<String> interferingWhitelist, ArrayList<NetworkEntry> scanResult) {
        whitelistedNetworks.clear();
        //now add networks from whitelist
        for (String ns : interferingWhitelist) {
            whitelistedNetworks.add(new NetworkEntry(ns, -127, -127, true));
        }
        for (NetworkEntry network : scanResult) {
            if (!interferingWhitelist.contains(network.getSsid())) {
                whitelistedNetworks.add(network);
            }
        }
        // Tests the field rather than scanResult; both callers have already set the field to the
        // scan list they pass, so an empty scan removes the left icon from the signal text.
        if (interferingNetworks.size() == 0)
            binding.tvSignal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        else
            binding.tvSignal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.interfering_layout, 0, 0, 0);

        adapter.notifyDataSetChanged();
    }


    /**
     * Does nothing while the activity is finishing.
     */
    private void showRadiusDialog() {
        // A one-element array lets the dialog lambdas write the chosen radius.
        final int[] r = {zoom};
        // Item 1 (1x) is preselected, so pressing OK without a change keeps r[0] equal to zoom and
        // nothing is saved.
        CharSequence[] items = {"0.5x", "1x", "2x", "3x"};
        if (!requireActivity().isFinishing())
            new MaterialAlertDialogBuilder(requireContext(), R.style.MyDialogTheme)
                    .setTitle(getString(R.string.diameter_of_spot))
        .setPositiveButton("OK", (dialogInterface, i) -> onScaleSelected(r, dialogInterface, i))
                    .setNegativeButton(R.string.cancel, null)
                    .setSingleChoiceItems(items, 1, (dialog, which) -> chooseScaleOption(r, dialog, which))
                    .show();
    }

    /**
     * Saves and applies only a changed value; stored samples keep their recorded radius, and the
     * new zoom is used the next time the heatmap is drawn.
     */
    private void onScaleSelected(int[] r, DialogInterface dialogInterface, int i) {
        if (zoom != r[0]) {
            ProjectDbUtils.saveScale(r[0], projectId, database);
            zoom = r[0];
        }
    }

    /**
     * Options scale the current zoom with integer arithmetic: from 31, 0.5x gives 15, 2x gives 62
     * and 3x gives 93. Each dialog starts from the zoom in effect at that moment, so choosing 2x
     * in two dialogs goes 31, 62, 124.
     */
    private void chooseScaleOption(int[] r, DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                r[0] = zoom / 2;
                break;
            }
            case 1: {
                r[0] = zoom;
                break;
            }
            case 2: {
                r[0] = zoom * 2;
                break;
            }
            case 3: {
                r[0] = zoom * 3;
                break;
            }
        }
    }

    private void animateView(View v, Boolean show) {
        Transition transition = new Fade();
        transition.setDuration(600);
        // The fade targets only views whose id is image.
        transition.addTarget(R.id.image);
        // beginDelayedTransition must run before the visibility change so that it captures the
        // start state.
        TransitionManager.beginDelayedTransition(binding.getRoot(), transition);
        v.setVisibility(show ? View.VISIBLE : View.GONE);

    }

    private void undoLastSample() {
        // The delete runs off the main thread.
        new Thread(this::clearSamples).start();
    }

    private void clearSamples() {
        // Deletes first and then reloads, so the view model's points no longer include the removed
        // sample.
        ProjectDbUtils.deleteLastSample(database, projectId);
        reloadSamples();
    }

}
