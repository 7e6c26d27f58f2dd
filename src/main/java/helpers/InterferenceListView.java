package helpers;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The list of interfering networks in the indoor screen's interference panel: one check box per
 * network, checked while it is on the white list; (un)checking adds it to or removes it from the
 * white list.
 */
public class InterferenceListView {

    public static void fill(Activity activity, LinearLayout layout, ArrayList<String> networks, ArrayList<String> whiteList) {
        layout.removeAllViews();
        // LinkedHashSet drops repeated names and keeps first-seen order, so each network gets one
        // box.
        for (String network : new LinkedHashSet<>(networks)) {
            CheckBox box = new CheckBox(activity);
            box.setText(network);
            box.setChecked(whiteList.contains(network));
            // The listener edits the caller's whiteList in place, so it must not be null. The
            // contains check keeps it free of duplicates.
            box.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (!whiteList.contains(network)) {
                        whiteList.add(network);
                    }
                } else {
                    whiteList.remove(network);
                }
            });
            layout.addView(box);
        }
    }
}
