package storage;

import java.util.ArrayList;
import java.util.List;

import ua.com.weldemex.wifiheatmap.room.AppDatabase;
import ua.com.weldemex.wifiheatmap.room.items.wifiDataIndoor;

/**
 * Small write helpers for a project and its indoor samples. Each call runs on the caller's thread
 * and is done when it returns.
 */
public class ProjectDbUtils {

    public static void saveMeasuresCount(int count, int projectId, AppDatabase database) {
        database.getProjectItemDao().updateMeasuresCount(projectId, count);
    }

    public static void saveScale(int scale, int projectId, AppDatabase database) {
        database.getProjectItemDao().updateScale(projectId, scale);
    }

    public static void saveWhitelist(ArrayList<String> whitelist, int projectId, AppDatabase database) {
        database.getProjectItemDao().updateWhitelist(projectId, whitelist);
    }

    public static void insertSample(wifiDataIndoor sample, AppDatabase database) {
        database.getWifiDataIndoorDao().insertIndoorData(sample);
    }

    /**
     * Deletes the project's newest sample, the one with the highest key. Does nothing when the
     * project has no samples.
     */
    public static void deleteLastSample(AppDatabase database, int projectId) {
        // Every sample of the project is loaded to find one, so the cost grows with the number of
        // samples.
        List<wifiDataIndoor> samples = database.getWifiDataIndoorDao().getIndoorDataByProject(projectId);
        wifiDataIndoor last = null;
        for (wifiDataIndoor s : samples) {
            // The highest sample index wins, so the DAO needs no order. Among equal indexes the
            // first one is kept.
            if (last == null || s.getSampleIndex() > last.getSampleIndex()) last = s;
        }
        if (last != null) database.getWifiDataIndoorDao().deleteIndoorDataByKey(last.getSampleIndex());
    }
}
