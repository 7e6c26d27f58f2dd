/*
 * Shows a bottom sheet with four new-project choices. Each click builds an Intent for its screen
 * through screen, adds a mode extra for the two Activity_indoor choices, and hands it to open,
 * which starts that screen and closes the sheet.
 */
package ua.com.weldemex.wifiheatmap.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ua.com.weldemex.wifiheatmap.Activity_draw;
import ua.com.weldemex.wifiheatmap.Activity_indoor;
import ua.com.weldemex.wifiheatmap.Activity_outdoor;
import ua.com.weldemex.wifiheatmap.R;

/**
 * The project list's new-project sheet: draw a plan (Activity_draw), pick a plan image
 * (Activity_indoor with no known mode opens the image picker), measure on the demo plan
 * (Activity_indoor "demo_click") or measure outdoors (Activity_outdoor).
 */
public class ModalBottomSheetFragment extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        View v = inflater.inflate(R.layout.modal_bottom_sheet, container, false);
        v.findViewById(R.id.sheet_draw_plan).setOnClickListener(b -> open(screen(Activity_draw.class)));
        v.findViewById(R.id.sheet_plan_image).setOnClickListener(b -> open(screen(Activity_indoor.class)
                .putExtra("mode", "load_image")));
        v.findViewById(R.id.sheet_demo_plan).setOnClickListener(b -> open(screen(Activity_indoor.class)
                .putExtra("mode", "demo_click")));
        v.findViewById(R.id.sheet_outdoor).setOnClickListener(b -> open(screen(Activity_outdoor.class)));
        return v;
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so this is
     * called only from the click handlers while the sheet is shown.
     */
    private Intent screen(Class<?> activity) {
        return new Intent(requireContext(), activity);
    }

    private void open(Intent intent) {
        // The screen is started before dismiss so that the fragment is still attached when
        // startActivity runs.
        startActivity(intent);
        dismiss();
    }
}
