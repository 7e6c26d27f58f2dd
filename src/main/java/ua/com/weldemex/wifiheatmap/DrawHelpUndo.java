/*
 * When the colour tooltip hides, it shows the undo tooltip using views held by its DrawHelpStart
 * parent, and passes itself on to DrawHelpSave.
 */
package ua.com.weldemex.wifiheatmap;

import android.view.View;

import helpers.Tooltip;

class DrawHelpUndo implements Tooltip.HideListener {
    final DrawHelpStart parent;

    DrawHelpUndo(DrawHelpStart parent) {
        this.parent = parent;
    }

    @Override
    public void onHide(View v) {
        parent.activity.showTooltip(parent.undoView,"Undo", new DrawHelpSave(this));
    }
}
