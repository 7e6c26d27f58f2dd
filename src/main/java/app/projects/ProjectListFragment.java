/*
 * Shows the projects of one type from the app database in a RecyclerView and turns item clicks and
 * menu actions into navigation, renaming or deletion. Every refreshProjects call, from onResume,
 * after a rename and after a delete, starts a thread that runs loadProjects. That thread reads the
 * database and then posts the list update, the empty-state toggle and the adapter notification to
 * the UI thread. The adapter and database are set up in onViewCreated, and the type comes from the
 * arguments in onCreate.
 */
package app.projects;

import ac.ProjectListAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.FragmentProjectListBinding;
import app.heatmap.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import wifi.heatmap.viewmodel.WifiInfoViewModel;

import ua.com.weldemex.wifiheatmap.Activity_MainScreen;
import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.room.AppDatabase;
import ua.com.weldemex.wifiheatmap.room.items.Project_item;

public class ProjectListFragment extends Fragment {

    /**
     * Created in onCreateView and read by the Runnables that loadProjects posts to the UI thread.
     */
    FragmentProjectListBinding binding;

    /**
     * Assigned in onViewCreated and used from worker threads by loadProjects, renameProject and
     * ProjectDeleteListener.
     */
    AppDatabase database;
    /**
     * Set by ProjectListFragment(int), which also keeps it in the arguments so that a fragment the
     * system recreates with the no-argument constructor lists the same type.
     */
    int type = 0;

    ProjectListAdapter adapter;

    /**
     * Passed to the adapter in onViewCreated and changed only inside Runnables posted to the UI
     * thread.
     */
    List<Project_item> projects = new ArrayList<>();

    /**
     * Obtained with the activity as owner, so every fragment of the same activity gets the same
     * instance.
     */
    private WifiInfoViewModel viewModel;



    public ProjectListFragment() {
        // Required empty public constructor

    }

    private void showEmptyState(){
        binding.group.setVisibility(View.VISIBLE);
    }

    private void hideEmptyState(){
        binding.group.setVisibility(View.GONE);
    }

