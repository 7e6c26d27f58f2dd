package app.heatmap;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ua.com.weldemex.wifiheatmap.R;

/**
 * Utility class with reusable methods that build and show dialogs.
 */
public class DialogHelper {

    /**
     * Show a simple information message dialog.
     *
     * @param context The context in which to show the dialog
     * @param title The title of the dialog
     * @param message The message of the dialog
     */
    public static void showMessage(Context context, String title, String message) {
        // Every helper casts context to Activity, so passing a non-Activity context throws
        // ClassCastException. The isFinishing check avoids showing a dialog on an activity that is
        // closing.
        if (!((Activity) context).isFinishing()) {
            new MaterialAlertDialogBuilder(context, R.style.MyDialogTheme)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("OK", null)
                    .show();
        }
    }

    /**
     * Show a confirmation dialog with positive and negative button click handlers.
     *
     * @param context The context in which to show the dialog
     * @param negativeName The name of the negative button
     * @param positiveName The name of the positive button
     * @param message The message of the dialog
     * @param l_positive The click listener for the positive button
     * @param l_negative The click listener for the negative button
     */
    public static void showConfirm(Context context, String negativeName, String positiveName, String message,
                                   DialogInterface.OnClickListener l_positive, DialogInterface.OnClickListener l_negative) {
        if (!((Activity) context).isFinishing()) {
            new MaterialAlertDialogBuilder(context, R.style.MyDialogTheme)
                    .setMessage(message)
                    .setPositiveButton(positiveName, l_positive)
                    .setNegativeButton(negativeName, l_negative)
                    .show();
        }
    }
    public static void showConfirmWithTitle(Context context,
                                            String title,
                                            String negativeName, String positiveName, String message,
                                            DialogInterface.OnClickListener l_positive, DialogInterface.OnClickListener l_negative) {
        if (!((Activity) context).isFinishing()) {
            new MaterialAlertDialogBuilder(context, R.style.MyDialogTheme)
                    .setMessage(message)
                    .setTitle(title)
                    .setPositiveButton(positiveName, l_positive)
                    .setNegativeButton(negativeName, l_negative)
                    .show();
        }
    }

    /**
     * Show a location permission dialog with an icon and an OK button.
     *
     * @param context The context in which to show the dialog
     * @param l_ok The click listener for the OK button
     */
    public static void showLocationPermissionDialog(Context context,
                                                    DialogInterface.OnClickListener l_ok) {
        // The view is inflated before the finishing check, so it is built even when no dialog is
        // shown.
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_location_permission, null);
        if (!((Activity) context).isFinishing()) {
            new MaterialAlertDialogBuilder(context, R.style.MyDialogTheme)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.wifibandscan)
                    .setView(contentView)
                    .setPositiveButton("OK", l_ok)
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
        }
    }

    /**
     * Show a rate dialog with a custom view and 2 buttons.
     *
     * @param context The context in which to show the dialog
     * @param message The message of the dialog
     * @param l_positive The click listener for the Play Store button
     * @param l_negative The click listener for the "No thanks" button
     */
    static void showRateDialog(Context context, String message, DialogInterface.OnClickListener l_positive,
                                   DialogInterface.OnClickListener l_negative) {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_rate, null);
        if (!((Activity) context).isFinishing()) {
            new MaterialAlertDialogBuilder(context, R.style.MyDialogTheme)
                    .setIcon(android.R.drawable.btn_star_big_on)
                    .setTitle(R.string.rateapp)
                    .setView(contentView)
                    .setPositiveButton(R.string.play_store, l_positive)
                    .setNegativeButton(R.string.nothanks, l_negative)
                    .show();
        }
    }

    /**
     * Show a simple alert with a title, an OK and a Cancel button.
     *
     * @param activity The activity in which to show the alert
     * @param message The message of the alert
     * @param title The title of the alert
     * @param out_click_listener The click listener for the OK button
     */
    public static void showAlert(Activity activity, String message, String title, DialogInterface.OnClickListener out_click_listener) {
        if (!activity.isFinishing()) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.MyDialogTheme);
            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("OK", out_click_listener)
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    /**
     * Overload for a Context that is an Activity.
     *
     * @param context The context in which to show the dialog
     * @param message The message of the dialog
     * @param title The title of the dialog
     * @param out_click_listener The click listener for the OK button
     */
    public static void showAlertFromContext(Context context, String message, String title, DialogInterface.OnClickListener out_click_listener) {
        // Throws ClassCastException if context is not an Activity.
        showAlert((Activity) context, message, title, out_click_listener);
    }

    /**
     * Show a question dialog with a custom title, message, positive and Cancel buttons.
     *
     * @param context The context in which to show the dialog
     * @param title The title of the dialog
     * @param message The message of the dialog
     * @param positiveText The text of the positive button
     * @param l_positive The click listener for the positive button
     * @param l_neutral The click listener for the Cancel button
     */
    public static void showQuestion(Context context, String title, String message, String positiveText,
                                    DialogInterface.OnClickListener l_positive,
                                    DialogInterface.OnClickListener l_neutral) {
        if (!((Activity) context).isFinishing()) {
            new MaterialAlertDialogBuilder(context, R.style.MyDialogTheme)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveText, l_positive)
                    .setNegativeButton(R.string.cancel, l_neutral)
                    .create()
                    .show();
        }
    }

    /**
     * Show an information dialog with a single "OK" button.
     *
     * @param context The context in which to show the dialog
     * @param message The message of the dialog
     */
    public static void showInfo(Context context, String message) {
        if (!((Activity) context).isFinishing()) {
            new MaterialAlertDialogBuilder(context, R.style.MyDialogTheme)
                    .setMessage(message)
                    .setPositiveButton("OK", null)
                    .show();
        }
    }

    /**
     * Show a dialog with an input text field.
     *
     * @param context The context
     * @param title The title of the dialog
     * @param positiveListener The listener for the save button
     * @param textBox The EditText to display in the dialog
     */
    public static void showInputDialog(Context context, String title,
                                       DialogInterface.OnClickListener positiveListener,
                                       EditText textBox) {
        // Unlike the other helpers, this one has no isFinishing guard. The EditText is added as
        // the dialog's view, so it must not already have a parent.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.MyDialogTheme);
        builder.setTitle(title);
        textBox.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(textBox);

        // Positive button
        builder.setPositiveButton(R.string.save, positiveListener);
        // Negative button
        builder.setNegativeButton(R.string.cancel, (dialog, id) -> cancelDialog(dialog, id));

        builder.show();
    }

    private static void cancelDialog(final DialogInterface dialog, final int id) {
            dialog.cancel();
    }

}
