package ua.com.weldemex.wifiheatmap.ui.legacyConvertres;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.heatmap.HeatmapUploader;
import app.heatmap.TextFormatter;

import app.databinding.FragmentConverterBinding;

import heatmap.dao.ProjectItemDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ua.com.weldemex.wifiheatmap.Activity_MainScreen;
import ua.com.weldemex.wifiheatmap.FileListStore;
import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.room.items.Project_item;
import ua.com.weldemex.wifiheatmap.room.items.wifiDataIndoor;

import wifi.heatmap.viewmodel.NetworkEntry;

import storage.ProjectDbUtils;

/**
 * One-shot migration of legacy serialized-list project files into Room projects. Each legacy
 * project is a set of sibling files that differ only by suffix.
 */
public class project_converter extends Fragment {
    FragmentConverterBinding binding;
    /**
     * Both counters are changed on the UI thread only and read by the workers; conversion is
     * treated as finished when they are equal.
     */
    volatile int totalCount = 0;
    volatile int convertedCount = 0;

    /**
     * Pops back to the list; the exception is ignored in case the view has already left the
     * navigation graph.
     */
    private void returnAfterConversion() {
        try {
            Navigation.findNavController(binding.getRoot()).popBackStack(R.id.project_converter, true);
        } catch (Exception e1) {
        }
    }

