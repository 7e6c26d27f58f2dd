/*
 * Ends the help tooltip chain: hiding the save tooltip triggers nothing further.
 */
package ua.com.weldemex.wifiheatmap;

import android.view.View;

import helpers.Tooltip;

class DrawHelpFinish implements Tooltip.HideListener {
    final DrawHelpSave parent;

    DrawHelpFinish(DrawHelpSave parent) {
        this.parent = parent;
    }

    @Override
    public void onHide(View v) {
    }
}
