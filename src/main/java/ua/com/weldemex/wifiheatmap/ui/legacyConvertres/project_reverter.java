/*
 * Undoes the legacy conversion: it sets the shared "wasrun" flag back to false so the project list
 * scans again, and renames each file whose name contains "mc" back to the "mcs" suffix. Only the
 * "x" list is read, and only to tell whether there is anything to rename: a non-empty list renames
 * on a worker thread, while an empty one is only counted. Each finished file posts countReverted
 * to the UI thread, which updates the counter and shows a Done dialog once every counted file is
 * in. A Firebase root reference is fetched when the fragment is created, and a child listener is
 * defined whose callbacks only log.
 */
package ua.com.weldemex.wifiheatmap.ui.legacyConvertres;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.heatmap.DialogHelper;
import app.heatmap.HeatmapUploader;
import app.heatmap.TextFormatter;

import app.databinding.FragmentConverterBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import org.w3c.dom.Comment;

import ua.com.weldemex.wifiheatmap.ui.liveshare.LiveDataItem;

public class project_reverter extends Fragment {
    /**
     * Counters are changed on the UI thread, by the scan loop or through tvCount.post.
     */
    int totalCount = 0;
    int revertedCount = 0;

    FragmentConverterBinding binding;
    DatabaseReference database;
    String logTag = "readLive";

    /**
     * Each callback logs the child's key; values read in onChildAdded and onChildMoved are not
     * kept.
     */
    ChildEventListener childListener = new ChildEventListener() {
        @Override
        public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            Log.d(logTag, "onChildChanged:" + snapshot.getKey());
        }

        @Override
        public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
            Log.d(logTag, "onChildAdded:" + snapshot.getKey());
            LiveDataItem item = snapshot.getValue(LiveDataItem.class);
        }

        @Override
        public void onCancelled(DatabaseError error) {
            Log.w(logTag, "postComments:onCancelled", error.toException());
        }

        @Override
        public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            Log.d(logTag, "onChildMoved:" + snapshot.getKey());
            Comment comment = snapshot.getValue(Comment.class);
            snapshot.getKey();
        }

        @Override
        public void onChildRemoved(DataSnapshot snapshot) {
            Log.d(logTag, "onChildRemoved:" + snapshot.getKey());
            snapshot.getKey();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        database = FirebaseDatabase.getInstance().getReference();
    }

    /**
     * A null name, a missing file, a bad stream or a non-integer value gives an empty list, with
     * the stack trace printed for exceptions. Values are converted through their string form, so a
     * stored Long 5 becomes 5.
     */
    public static ArrayList<Integer> readIntList(Context context, String file) {
        if (file == null) {
            return new ArrayList<Integer>();

        }
        try (FileInputStream fis = context.openFileInput(file)) {
            ObjectInputStream is = new ObjectInputStream(fis);
            ArrayList<Object> storedList = (ArrayList<Object>) is.readObject();

            is.close();
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (Object o : storedList) {
                list.add(Integer.valueOf(String.valueOf(o)));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<Integer>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentConverterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume; the counters are reset at the start, so each resume rescans the
        // file list.
        revertAllProjects(requireContext());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    void revertAllProjects(Context context) {
        totalCount = 0;
        revertedCount = 0;
        SharedPreferences sharedPref = requireContext().getSharedPreferences("project_converter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Writes to the same preference file and key that the project list reads, so the next list
        // view scans for legacy files again.
        editor.putBoolean("wasrun", false);
        editor.apply();
        String[] files_to_read = requireActivity().fileList();

        // An info dialog is shown only when the app has no private files at all; the loop below
        // then does nothing.
        if (files_to_read.length==0){
            DialogHelper.showInfo(binding.tvCount.getContext(), "Nothing to convert");
        }

        for (String file_to_read : files_to_read) {
            // Case-insensitive substring match on "mc", so names that already contain "mcs" also
            // match.
            if (file_to_read.toLowerCase().contains("mc".toLowerCase())) {
                HeatmapUploader.sendHeatmap("Going to convert: " + file_to_read.toLowerCase());

                // Used here only in the upload message; the worker recomputes the same name.
                String file_renamed_to = TextFormatter.replaceSuffix(file_to_read,"mcs");

                ArrayList<Integer> x_point = readIntList(context, TextFormatter.replaceSuffix(file_to_read,"x") );


                HeatmapUploader.sendHeatmap("Converting"  + file_renamed_to);
                totalCount +=1;
                binding.tvCount.setText(revertedCount+ "/" + totalCount);

                // Only a project with at least one x point is renamed; an empty one keeps its name
                // but is still counted.
                if (x_point.size() > 0) {
                    new Thread(() -> revertFileInBackground(file_to_read)).start();
                } else {
                    // Posted rather than called directly, so an empty project is counted after the
                    // scan loop has finished.
                    binding.tvCount.post(this::countReverted);
                }
            }
        }
    }

    /**
     * Button callback of the Done dialog: pops the current destination off the back stack.
     */
    private void navigateAfterDialog( DialogInterface dialog, int  which ) {

            NavController navController = Navigation.findNavController(binding.tvCount);
            navController.popBackStack();

    }

    private void revertFileInBackground(String file_to_read) {
        String file_renamed_to = TextFormatter.replaceSuffix(file_to_read,"mcs");
        // The rename result is ignored; the file is counted as reverted whether or not the rename
        // succeeded.
        renameFile(requireContext(),file_to_read, file_renamed_to);
        binding.tvCount.post(this::countReverted);
    }

    /**
     * Runs on the UI thread after the scan, so the total is complete; the last project counted
     * shows the Done dialog.
     */
    private void countReverted() {
        revertedCount += 1;
        binding.tvCount.setText(revertedCount+ "/" + totalCount);
        // Equality is reached once, when the last posted count runs; with no matching files
        // nothing is posted and no dialog appears.
        if (revertedCount==totalCount){
            DialogHelper.showAlertFromContext(binding.tvCount.getContext(), "Done", "Converted " + revertedCount + " projects.", this::navigateAfterDialog);
        }
    }

    boolean renameFile(Context context, String oldName, String newName) {
        File file = context.getFileStreamPath(oldName);
        File newFile = context.getFileStreamPath(newName);
        // Returns false when the rename does not take place, e.g. when the source file is missing.
        return file.renameTo(newFile);
    }
}
