package ua.com.weldemex.wifiheatmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;

import app.draw.HeatmapRenderer;
import app.heatmap.SignalLevels;

/**
 * Draws the heatmap of an older file-based project over its plan from the per-spot lists, and
 * adds the legend and captions to the shared picture. The colours are the ones of
 * app.draw.HeatmapRenderer (SignalLevels), laid over the plan the same way.
 */
public class ImageUtils {

    /**
     * The colour of spot i in a heatmap mode: 1 speed, 2 ping, 3 interfering networks, 4 frequency
     * (position among the project's frequencies), 6 best access point; any other mode signal.
     */
    static int spotColor(Context context, int mode, int i, ArrayList<Integer> signal, ArrayList<Integer> speed,
                         ArrayList<Integer> ping, ArrayList<Integer> interfering, ArrayList<Integer> bestAp,
                         ArrayList<Integer> frequency) {
        // Only the list of the chosen mode is read, so the other lists may be null. Mode 5 and any
        // unknown mode use the signal colour.
        switch (mode) {
            case 1:
                return SignalLevels.colorForCoverage(speed.get(i));
            case 2:
                return SignalLevels.colorForRate(ping.get(i));
            case 3:
                return SignalLevels.colorForDistance(interfering.get(i));
            case 4:
                return SignalLevels.colorForChannel(frequency.get(i), frequency);
            case 6:
                // 0 is recorded when no stronger access point of the same network was seen
                return SignalLevels.colorForFlag(bestAp.get(i) == 0);
            default:
                return SignalLevels.colorForSignal(signal.get(i), SignalLevels.readMinSignal(context),
                        SignalLevels.readMaxSignal(context));
        }
    }