    // Runs on a worker thread: creates the project and stores every legacy point in it
    private void convertProject(Context context, String mcs_file, String file_to_read,
                                ArrayList<Integer> xList, ArrayList<Integer> yList,
                                ArrayList<Integer> xyStartList, ArrayList<Integer> xyEndList,
                                ArrayList<Integer> radiusList, ArrayList<Integer> mcsList,
                                ArrayList<Integer> pingList, ArrayList<Integer> bestList,
                                ArrayList<Integer> signalList, ArrayList<Integer> freqList) {
        // Every point in one project gets the same time mark, taken in the device's default locale
        // and time zone.
        String time_mark = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        ProjectItemDao projectDao = Activity_MainScreen.getDatabase().getProjectItemDao();
        String project_name = context.getString(R.string.project) + TextFormatter.replaceSuffix(mcs_file, "wfh");
        long created_at = System.currentTimeMillis();
        // Type 0 means every converted project is imported as indoor.
        long project_id = projectDao.insertProject(new Project_item(project_name, created_at, 0));
        try {
            // The floor image is expected next to the data under the "png" suffix. It is only a
            // path, and it is stored even if that file does not exist.
            String image_path = requireContext().getFileStreamPath(TextFormatter.replaceSuffix(file_to_read, "png")).getAbsolutePath();
            Activity_MainScreen.getDatabase().getProjectItemDao().updateFilename((int) project_id, image_path);
            HeatmapUploader.sendHeatmap("updatedImage" + image_path);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Log.v("room_project-createdone", "id: " + project_id);
        HeatmapUploader.sendHeatmap("room_project-createdone" + project_id);
        // xList is the master length. If another list is shorter, get(i) throws; the retry below
        // reads every other list again with 0 in place of a value that list lacks.
        for (int i = 0; i < xList.size(); i++) {
            wifiDataIndoor tempPoint;
            try {
                int x = xList.get(i);
                int y = yList.get(i);
                int xyStart = xyStartList.get(i);
                int xyEnd = xyEndList.get(i);
                int radius = radiusList.get(i);
                int mcs = mcsList.get(i);
                double ping = pingList.get(i);
                // The legacy format holds one ping value, so both ping fields receive it.
                double pingSecond = pingList.get(i);
                ArrayList<NetworkEntry> networks = new ArrayList<>();
                // A best value of 0 means no best network was recorded.
                boolean noBest = bestList.get(i) == 0;
                int signal = signalList.get(i);
                int freq = freqList.get(i);
                long time_at_start = System.currentTimeMillis();
                tempPoint = new wifiDataIndoor(x, y, xyStart, xyEnd, radius, mcs, ping, pingSecond,
                        networks, noBest, signal, "bssid", "SSID", freq, time_at_start, time_mark, (int) project_id);
            } catch (Exception e1) {
                int x = xList.get(i);
                int y = valueAt(yList, i);
                int radius = valueAt(radiusList, i);
                int mcs = valueAt(mcsList, i);
                double ping = valueAt(pingList, i);
                double pingSecond = valueAt(pingList, i);
                ArrayList<NetworkEntry> networks = new ArrayList<>();
                boolean noBest = valueAt(bestList, i) == 0;
                int signal = valueAt(signalList, i);
                int freq = valueAt(freqList, i);
                long time_at_start = System.currentTimeMillis();
                tempPoint = new wifiDataIndoor(x, y, valueAt(xyStartList, i), valueAt(xyEndList, i), radius, mcs, ping, pingSecond, networks, noBest,
                        signal, "bssid", "SSID", freq, time_at_start, time_mark, (int) project_id);
            }
            ProjectDbUtils.insertSample(tempPoint, Activity_MainScreen.getDatabase());
        }
        HeatmapUploader.sendHeatmap("inserting data is OK, " + project_id + ", size:" + xList.size());
        try {
            Activity_MainScreen.getDatabase().getProjectItemDao().updateMeasuresCount((int) project_id, xList.size());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Renaming to the "mc" suffix takes the file out of the "mcs" scan, so it is not converted
        // again; the reverter renames it back.
        String file_done = TextFormatter.replaceSuffix(file_to_read, "mc");
        HeatmapUploader.sendHeatmap("Renaming from " + file_to_read + "to:" + file_done);
        HeatmapUploader.sendHeatmap("Renaming" + file_to_read + " res:" + renameFile(context, file_to_read, file_done));
        // Skipped when the fragment is detached, so the count does not rise.
        if (isAdded()) {
            requireActivity().runOnUiThread(() -> binding.tvCount.setText(++convertedCount + "/" + totalCount));
        }
        try {
            // Gives the UI a moment to show progress before possibly leaving the screen.
            Thread.sleep(1000L);
        } catch (InterruptedException e1) {
            throw new RuntimeException(e1);
        }
        // A worker that finds the two counts level navigates away; the pop takes the converter off
        // the back stack only once, however many workers find them level.
        if (totalCount == convertedCount && isAdded()) {
            requireActivity().runOnUiThread(this::returnAfterConversion);
        }
    }

    private void returnToList() {
        Navigation.findNavController(binding.getRoot()).popBackStack(R.id.project_converter, true);
    }

    /** The i-th value of a legacy list, or 0 when the list is shorter. */
    private static int valueAt(ArrayList<Integer> list, int i) {
        return i < list.size() ? list.get(i) : 0;
    }

    /**
     * Reads one Java-serialized ArrayList of values and converts each one through its string form,
     * as FileListStore reads the old lists. A null name, a missing file, a bad stream, a stored
     * object that is no list or a non-integer value all yield an empty list.
     */
    public static ArrayList<Integer> readIntList(Context context, String file) {
        try {
            return FileListStore.ensureList(FileListStore.loadIntegerList(context, file));
        } catch (NumberFormatException e) {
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
        // Starts on the first resume that finds legacy files: on a later one their workers may
        // not have renamed them yet, and they would be converted twice.
        if (totalCount == 0) {
            convertAllProjects(requireContext());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    void convertAllProjects(Context context) {
        // Marked as run before any work, so a crash in the middle does not reopen this screen from
        // the list.
        SharedPreferences.Editor editor = requireContext().getSharedPreferences("project_converter", Context.MODE_PRIVATE).edit();
        editor.putBoolean("wasrun", true);
        editor.apply();
        for (String file_to_read : requireActivity().fileList()) {
            if (file_to_read.toLowerCase().contains("mcs".toLowerCase())) {
                HeatmapUploader.sendHeatmap("Going to convert: " + file_to_read.toLowerCase());
                String mcs_file = TextFormatter.replaceSuffix(file_to_read, "mcs");
                ArrayList<Integer> mcsList = readIntList(context, mcs_file);
                ArrayList<Integer> pingList = readIntList(context, TextFormatter.replaceSuffix(file_to_read, "ping"));
                ArrayList<Integer> freqList = readIntList(context, TextFormatter.replaceSuffix(file_to_read, "freq"));
                // The "int" and "zsc" lists are read but their values are not used.
                readIntList(context, TextFormatter.replaceSuffix(file_to_read, "int"));
                ArrayList<Integer> bestList = readIntList(context, TextFormatter.replaceSuffix(file_to_read, "best"));
                ArrayList<Integer> signalList = readIntList(context, TextFormatter.replaceSuffix(file_to_read, "sig"));
                ArrayList<Integer> radiusList = readIntList(context, TextFormatter.replaceSuffix(file_to_read, "rad"));
                ArrayList<Integer> xList = readIntList(context, TextFormatter.replaceSuffix(file_to_read, "x"));
                ArrayList<Integer> yList = readIntList(context, TextFormatter.replaceSuffix(file_to_read, "y"));
                ArrayList<Integer> xyStartList = readIntList(context, TextFormatter.replaceSuffix(file_to_read, "xy_start"));
                ArrayList<Integer> xyEndList = readIntList(context, TextFormatter.replaceSuffix(file_to_read, "xy_end"));
                readIntList(context, TextFormatter.replaceSuffix(file_to_read, "zsc"));
                HeatmapUploader.sendHeatmap("Converting" + mcs_file);
                // Counted before the background work starts, so the total includes projects still
                // being converted.
                totalCount++;
                binding.tvCount.setText(convertedCount + "/" + totalCount);
                // Projects without points get no database row; their files are only renamed.
                if (xList.size() > 0) {
                    new Thread(() -> convertProject(context, mcs_file, file_to_read, xList, yList,
                            xyStartList, xyEndList, radiusList, mcsList, pingList, bestList, signalList,
                            freqList)).start();
                } else {
                    String file_done = TextFormatter.replaceSuffix(file_to_read, "mc");
                    HeatmapUploader.sendHeatmap("Renaming from (0)" + file_to_read + "to:" + file_done);
                    HeatmapUploader.sendHeatmap("Renaming (0)" + file_to_read + " res:" + renameFile(requireContext(), file_to_read, file_done));
                    convertedCount++;
                    binding.tvCount.setText(convertedCount + "/" + totalCount);
                }
            }
        }
        // Leaves at once when every project found was empty; otherwise the worker that converts
        // the last one leaves.
        try {
            if (totalCount == convertedCount && isAdded()) {
                requireActivity().runOnUiThread(this::returnToList);
            }
        } catch (Exception e1) {
        }
    }

    boolean renameFile(Context context, String oldName, String newName) {
        return context.getFileStreamPath(oldName).renameTo(context.getFileStreamPath(newName));
    }
}
