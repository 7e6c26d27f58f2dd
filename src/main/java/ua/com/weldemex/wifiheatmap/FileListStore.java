package ua.com.weldemex.wifiheatmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import app.heatmap.BitmapFiles;

/**
 * Reader and writer of the older file-based projects: every per-spot list is one private file
 * holding a serialised ArrayList (ObjectOutputStream), named by the project's base name and a
 * suffix (.x .y .sig .mcs .ping .int .best .rad .freq .xy_start .xy_end .zsc); the plan is the
 * project's ".png" and its card thumbnail the ".thb" private file.
 * project_converter.readIntList reads the same format.
 */
public class FileListStore {

    /** Writes the list to the private file fileName, replacing an older one. */
    public static void save(Context context, ArrayList<?> list, String fileName) {
        try {
            // MODE_PRIVATE replaces an existing file of that name rather than appending, so each
            // file holds exactly one list.
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(list);
            os.close();
            fos.close();
        } catch (Exception e) {
            // A failure is only logged and the caller cannot tell. The file may be left with an
            // incomplete stream, which readList then returns as null.
            Log.v("test", "Saving list failed: " + fileName);
        }
    }

    /** The list read from the private file, or null when the file is missing or not a list. */
    public static ArrayList<Integer> loadIntegerList(Context context, String fileName) {
        ArrayList<?> list = readList(context, fileName);
        if (list == null) {
            return null;
        }
        ArrayList<Integer> result = new ArrayList<>();
        for (Object o : list) {
            // The conversion goes through text, so any element whose text is an integer is
            // accepted. Any other element, null included, throws NumberFormatException, which is
            // not caught here.
            result.add(Integer.valueOf(String.valueOf(o)));
        }
        return result;
    }

    /** The list of strings read from the private file, or null when it does not load. */
    public static ArrayList<String> loadStrings(Context context, String fileName) {
        ArrayList<?> list = readList(context, fileName);
        if (list == null) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>();
        for (Object o : list) {
            // A null element becomes the text "null".
            result.add(String.valueOf(o));
        }
        return result;
    }

    /**
     * Returns null for a null name, a missing or unreadable file, or a stored object that is not
     * an ArrayList. Element types are not checked; the callers convert them.
     */
    private static ArrayList<?> readList(Context context, String fileName) {
        if (fileName == null) {
            return null;
        }
        try {
            FileInputStream fis = context.openFileInput(fileName);
            ObjectInputStream is = new ObjectInputStream(fis);
            Object list = is.readObject();
            is.close();
            return (list instanceof ArrayList) ? (ArrayList<?>) list : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The list itself, or a new empty list in place of null. */
    public static <T> ArrayList<T> ensureList(ArrayList<T> list) {
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Decodes a project bitmap. With privateFile the name is a private file of the app (a plan
     * "png" or a "thb" thumbnail), otherwise a path. Null when it does not decode.
     */
    public static Bitmap loadBitmap(Context context, String fileName, boolean privateFile) {
        if (fileName == null) {
            return null;
        }
        // getFileStreamPath resolves the name inside the app's private files directory, where
        // openFileOutput writes.
        File file = privateFile ? context.getFileStreamPath(fileName) : new File(fileName);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // decodeStream returns null for data that is not an image; the stream is closed either
            // way.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** The plan saved as a private file, scaled down to at most maxResolution on its longer side. */
    public static Bitmap loadBitmap(String fileName, Context context, int maxResolution) {
        Bitmap bitmap = loadBitmap(context, fileName, true);
        if (bitmap == null) {
            return null;
        }
        return BitmapFiles.scaleBitmap(bitmap, maxResolution);
    }
}
