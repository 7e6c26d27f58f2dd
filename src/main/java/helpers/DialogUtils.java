package helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ua.com.weldemex.wifiheatmap.R;

/** Dialogs of the older screens that app.heatmap.DialogHelper has no counterpart for. */
public class DialogUtils {

    /** A message with three buttons: positive, negative and neutral, each with its listener. */
    public static void showThreeButtonDialog(Context context, String positiveText, String negativeText,
                                             String neutralText, String message,
                                             DialogInterface.OnClickListener l_positive,
                                             DialogInterface.OnClickListener l_negative,
                                             DialogInterface.OnClickListener l_neutral) {
        // context must be an Activity, or the cast throws. A finishing activity gets no dialog,
        // because its window is going away.
        if (!((Activity) context).isFinishing()) {
            new MaterialAlertDialogBuilder(context, R.style.MyDialogTheme)
                    .setMessage(message)
                    .setPositiveButton(positiveText, l_positive)
                    .setNegativeButton(negativeText, l_negative)
                    .setNeutralButton(neutralText, l_neutral)
                    .show();
        }
    }

    /**
     * The spot-size chooser of the indoor survey: the multipliers 0.5x..3x as single choices with
     * checked preselected (-1 for none), OK, Cancel and a button that returns to scale calibration.
     */
    public static void showRadiusChooser(Context context, String title,
                                         DialogInterface.OnClickListener l_positive,
                                         DialogInterface.OnClickListener l_negative,
                                         DialogInterface.OnClickListener l_neutral,
                                         DialogInterface.OnClickListener l_choice, int checked) {
        // checked and the index passed to l_choice follow this order: 0 is 0.5x and 3 is 3x.
        CharSequence[] items = {"0.5x", "1x", "2x", "3x"};
        if (!((Activity) context).isFinishing()) {
            // A checked value of -1 shows the list with nothing selected.
            new MaterialAlertDialogBuilder(context, R.style.MyDialogTheme)
                    .setTitle(title)
                    .setSingleChoiceItems(items, checked, l_choice)
                    .setPositiveButton("OK", l_positive)
                    .setNegativeButton(R.string.cancel, l_negative)
                    .setNeutralButton(R.string.set_the_scale, l_neutral)
                    .show();
        }
    }
}
