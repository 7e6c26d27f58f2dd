/*
 * When the undo tooltip hides, it reaches the activity and save button through the parent chain
 * and shows the save tooltip, which ends with DrawHelpFinish.
 */
package ua.com.weldemex.wifiheatmap;

import android.view.View;

import helpers.Tooltip;

class DrawHelpSave implements Tooltip.HideListener {
    final DrawHelpUndo parent;

    DrawHelpSave(DrawHelpUndo parent) {
        this.parent = parent;
    }

    @Override
    public void onHide(View v) {
        parent.parent.activity.showTooltip(parent.parent.saveView,"Save&start measuring", new DrawHelpFinish(this));
    }
}
