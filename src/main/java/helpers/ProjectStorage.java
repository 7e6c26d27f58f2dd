/*
 * saveImage and saveData write two sibling children, "image" and "data", under the one node that
 * projectPath builds, so the order of the calls doesn't matter. Each write is asynchronous and
 * replaces the whole child. A failure is only logged under the tag "cloudsave", and the caller
 * gets no result. user must be non-null, because its uid forms the path.
 */
package helpers;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import app.heatmap.TextFormatter;

/**
 * Saves an older file-based project to the cloud for the signed-in user: under
 * "projects/<uid>/<project base name>" the plan picture ("image", a Base64 PNG) and the per-spot
 * lists with their colours ("data").
 */
public class ProjectStorage {

    private static String projectPath(String projectFileName, FirebaseUser user) {
        // Database keys can't hold dots, so the project is stored under its base name.
        return "projects/" + user.getUid() + "/" + TextFormatter.replaceSuffix(projectFileName, null);
    }

    /**
     * A null image returns before any write, so an image saved earlier stays in the cloud.
     */
    public static void saveImage(Bitmap image, String projectFileName, FirebaseUser user) {
        if (image == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the Base64 text on one line, with no inserted line breaks.
        String encoded = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        FirebaseDatabase.getInstance().getReference().child(projectPath(projectFileName, user)).child("image")
                .setValue(encoded)
                .addOnFailureListener(e -> Log.v("cloudsave", "Image not saved: " + e.getMessage()));
    }

    /**
     * The per-spot lists arrive already encoded as strings and are stored exactly as given; only
     * zoomScale is stored as a number.
     */
    public static void saveData(String projectFileName, int zoomScale, String x, String y, String radius,
                                String signal, String speed, String ping, String interfering, String bestAp,
                                String frequency, String xyStart, String xyEnd, FirebaseUser user,
                                String bestApColors, String frequencyColors, String interferingColors,
                                String speedColors, String pingColors, String signalColors) {
        // The short keys ("sig", "mcs", "rad" and the rest) are the stored field names, so
        // renaming one changes the layout of the data in the cloud.
        Map<String, Object> data = new HashMap<>();
        // "name" keeps the full projectFileName, unlike the path segment, which goes through
        // replaceSuffix.
        data.put("name", projectFileName);
        data.put("zsc", zoomScale);
        data.put("x", x);
        data.put("y", y);
        data.put("rad", radius);
        data.put("sig", signal);
        data.put("mcs", speed);
        data.put("ping", ping);
        data.put("int", interfering);
        data.put("best", bestAp);
        data.put("freq", frequency);
        data.put("xy_start", xyStart);
        data.put("xy_end", xyEnd);
        data.put("best_colors", bestApColors);
        data.put("freq_colors", frequencyColors);
        data.put("int_colors", interferingColors);
        data.put("mcs_colors", speedColors);
        data.put("ping_colors", pingColors);
        data.put("sig_colors", signalColors);
        // setValue with the map replaces the whole "data" child, so keys from an earlier save are
        // overwritten together.
        FirebaseDatabase.getInstance().getReference().child(projectPath(projectFileName, user)).child("data")
                .setValue(data)
                .addOnFailureListener(e -> Log.v("cloudsave", "Data not saved: " + e.getMessage()));
    }
}
