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
        if (!((Activity) context).isFinishing()) {
            new MaterialAlertDialogBuilder(context, R.style.MyDialogTheme)
                    .setMessage(message)
                    .setPositiveButton(positiveText, l_positive)
                    .setNegativeButton(negativeText, l_negative)
                    .setNeutralButton(neutralText, l_neutral)
                    .show();
        }
    }
}
