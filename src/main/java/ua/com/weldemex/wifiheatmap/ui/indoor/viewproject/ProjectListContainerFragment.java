/*
 * Lists projects in a two-page pager (page 0 indoor, page 1 outdoor) whose selected page and chip
 * group drive each other, and creates a new project of the shown page's type when the add button
 * is pressed. The new row is inserted on a worker thread, then navigation to the indoor or outdoor
 * editor is posted back to the UI thread with the new id. After the view is created, app-private
 * file names are scanned for legacy "mcs" files, and the converter screen opens unless the
 * "wasrun" preference, which the converter sets, is already true.
 */
package ua.com.weldemex.wifiheatmap.ui.indoor.viewproject;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewpager2.widget.ViewPager2;

import pager.DepthPageTransformer;
import app.projects.ProjectPagerAdapter;

import com.google.android.material.chip.ChipGroup;

import app.databinding.FragmentProjectListContainerBinding;

import app.heatmap.HeatmapUploader;

import java.util.List;

import wifi.heatmap.viewmodel.IndoorViewModel;

import ua.com.weldemex.wifiheatmap.Activity_MainScreen;
import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.room.AppDatabase;
import ua.com.weldemex.wifiheatmap.room.items.Project_item;

public class ProjectListContainerFragment extends Fragment {
    private String firstParam;
    private String secondParam;

    private IndoorViewModel viewModel;


    FragmentProjectListContainerBinding binding;
    AppDatabase database;
    ProjectPagerAdapter pagerAdapter;
    boolean hasStarted = false;
    /**
     * Updated by onPageSelected and read as the project type when adding: 0 is indoor, 1 is
     * outdoor.
     */
    int currentPage = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
        // Scoped to the activity, so the same IndoorViewModel is shared with other fragments of
        // that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(IndoorViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProjectListContainerBinding.inflate(inflater, container, false);
        database = Activity_MainScreen.getDatabase();
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("listfragment", "onResume-container");
        // Clears the shared heatmap each time the list comes back into view, e.g. after returning
        // from a project.
        viewModel.setHeatmap(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pagerAdapter = new ProjectPagerAdapter(this);
        binding.projectPager.setAdapter(pagerAdapter);
        binding.projectPager.setPageTransformer(new DepthPageTransformer());

        binding.projectChipGroup.setOnCheckedStateChangeListener(this::onChipsChecked);

        // Swiping to page 1 checks the outdoor chip, whose listener asks for page 1 again, so the
        // page does not change.
        binding.projectPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
                // Any position other than 1 checks the indoor chip.
                if (position == 1) {
                    binding.projectChipGroup.check(R.id.chip_outdoor);
                } else {
                    binding.projectChipGroup.check(R.id.chip_indoor);
                }
            }
        });

        binding.addButton.setOnClickListener(this::onAddProjectClicked);

        // Needs the inflated view, because a found legacy file triggers navigation through
        // binding's root.
        checkOldProjects();
    }

    // Opens the converter once when legacy project files are found
    private void checkOldProjects() {

        SharedPreferences sharedPref = requireContext().getSharedPreferences("project_converter", Context.MODE_PRIVATE);
        // Once the converter has set this flag, the file scan is skipped on every later view
        // creation.
        boolean wasrun = sharedPref.getBoolean("wasrun", false);
        if (wasrun) {
            return;
        }


        HeatmapUploader.sendHeatmap("starting_to_check_old");
        String[] files_to_read = requireActivity().fileList();
        boolean need_to_continue = false;

        for (String file_to_read : files_to_read) {
            // Case-insensitive substring match, so "Room.MCS" or "mcs_old" both count; the loop
            // does not stop at the first match, so each match is logged.
            if (file_to_read.toLowerCase().contains("mcs".toLowerCase())) {
                Log.v("oldcheck", "found-going to convert: " + file_to_read.toLowerCase());
                HeatmapUploader.sendHeatmapOk("found-going to convert: " + file_to_read.toLowerCase());
                need_to_continue = true;
            }

            Log.i("oldcheck","no Old projects Found" + file_to_read.toLowerCase());
        }

        if (need_to_continue) {
            NavController navController = Navigation.findNavController(binding.getRoot());
            navController.navigate(R.id.action_projectListContainerFragment_to_project_converter);
        }
        Log.i("oldcheck","finishedOldCheck");
    }

    private void onChipsChecked(ChipGroup chipGroup, List<Integer> checkedIds) {
        // Should two ids arrive together, the outdoor check runs last and page 1 wins.
        for (int checkedId : checkedIds) {
            if (checkedId == R.id.chip_indoor) {
                binding.projectPager.setCurrentItem(0, true);
            }
            if (checkedId == R.id.chip_outdoor) {
                binding.projectPager.setCurrentItem(1, true);
            }
        }
    }

    private void navigateToProject(long id, int dest) {
        // Called from a Runnable posted by the worker thread; if the fragment has been detached
        // meanwhile, nothing is opened.
        if (!isAdded()) {
            return;
        }

        Bundle bundle = new Bundle();
        // The Room id is narrowed to int for the destination's "id" argument; an id outside int
        // range throws ArithmeticException here, before the try.
        bundle.putInt("id", Math.toIntExact(id));
        try {
            NavController navController = Navigation.findNavController(binding.getRoot());
            // Exceptions from finding the controller or from navigating are caught and ignored, so
            // the list simply stays shown.
            navController.navigate(dest, bundle);
        } catch (Exception e1) {

        }
    }

    private void createProjectAndOpen(View view, int projectType, long currentTime, int dest) {
        // Runs on the worker thread; the name is the localized "project" string with the type
        // appended, e.g. type 1 gives "<project>1", and the returned row id is used as the
        // navigation argument.
        long id = database.getProjectItemDao().insertProject(
                new Project_item(view.getContext().getString(R.string.project) + projectType, currentTime, projectType));
        Log.v("room_project-createdone", "" + id);

        // The user may have left the screen during the insert; then there is nothing to open.
        Activity activity = getActivity();
        if (activity != null) activity.runOnUiThread(() -> navigateToProject(id, dest));

    }


    private void onAddProjectClicked(View v) {
        long currentTime = System.currentTimeMillis();
        // Captured on the UI thread before the worker starts, so a swipe during the insert does
        // not change the type.
        int projectType = currentPage;
        // Type 1 goes to the outdoor screen; any other value goes to the indoor zoom-scale screen.
        int dest = projectType == 1 ? R.id.action_projectListContainerFragment_to_outdoor : R.id.action_projectListContainerFragment_to_indoor_view_zoomscale;
        // Keeps the database insert off the UI thread.
        new Thread(() -> createProjectAndOpen(v, projectType, currentTime, dest)).start();
    }


}
