/*
 * Decides when and how to ask the user to rate the app. maybeShowRatingDialog counts launches in
 * the "apprater" preferences, and once both thresholds are met it calls requestInAppReview. That
 * method asks the review API for a ReviewInfo and hands the result to handleReviewInfo. On success
 * the in-app review flow launches; otherwise a custom dialog opens whose buttons both set
 * "dontshowagain", which stops all later counting and prompting.
 */
package app.heatmap;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import com.google.android.play.core.review.ReviewManager;

import com.google.android.play.core.review.ReviewManagerFactory;

import ua.com.weldemex.wifiheatmap.R;

public class AppRater {
    /**
     * The review request is asynchronous, so the decision between the in-app flow and the fallback
     * dialog is made in the completion listener, not here.
     */
    public static void requestInAppReview(Context context) {
        ReviewManager manager = ReviewManagerFactory.create(context);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            handleReviewInfo(manager, context, task);
        });
    }

    private static void onReviewFlowComplete(Task<Void> flowTask) {
    }

    /**
     * Tries the store app's details page first and falls back to the web listing when no activity
     * handles the market URI. Either way, the flag is set so the prompt never returns.
     */
    private static void onRatePositive(Context context, SharedPreferences.Editor editor, DialogInterface dialog, int which) {
        DebugLog.logMessage("Rate", "Success");
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=ua.com.weldemex.wifiheatmap")));
        } catch (ActivityNotFoundException e) {
            // No store app: the store's web page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=ua.com.weldemex.wifiheatmap")));
        }
        editor.putBoolean("dontshowagain", true);
        editor.apply();
    }

    /**
     * Declining is permanent too: the same flag is written as on the positive path.
     */
    private static void onRateNegative(SharedPreferences.Editor editor, DialogInterface dialog, int which) {
        DebugLog.logMessage("Rate", "Fail");
        editor.putBoolean("dontshowagain", true);
        editor.apply();
    }

    /**
     * When task.isSuccessful() is false, the app's own rate dialog is shown instead. Any exception here is
     * caught and dropped, so the user simply sees nothing.
     */
    private static void handleReviewInfo(ReviewManager manager, Context context, Task<ReviewInfo> task) {
        try {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                // The cast requires an Activity context; any other context throws, and the catch
                // below drops that exception.
                manager.launchReviewFlow((Activity) context, reviewInfo).addOnCompleteListener(flowTask -> {
                    onReviewFlowComplete(flowTask);
                });
            } else {
                // Mode 0 is private mode. The single editor is shared by both button callbacks,
                // which apply it when pressed.
                final SharedPreferences prefs = context
                        .getSharedPreferences("apprater", 0);
                final SharedPreferences.Editor editor = prefs.edit();
                DialogHelper.showRateDialog(context, context
                                .getString(R.string.ratetext)
                        , (dialog, which) -> onRatePositive(context, editor, dialog, which)
                        , (dialog, which) -> onRateNegative(editor, dialog, which));
            }
        } catch (Exception ignored) {

        }
    }

    public static void maybeShowRatingDialog(Context context) {
        final int LAUNCHES_UNTIL_PROMPT = 7;
        final int DAYS_UNTIL_PROMPT = 5;
        final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        final SharedPreferences.Editor editor = prefs.edit();
        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch yet, so the current call's time becomes the start of
        // the waiting period.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // Both limits must hold. The count includes this launch, so the seventh call qualifies
            // once 5 days (432,000,000 ms) have passed since the first. Only the fallback dialog's
            // buttons set the flag, so after a successful in-app flow the request repeats on every
            // later call.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                requestInAppReview(context);
            }
        }
        // Runs whether or not a prompt was requested, so the incremented counter and the
        // first-launch date persist on every call until the flag is set.
        editor.apply();
    }

}
