package ua.com.weldemex.wifiheatmap.util;

/**
 * Names of the older file-based projects: a project is a set of private files "<name>.<suffix>"
 * (e.g. "20240101_120000.png", "20240101_120000.sig").
 */
public class FileNameUtils {

    /** The project's name shown on its card: the file name without its suffix. */
    public static String getDisplayName(String fileName) {
        // The name is cut at the first dot, so "plan.v2.png" gives "plan"; a null name throws.
        int dot = fileName.indexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /** The suffix after the first dot ("xy_start" of "plan.xy_start"); "" without one. */
    public static String getExtension(String fileName) {
        int dot = fileName.indexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