    private void notifyProjectsChanged(){
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on a worker thread. The same list instance the adapter holds is cleared and refilled on
     * the UI thread, so the list must never be replaced, only mutated.
     */
    private void loadProjects() {
        // The query runs on the calling worker thread; type picks which projects are listed.
        List<Project_item> data = database.getProjectItemDao().getProjectsByType(type);

        // When isAdded() is false neither the list nor the views are updated.
        if(!isAdded()){
            return;
        }
        // Runnables posted to the UI thread run in the order they were posted, so the list is
        // refilled before the empty-state toggle and before notifyDataSetChanged.
        requireActivity().runOnUiThread(()->{ projects.clear(); projects.addAll(data); });

        // binding.group is shown only when the query returned no rows.
        if (data.size() == 0) {
            requireActivity().runOnUiThread(() ->showEmptyState());

        } else {

            requireActivity().runOnUiThread(()->hideEmptyState());
        }


        requireActivity().runOnUiThread(()->notifyProjectsChanged());
    }

    private void onProjectClicked(int position, Project_item projectItem) {

        // The two checks are independent, so a type other than 0 or 1 navigates nowhere.
        if (projectItem.type == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", Math.toIntExact(projectItem.theKey));
            Navigation.findNavController(binding.getRoot()).navigate(R.id.action_projectListContainerFragment_to_outdoor, bundle);
        }

        if (projectItem.type == 0) {
            // Type 0 passes the whole Project_item as the "theProject" argument instead of an id
            // bundle.
            ProjectListNavigationActions.ProjectListToIndoorViewonlyAction action=ProjectListNavigationActions.toIndoorViewonlyAction();
            action.setTheProject(projectItem);
            Navigation.findNavController(binding.getRoot()).navigate(action);

        }

    }

    private void onProjectAction(int position, Project_item projectItem, int action) {
        // requireContext and getString need the fragment to be attached, and a callback can arrive
        // after it has been detached.
        if(!isAdded()){
            return;
        }
        //Actions: 0 - view, 1 - edit, 2 - rename, 3 - delete
        if (action == ProjectListAdapter.ACTION_DELETE) {
            // The title is the delete string followed by "?" and the message is the project name;
            // ProjectDeleteListener runs the delete when its button is pressed.
            DialogHelper.showConfirmWithTitle(requireContext(), getString(R.string.delete) + "?", getString(R.string.cancel), getString(R.string.delete), "" + projectItem.name, new ProjectDeleteListener(this,projectItem), null);
        } else if (action == ProjectListAdapter.ACTION_RENAME) {
            Log.v("renameCalled", "" + projects.size());
            showRenameDialog(requireContext(), projectItem);
        }else if (action == ProjectListAdapter.ACTION_EDIT) {
            // Edit applies only to type 0; the bundle carries the key, the image filename and the
            // scale.
            if (projectItem.type == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", projectItem.theKey);
                bundle.putString("img", projectItem.filename);
                bundle.putInt("zoom", projectItem.scale);
                // A scale of 0 goes to the zoom-scale destination, and any other value goes
                // straight to the indoor editor.
                if (projectItem.scale == 0) {
                    Navigation.findNavController(binding.recyclerView).navigate(R.id.action_projectListContainerFragment_to_indoor_view_zoomscale, bundle);
                } else {
                    Navigation.findNavController(binding.recyclerView).navigate(R.id.action_projectListContainerFragment_to_indoor, bundle);
                }
            }
        }  else if (action == ProjectListAdapter.ACTION_VIEW) {
            // Type 0 opens the view-only indoor screen; every other type opens the outdoor screen
            // with only the key.
            if (projectItem.type == 0) {
                ProjectListNavigationActions.ProjectListToIndoorViewonlyAction viewAction=ProjectListNavigationActions.toIndoorViewonlyAction();
                viewAction.setTheProject(projectItem);
                Navigation.findNavController(binding.getRoot()).navigate(viewAction);

            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("id", projectItem.theKey);
                Navigation.findNavController(binding.recyclerView).navigate(R.id.action_projectListContainerFragment_to_outdoor, bundle);
            }
        }
    }

    /**
     * Runs on a worker thread started by onRenameConfirmed, and a reload is posted only while the
     * fragment is still attached.
     */
    private void renameProject(Project_item project, String name) {
        database.getProjectItemDao().updateName(project.theKey, name);

        if (isAdded()) {
            requireActivity().runOnUiThread(()->refreshProjects());
        }
    }


    private void onRenameConfirmed(String[] name, EditText text, Project_item project, DialogInterface dialog, int which) {
        // Every dot is removed, so "floor.1" is stored as "floor1".
        name[0] = text.getText().toString().replace(".", "");
        String finalName = text.getText().toString().replace(".", "");
        // The database write is moved off the UI thread.
        new Thread(()->renameProject(project,finalName)).start();
    }

    private void showRenameDialog(Context context, Project_item project) {

        EditText text = new EditText(context);
        // The field starts filled with the current name, which also serves as the hint.
        text.setHint(project.name);

        text.setText(project.name);
        String[] name = {""};
        DialogHelper.showInputDialog(context, context.getResources().getString(R.string.select_new_filename), (dialog, which) -> onRenameConfirmed(name, text, project, dialog, which), text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
            // The "type" argument is written by ProjectListFragment(int); if it is absent, the
            // current field value stays.
            type = getArguments().getInt("type", type);
        }
        viewModel = new ViewModelProvider(requireActivity()).get(WifiInfoViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProjectListBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Log.v("listfragment", "hidden");

    }

    @Override
    public void onPause() {
        super.onPause();

        Log.v("listfragment", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.v("listfragment", "onResume");
        // Reloads the list from the database every time onResume() runs.
        refreshProjects();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // refreshProjects needs the database field, and onResume, which calls it first, runs after
        // onViewCreated.
        database = Activity_MainScreen.getDatabase();
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());

        binding.recyclerView.setLayoutManager(layoutManager);

        // The adapter gets the same list instance that loadProjects later clears and refills.
        adapter = new ProjectListAdapter(projects, database);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnProjectClickListener((position, projectItem) -> onProjectClicked(position, projectItem));

        adapter.setOnProjectActionListener((position, projectItem, action) -> onProjectAction(position, projectItem, action));

    }

    void refreshProjects() {
        // Each call starts its own thread, so two close calls each post a separate
        // clear-and-refill.
        new Thread(this::loadProjects).start();
    }


    private String paramOne;
    private String paramTwo;
    /**
     * The page index becomes the project type listed by this fragment.
     */
    public ProjectListFragment(int page) {
        type = page;
        Bundle args = new Bundle();
        args.putInt("type", page);
        setArguments(args);

    }

}
