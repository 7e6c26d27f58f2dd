package helpers;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/** Names and captions of the older heatmap screens. */
public class FileNameUtils {

    /** The suffix after the first dot of a project file ("xy_start" of "plan.xy_start"); "" without one. */
    public static String getEnding(String fileName) {
        // The first dot counts, so "plan.v2.xy_start" gives "v2.xy_start".
        int dot = fileName.indexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /** "before colored after" with the middle part in color (e.g. a marker's name in its colour). */
    public static SpannableString coloredText(String before, String colored, String after, int color) {
        String text = before + " " + colored + " " + after;
        SpannableString span = new SpannableString(text);
        // The + 1 skips the space after before. For example, before "Spot" and colored "A" colour
        // only character 5.
        int start = before.length() + 1;
        span.setSpan(new ForegroundColorSpan(color), start, start + colored.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