    /**
     * Draws every spot as a circle of its radius in the colour of the mode, and every join of two
     * spots (xyStart.get(k) to xyEnd.get(k)) as a band as wide as the start spot, then lays the
     * drawing half transparent over the plan as HeatmapRenderer does. imageUri and scale are kept for the callers; the
     * plan bitmap is given. Returns the plan unchanged when a list misses a spot.
     */
    public static Bitmap drawHeatmap(Context context, int mode, String imageUri, int scale,
                                     ArrayList<Integer> xs, ArrayList<Integer> ys, ArrayList<Integer> radii,
                                     ArrayList<Integer> signal, ArrayList<Integer> speed, ArrayList<Integer> ping,
                                     ArrayList<Integer> interfering, ArrayList<Integer> bestAp,
                                     ArrayList<Integer> frequency, ArrayList<Integer> xyStart,
                                     ArrayList<Integer> xyEnd, Bitmap plan) {
        if (plan == null) {
            return null;
        }
        // Spot positions and radii are required; without them there is nothing to draw.
        if (xs == null || ys == null || radii == null) {
            return plan;
        }
        // With measure_units set, each radius is drawn at 40% as in HeatmapRenderer.
        boolean metrics = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("measure_units", false);
        try {
            // The transparent layer is the size of the plan, so spot coordinates in plan pixels
            // line up when it is laid over.
            Bitmap spots = Bitmap.createBitmap(plan.getWidth(), plan.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(spots);
            Paint p = new Paint();
            p.setAntiAlias(true);
            if (xyStart != null && xyEnd != null) {
                p.setStrokeCap(Paint.Cap.ROUND);
                // Bounded by the shorter join list, so lists of unequal length do not throw.
                for (int k = 0; k < Math.min(xyStart.size(), xyEnd.size()); k++) {
                    int a = xyStart.get(k);
                    int b = xyEnd.get(k);
                    // A join naming a spot outside the list is skipped instead of ending the whole
                    // drawing.
                    if (a < 0 || b < 0 || a >= xs.size() || b >= xs.size()) continue;
                    p.setColor(spotColor(context, mode, a, signal, speed, ping, interfering, bestAp, frequency));
                    float radius = metrics ? radii.get(a) * 0.4f : radii.get(a);
                    // The stroke is one diameter wide with round caps, so the band matches the
                    // start circle. For example, radius 25 with measure_units is drawn at 10,
                    // giving a width of 20.
                    p.setStrokeWidth(radius * 2);
                    c.drawLine(xs.get(a), ys.get(a), xs.get(b), ys.get(b), p);
                }
            }
            // Circles are drawn after the bands so the spots cover the band ends. Counting down
            // puts lower indices on top where spots overlap.
            for (int i = xs.size() - 1; i >= 0; i--) {
                p.setColor(spotColor(context, mode, i, signal, speed, ping, interfering, bestAp, frequency));
                float radius = metrics ? radii.get(i) * 0.4f : radii.get(i);
                c.drawCircle(xs.get(i), ys.get(i), radius, p);
            }
            return HeatmapRenderer.overlayBitmaps(context, plan, spots);
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            return plan;
        } catch (OutOfMemoryError e) {
            // Showing a Toast requires a thread with a Looper, so this method must be called from
            // one.
            Toast.makeText(context, "Unable to load image. Try load smaller image.", Toast.LENGTH_LONG).show();
            return plan;
        }
    }

    /**
     * The picture with the toolbar (its title names the map) above and the legend below, both
     * drawn at the picture's width. A view that has no size yet is left out.
     */
    public static Bitmap addLegend(Bitmap picture, View legend, View toolbar) {
        if (picture == null) {
            return null;
        }
        Bitmap top = drawView(toolbar, picture.getWidth());
        Bitmap bottom = drawView(legend, picture.getWidth());
        int height = picture.getHeight() + (top != null ? top.getHeight() : 0) + (bottom != null ? bottom.getHeight() : 0);
        Bitmap result = Bitmap.createBitmap(picture.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Transparent parts of the toolbar or legend come out white instead of see-through.
        canvas.drawColor(Color.WHITE);
        int y = 0;
        if (top != null) {
            canvas.drawBitmap(top, 0, y, null);
            y += top.getHeight();
        }
        canvas.drawBitmap(picture, 0, y, null);
        y += picture.getHeight();
        if (bottom != null) {
            canvas.drawBitmap(bottom, 0, y, null);
        }
        return result;
    }

    private static Bitmap drawView(View view, int width) {
        // A view that is not laid out yet has zero size. Leaving it out also keeps the division
        // below from producing infinity.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        float factor = (float) width / view.getWidth();
        // For example, a 1080×168 view on a 2160-wide picture gives factor 2 and height 336. The
        // height is at least 1 because createBitmap rejects a zero height.
        int height = Math.max(1, Math.round(view.getHeight() * factor));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The view draws in its own coordinates; the scale stretches that drawing to the picture's
        // width.
        canvas.scale(factor, factor);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes one caption into the picture's lower left corner: 0 the average signal, 1 the
     * average speed (one line above), 3 the app's name in the lower right corner when the app is
     * not purchased. A null picture gives null.
     */
    public static Bitmap addOverlay(Bitmap picture, int kind, Context context, int averageSignal,
                                    int averageSpeed, boolean isPurchased) {
        if (picture == null) {
            return null;
        }
        String text;
        switch (kind) {
            case 0:
                text = context.getString(R.string.average) + ": " + averageSignal + " dBm";
                break;
            case 1:
                text = context.getString(R.string.average) + ": " + averageSpeed + " Mbit/s";
                break;
            case 3:
                if (isPurchased) {
                    return picture;
                }
                text = context.getString(R.string.app_name);
                break;
            default:
                return picture;
        }
        // A mutable copy is needed for the Canvas, and the given picture is left unchanged.
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        // Text is a thirtieth of the width, at least 12. A 1080-wide picture gets 36 px text and
        // an 18 px margin.
        paint.setTextSize(Math.max(12, result.getWidth() / 30f));
        float margin = paint.getTextSize() / 2;
        if (kind == 3) {
            // This must come after setColor, which would otherwise reset the alpha.
            paint.setAlpha(160);
            canvas.drawText(text, result.getWidth() - paint.measureText(text) - margin, result.getHeight() - margin, paint);
        } else {
            float line = paint.getTextSize() * 1.3f;
            // Kind 1 sits one line (1.3 text heights) above kind 0, so both captions fit on one
            // picture. With 36 px text that is 46.8 px higher.
            canvas.drawText(text, margin, result.getHeight() - margin - kind * line, paint);
        }
        return result;
    }
}
