package app.heatmap;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import o6.b_2;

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
            new b_2(context, R.style.MyDialogTheme)
                    .q(title)
                    .g(message)
                    .m("OK", null)
                    .s();
        }
    }

    /**
     * Show a confirmation dialog with positive and negative button click handlers.
     *
     * @param context The context in which to show the dialog
     * @param positiveName The name of the positive button
     * @param negativeName The name of the negative button
     * @param message The message of the dialog
     * @param l_positive The click listener for the positive button
     * @param l_negative The click listener for the negative button
     */
    public static void showConfirm(Context context, String positiveName, String negativeName, String message,
                                   DialogInterface.OnClickListener l_positive, DialogInterface.OnClickListener l_negative) {
        if (!((Activity) context).isFinishing()) {
            new b_2(context, R.style.MyDialogTheme)
                    .g(message)
                    .m(negativeName, l_positive)
                    .j(positiveName, l_negative)
                    .s();
        }
    }
    public static void showConfirmWithTitle(Context context,
                                            String title,
                                            String positiveName, String negativeName, String message,
                                            DialogInterface.OnClickListener l_positive, DialogInterface.OnClickListener l_negative) {
        if (!((Activity) context).isFinishing()) {
            new b_2(context, R.style.MyDialogTheme)
                    .g(message)
                    .q(title)
                    .m(negativeName, l_positive)
                    .j(positiveName, l_negative)
                    .s();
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
            new b_2(context, R.style.MyDialogTheme)
                    .y(android.R.drawable.ic_dialog_alert)
                    .J(R.string.wifibandscan)
                    .r(contentView)
                    .m("OK", l_ok)
                    .C(R.string.cancel, null)
                    .a()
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
            new b_2(context, R.style.MyDialogTheme)
                    .y(android.R.drawable.btn_star_big_on)
                    .J(R.string.rateapp)
                    .r(contentView)
                    .F(R.string.play_store, l_positive)
                    .C(R.string.nothanks, l_negative)
                    .s();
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
            b_2 builder = new b_2(activity, R.style.MyDialogTheme);
            builder.q(title)
                    .g(message)
                    .m("OK", out_click_listener)
                    .C(R.string.cancel, null)
                    .s();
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
            new b_2(context, R.style.MyDialogTheme)
                    .q(title)
                    .g(message)
                    .m(positiveText, l_positive)
                    .C(R.string.cancel, l_neutral)
                    .a()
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
            new b_2(context, R.style.MyDialogTheme)
                    .g(message)
                    .m("OK", null)
                    .s();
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
        b_2 builder = new b_2(context, R.style.MyDialogTheme);
        builder.q(title);
        textBox.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.r(textBox);

        // Positive button
        builder.F(R.string.save, positiveListener);
        // Negative button
        builder.C(R.string.cancel, (dialog, id) -> cancelDialog(dialog, id));

        builder.s();
    }

    private static void cancelDialog(final DialogInterface dialog, final int id) {
            dialog.cancel();
    }

}
