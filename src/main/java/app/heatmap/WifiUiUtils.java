/*
 * Provides static helpers that fill Wi-Fi detail views. They map frequencies to band labels and
 * channels, turn a signal value into a quality word and graph colours, and build rows for
 * interfering networks. They also animate progress bars for link speed and RSSI. No state is
 * shared; each method updates only the views passed to it, and the two bar helpers both scale into
 * a 0–240 range before calling animateProgress.
 */
package app.heatmap;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jjoe64.graphview.series.DataPoint;

import com.jjoe64.graphview.series.LineGraphSeries;

import wifi.heatmap.viewmodel.NetworkEntry;

import java.util.ArrayList;
import java.util.Locale;

import ua.com.weldemex.wifiheatmap.R;

public class WifiUiUtils {

    /**
     * Scales by densityDpi / 160. For example, on a 480 dpi screen the factor is 3, so 6 dp gives
     * 18 px.
     */
    public static float dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return (dp * density);
    }

    /**
     * Covers only the 2.4 GHz band: 2412–2472 MHz in 5 MHz steps give channels 1–13, and 2484
     * gives 14. For example, 2437 returns 6. Any other frequency returns 0.
     */
    public static int channelForFrequency(int frequency) {
        switch (frequency) {
            case 2412:
                return 1;
            case 2417:
                return 2;
            case 2422:
                return 3;
            case 2427:
                return 4;
            case 2432:
                return 5;
            case 2437:
                return 6;
            case 2442:
                return 7;
            case 2447:
                return 8;
            case 2452:
                return 9;
            case 2457:
                return 10;
            case 2462:
                return 11;
            case 2467:
                return 12;
            case 2472:
                return 13;
            case 2484:
                return 14;
        }
        return 0;
    }

    /**
     * Returns without touching anything if the title or the list view is null. interfering and
     * interfView must be non-null.
     */
    public static void showInterferingNetworks(final Context context, TextView intrferingTitle,
                                               LinearLayout intrferingList, ArrayList<NetworkEntry> interfering,
                                               View interfView) {
        if (intrferingTitle == null)
            return;
        if (intrferingList == null)
            return;

        // An empty list turns the title green with the "none found" text, hides interfView and
        // clears old rows.
        if (interfering.size() == 0) {
            intrferingTitle.setText(R.string.no_interfering_found);
            intrferingTitle.setTextColor(context.getResources().getColor(R.color.reevgreen));
            interfView.setVisibility(View.INVISIBLE);
            intrferingList.removeAllViews();
            return;
        } else {
            intrferingTitle.setTextColor(ContextCompat.getColor(context, R.color.reevred));
            interfView.setVisibility(View.VISIBLE);
        }
        // The count shown is the full list size, including entries that the loop below skips.
        String interferingString = String.format(Locale.getDefault()
                , "%d %s", interfering.size(), context.getString(R.string.interfering));
        intrferingTitle.setText(interferingString);

        // Rows are rebuilt from scratch on each call, so earlier rows never accumulate.
        if (intrferingList.getChildCount() > 0)
            intrferingList.removeAllViews();


        for (int i = 0; i < interfering.size(); i++) {
            // Entries with an empty SSID or a level of 0 get no row.
            if (interfering.get(i).getSsid().equals(""))
                continue;
            if (interfering.get(i).getLevel() == 0) {
                continue;
            }
            LinearLayout linearlyt = new LinearLayout(context);
            linearlyt.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            linearlyt.setLayoutParams(params);
            linearlyt.setPadding(0,(int)dpToPx(6, context),0,
                    (int)dpToPx(6, context));
            TextView textV = new TextView(context);
            textV.setText(interfering.get(i).getSsid());
            // A width of 0 with weight 0.8 lets the row's weight, not the text length, set the
            // width.
            LinearLayout.LayoutParams textVPrm = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f);
            textV.setLayoutParams(textVPrm);
            textV.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                    .getDimension(R.dimen.interference_big));
            textV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wifi, 0, 0, 0);
            textV.setCompoundDrawablePadding((int) dpToPx(8, context));
            // The fifth argument passed is the entry's channel. It is compared against the level
            // to choose the row's transparency.
            setAlphaForDifference(context, interfering.get(i).getLevel(), textV, null,
                    interfering.get(i).getChannel());
            linearlyt.addView(textV);
            intrferingList.addView(linearlyt);

        }
    }


    /**
     * signal and is_outdoor are unboxed, so neither may be null.
     */
    public static void setSignalQualityText(Context context, Double signal, TextView qualtxtU,
                                            LineGraphSeries<DataPoint> mSeries, Boolean is_outdoor) {
        //adjust signal when not outdoors
        if (!is_outdoor)
            if ((signal - 30.0) > 0) {
                // Indoors, values above 30 are lowered by 30. For example, 75 becomes 45, which
                // reads as "good".
                signal = signal - 30.0;
            }

        // The adjustment never produces 0 or -30 (a raw 30 stays 30), so "unknown" appears only
        // for a raw 0 or -30.
        if (signal != 0 && signal != -30) {
            // Lower is better: below 10 is excellent, below 50 good, below 200 average, below 500
            // poor, and anything else bad. Each band also sets the graph line and fill colours.
            if (signal < 10) {
                qualtxtU.setTextColor(ContextCompat.getColor(context, R.color.reevgreen));
                qualtxtU.setText(context.getString(R.string.excellent));
                mSeries.setColor(ContextCompat.getColor(context, R.color.reevgreen));
                mSeries.setBackgroundColor(ContextCompat.getColor(context, R.color.signalgraph2));
            } else if (signal < 50) {
                qualtxtU.setTextColor(ContextCompat.getColor(context, R.color.reevgreen));
                qualtxtU.setText(context.getString(R.string.good));
                mSeries.setColor(ContextCompat.getColor(context, R.color.reevgreen));
                mSeries.setBackgroundColor(ContextCompat.getColor(context, R.color.signalgraph2));
            } else if (signal < 200) {
                qualtxtU.setTextColor(ContextCompat.getColor(context, R.color.reevyellow));
                qualtxtU.setText(context.getString(R.string.average));
                mSeries.setColor(ContextCompat.getColor(context, R.color.reevyellow));
                mSeries.setBackgroundColor(ContextCompat.getColor(context, R.color.reevyellow10));
            } else if (signal < 500) {
                qualtxtU.setTextColor(ContextCompat.getColor(context, R.color.reevred));
                qualtxtU.setText(context.getString(R.string.poor));
                mSeries.setColor(ContextCompat.getColor(context, R.color.reevred));
                mSeries.setBackgroundColor(ContextCompat.getColor(context, R.color.reevred10));
            } else {
                qualtxtU.setTextColor(ContextCompat.getColor(context, R.color.reevred));
                qualtxtU.setText(context.getString(R.string.bad));
                mSeries.setColor(ContextCompat.getColor(context, R.color.reevred));
                mSeries.setBackgroundColor(ContextCompat.getColor(context, R.color.reevred10));
            }
        } else {
            qualtxtU.setTextColor(ContextCompat.getColor(context, R.color.reevgreen));
            qualtxtU.setText(R.string.unknown_);
            mSeries.setColor(ContextCompat.getColor(context, R.color.reevgreen));
            mSeries.setBackgroundColor(ContextCompat.getColor(context, R.color.signalgraph2));
        }
    }

    /**
     * Compares absolute values. A gap under 20 leaves the current alpha, 20–24 sets 0.7 and 25 or
     * more sets 0.5. For example, 60 against 38 gives 22, so alpha becomes 0.7. context and
     * wifiIcn are not read.
     */
    private static void setAlphaForDifference(Context context, int signalLevel, TextView textV,
                                              ImageView wifiIcn, int intrfLevel) {
        if (Math.abs(Math.abs(signalLevel) - Math.abs(intrfLevel)) < 20) {
            // close levels keep the current alpha
        } else {
            if (Math.abs(Math.abs(signalLevel) - Math.abs(intrfLevel)) < 25) {
                textV.setAlpha(0.7f);
            } else {
                textV.setAlpha(0.5f);
            }
        }
    }

    public static void setFrequencyText(Context context, int frequency, TextView textV, TextView detailsV) {
        String outputkHz2;
        String outputkHz;
        SpannableString str;
        // Above 3000 MHz the 5 GHz branch applies, with channel (frequency − 5000) / 5. For
        // example, 5180 gives 36.
        if (frequency > 3000) {
            textV.setText(context.getApplicationContext().getResources().getString(R.string._5g));
            textV.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.reevyellow));
            int channel = (frequency - 5000) / 5;
            outputkHz2 = String.format("%s %s\n"
                    , frequency, context.getString(R.string.mhz));
            outputkHz = channel + " " + context.getApplicationContext().getResources().getString(R.string._165channel);
            outputkHz2 += outputkHz;
            str = new SpannableString(outputkHz2);
            // The bold span covers exactly the frequency digits at the start of the text, so for
            // 5180 it spans the first 4 characters.
            str.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(frequency).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailsV.setText(str);
        } else if (frequency > 1000) {
            textV.setText(R.string._24G);
            int channel;
            channel = channelForFrequency(frequency);
            textV.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.reevgreen));
            outputkHz2 = String.format("%s %s\n"
                    , frequency, context.getString(R.string.mhz));
            outputkHz = channel + " " + context.getApplicationContext().getResources().getString(R.string._165channel);
            outputkHz2 += outputkHz;
            str = new SpannableString(outputkHz2);
            str.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(frequency).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailsV.setText(str);
        } else {
            // At 1000 MHz or below, both views are cleared instead of keeping stale text.
            textV.setText("");
            detailsV.setText("");
        }
    }

    /**
     * Animates from the bar's current progress to the target over 1.4 s, slowing toward the end.
     * The "progress" property name makes the animator call setProgress.
     */
    public static void animateProgress(ProgressBar pBar, Integer progr) {
        ObjectAnimator animation = ObjectAnimator.ofInt(pBar, "progress",
                new int[]{pBar.getProgress(), progr});
        animation.setDuration(1400);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    public static void showSignalProgress(Context context, int linkSpeed, ProgressBar pBar,
                                          TextView speedView) {
        speedView.setText(String.valueOf(linkSpeed));
        // Link speed is taken as a share of 300 and capped at 100 %, then multiplied by 2.4. For
        // example, 150 gives 50 %, which becomes 120.
        double val = ((double) linkSpeed / 300d * 100d);
        val = val > 100.0 ? 100 : val;
        int int_val = (int) (val * 2.4);
        animateProgress(pBar, int_val);
    }

    public static void showRssiProgress(int rssi, ProgressBar pBar, TextView speedView) {
        speedView.setText(String.valueOf(rssi));
        WifiManager.calculateSignalLevel(rssi, 5);
        // An RSSI of -40 or stronger maps to a full bar (240) and -80 or weaker to an empty one;
        // -70 gives 75, so the bar shows 25 % or 60.
        int percent = (int) Math.abs(Math.min(rssi + 40, 0) / 0.4);
        // Below -80 the raw share exceeds 100 (for example, -90 gives 125), so the cap keeps the
        // bar at 0 rather than negative.
        percent = percent > 100 ? 100 : percent;
        int value = 100 - (percent);
        int int_val = (int) ((value) * 2.4);
        WifiUiUtils.animateProgress(pBar, int_val);
    }
}
