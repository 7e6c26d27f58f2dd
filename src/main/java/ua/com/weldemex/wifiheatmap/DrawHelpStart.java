/*
 * Holds the activity and the colour, undo and save button views for the whole help sequence, and
 * shows the colour tooltip when the mode tooltip hides. Later steps reach these fields through
 * their parent links.
 */
package ua.com.weldemex.wifiheatmap;

import android.view.View;

import helpers.Tooltip;

class DrawHelpStart implements Tooltip.HideListener {

    final Activity_draw activity;
    final View colorView;
    final View undoView;
    final View saveView;

    DrawHelpStart(
            Activity_draw activity,
            View colorView,
            View undoView,
            View saveView
    ) {
        this.activity = activity;
        this.colorView = colorView;
        this.undoView = undoView;
        this.saveView = saveView;
    }

    @Override
    public void onHide(View v) {
        activity.showTooltip(colorView,"Select color", new DrawHelpUndo(this));
    }
}
