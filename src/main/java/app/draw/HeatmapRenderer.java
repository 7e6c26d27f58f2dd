/*
 * Static helpers for turning indoor Wi-Fi measurements into a heatmap over a floor-plan bitmap and
 * for mapping on-screen positions to that bitmap. drawHeatmap paints one colored circle per
 * measurement on a blank bitmap the size of the plan, picking the color by mode through
 * SignalLevels, then overlayBitmaps blends that layer translucently over the plan.
 * getTouchedImagePoint and computePoint turn a marker view's screen position into bitmap pixels,
 * allowing for letterboxing, found by getImageContentRect, and for the zoom window of a
 * TouchImageView. Failures show a Toast and return a fallback, usually the untouched plan, so
 * callers must run on the UI thread.
 */
package app.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import app.heatmap.SignalLevels;

import java.util.ArrayList;
import java.util.List;

import wifi.heatmap.viewmodel.NetworkEntry;

import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.room.items.wifiDataIndoor;
import ua.com.weldemex.wifiheatmap.util.TouchImageView;

/**
 * Handles heatmap bitmap generation and image touch-point mapping.
 */
public class HeatmapRenderer {

    /** Translates a view using raw touch coordinates. */
    static private final View.OnTouchListener dragListener =
            new View.OnTouchListener() {
                // One static listener instance holds these offsets, so every view it is attached
                // to shares them; each ACTION_DOWN resets them for the view being dragged.
                int offsetX = 0;
                int offsetY = 0;
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    int X = (int) event.getRawX();
                    int Y = (int) event.getRawY();
                    // ACTION_MASK strips the pointer-index bits, so multi-touch variants still
                    // match the plain action constants.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN: {

                            // The cast requires the view's parent to be a ConstraintLayout; any
                            // other layout params throw a ClassCastException.
                            ConstraintLayout.LayoutParams lParams = (ConstraintLayout.LayoutParams) view
                                    .getLayoutParams();
                            // Storing the finger's distance from the view's margins keeps the view
                            // from jumping to the finger: it moves by the same amount the finger
                            // moves.
                            offsetX = X - lParams.leftMargin;
                            offsetY = Y - lParams.topMargin;

                            view.performClick();

                            break;
                        }

                        case MotionEvent.ACTION_MOVE: {

                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view
                                    .getLayoutParams();
                            layoutParams.leftMargin = X - offsetX;
                            layoutParams.topMargin = Y - offsetY;
                            // Right and bottom margins are reset to a fixed dimension on every
                            // move, while left and top follow the finger.
                            layoutParams.rightMargin = (int) view.getContext().getResources().getDimension(R.dimen.layoutparams);
                            layoutParams.bottomMargin = (int) view.getContext().getResources().getDimension(R.dimen.layoutparams);
                            view.setLayoutParams(layoutParams);
                            break;
                        }
                    }
                    // Every event is consumed, including ACTION_UP, which is otherwise ignored
                    // here, so a click is reported only through performClick on touch-down.
                    return true;
                }
            };

    /** Overlays signalBitmap with transparent alpha layer on top of original bitmap*/
    static public Bitmap overlayBitmaps(Context context, Bitmap original, Bitmap signalBitmap) {
        Bitmap result;
        Paint p1 = new Paint();
        // Alpha 100 out of 255 draws the signal layer at about 39 percent opacity.
        p1.setAlpha(100);
        try {
            // The result matches the original's size and config; the signal bitmap is drawn at 0,0
            // without scaling, so it lines up only when it has the same dimensions.
            result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(original, 0, 0, null);
            canvas.drawBitmap(signalBitmap, 0, 0, p1);
            return result;
        } catch (OutOfMemoryError e) {
            Toast.makeText(context,
                    "Oops! Out of Memory. Please upload low quality image",
                    Toast.LENGTH_LONG)
                    .show();
            // If memory runs out, the plan is returned unchanged, with no overlay.
            return original;
        }
    }

    /**
     * Returns {left, top, width, height} of the drawn image inside the view, or all zeros when the
     * view or its drawable is missing. For example, a 1000x800 drawable at scale 1.08 in a
     * 1080x1500 view gives 1080x864, top (1500-864)/2 = 318 and left 0.
     */
    static int[] getImageContentRect(ImageView iv) {
        final int[] imageRect=new int[4];
        if (iv == null || iv.getDrawable() == null) {
            return imageRect;
        }
        // Get image dimensions
        // Get image matrix values and place them in an array
        float[] f = new float[9];
        iv.getImageMatrix().getValues(f);
        // Extract the scale values using the constants (if aspect ratio maintained, scaleX == scaleY)
        final float scaleX = f[Matrix.MSCALE_X];
        final float scaleY = f[Matrix.MSCALE_Y];
        // Get the drawable (could also get the bitmap behind the drawable and getWidth/getHeight)
        final Drawable d = iv.getDrawable();
        final int origW = d.getIntrinsicWidth();
        final int origH = d.getIntrinsicHeight();
        // Calculate the actual dimensions
        final int actW = Math.round(origW * scaleX);
        final int actH = Math.round(origH * scaleY);

        // Get image position
        // We assume that the image is centered into ImageView
        int imgViewW = iv.getWidth();
        int imgViewH = iv.getHeight();
        int top = (imgViewH - actH)/2;
        int left = (imgViewW - actW)/2;

        imageRect[0]=left;
        imageRect[1]=top;
        imageRect[2]=actW;
        imageRect[3]=actH;
        return imageRect;
    }

    // Maps the anchor's screen position, shifted by x,y, to bitmap coordinates
    static public int[] computePoint(View anchor, TouchImageView imageView, int x, int y,
                                     int widthMAX, int heightMAX) {
        int pointvals[] = new int[2];
        int touchPosition[] = new int[2];
        anchor.getLocationOnScreen(touchPosition);
        touchPosition[0] = touchPosition[0] - x;
        touchPosition[1] = touchPosition[1] - y;

        int actual_x, actual_y;

        int M_W = imageView.getMeasuredWidth();
        int M_H = imageView.getMeasuredHeight();


        if (M_W == 0 || M_H == 0) return pointvals;

        // The zoomed rect edges are multiplied by widthMAX and heightMAX below, so they are
        // handled as fractions of the full image.
        final float corner1horizontal = imageView.getZoomedRect().right;
        final float corner0horizontal = imageView.getZoomedRect().left;
        final float corner1vertical = imageView.getZoomedRect().bottom;
        final float corner0vertical = imageView.getZoomedRect().top;

        int[] imgrect=getImageContentRect(imageView);
        int contenttop=imgrect[1];
        int contentleft=imgrect[0];
        // touchPosition now holds the position as percent of the image content
        if(contenttop>0) {
            // Content height is the view height minus the two equal letterbox bands; with top 318
            // in a 1500-high view it is 864, so a point 750 down gives (750-318)*100/864 = 50
            // percent.
            int aH=M_H-2*contenttop;
            if (aH==0) return pointvals;
            touchPosition[1] = (touchPosition[1]-contenttop)*100 / aH;
        }
        else touchPosition[1] = touchPosition[1] * 100 / M_H;
        if(contentleft>0)
        try {
            // The divisor is the content width; when it is 0, integer division throws
            // ArithmeticException, which the catch turns into the {0,0} result.
            touchPosition[0] = (touchPosition[0]-contentleft)*100 / (M_W-2*contentleft);
        } catch(Exception e) {
            return pointvals;
        }
        else touchPosition[0] = touchPosition[0] * 100 / M_W;

        // Integer division truncates to whole percents, so positions resolve in 1 percent steps,
        // and 100 is still counted as inside.
        if (touchPosition[0] < 0 || touchPosition[1] < 0 || touchPosition[0] > 100 || touchPosition[1] > 100) {
            pointvals[0] = -1;
            pointvals[1] = -1;
            Log.v("test", "out of image H " + touchPosition[0] + "W" + touchPosition[1]);
            return pointvals;
        }

        // With a zoom window from 0.25 to 0.75 and widthMAX 2000, 50 percent gives
        // (1500-500)*50/100+500 = 1000.
        actual_x = (int) (((corner1horizontal * widthMAX -
                corner0horizontal * widthMAX) * touchPosition[0] / 100) +
                corner0horizontal * widthMAX);
        actual_y = (int) (((corner1vertical * heightMAX -
                corner0vertical * heightMAX) * touchPosition[1] / 100) +
                corner0vertical * heightMAX);

        pointvals[0] = actual_x;
        pointvals[1] = actual_y;

        return pointvals;
    }

    static public int[] getTouchedImagePoint(View anchor, TouchImageView imageView,
                                             int widthMAX, int heightMAX) {

        // Returns null when either view is missing or the Toast fails; otherwise the array from
        // computePoint is passed through, including the {-1,-1} out-of-image result.
        if (anchor == null || imageView == null) return null;

        int[] commonBitmapCoords = new int[2];
        imageView.getLocationOnScreen(commonBitmapCoords);
        // Passing the image's screen position minus half the anchor's width and minus its full
        // height makes computePoint measure the anchor's bottom-centre point relative to the image
        // view's top-left.
        int indent_x = anchor.getMeasuredWidth() / 2;
        int indent_y = anchor.getMeasuredHeight();

        int[] points = computePoint(anchor, imageView, commonBitmapCoords[0] - indent_x,
                commonBitmapCoords[1] - indent_y, widthMAX, heightMAX);

        try {
            if (points[0] == -1)
                Toast.makeText(anchor.getContext(), "Out of Image", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // the toast could not be shown
            return null;
        }
        return points;
    }

    /** Collects the frequencies of all data points */
    static public ArrayList<Integer> getFrequencies(List<wifiDataIndoor> points) {
        // Keeps list order and duplicates, one entry per point.
        ArrayList<Integer>frequencies= new ArrayList<>();
        for (wifiDataIndoor item: points
                ) {
            frequencies.add(item.getFrequency());
        }
        return frequencies;
    }

    /** Generate heatmap bitmap for selected heatmap type
     * @param context Context
     * @param heatmapMode - Heatmap mode
     @param dataPointRadius Radius
     @param mybitmap Bitmap to be used
     @param data_indoor wifi data indoor
     @param filteredSSID SSIDs not to be counted
     @return Bitmap*/
    static public Bitmap drawHeatmap(Context context, int heatmapMode, Integer dataPointRadius, Bitmap mybitmap,
                                     List<wifiDataIndoor> data_indoor, ArrayList<String>filteredSSID) {
        if(mybitmap==null) return null;
        Bitmap result;
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.rgb(0, 141, 250));
        int i;

        boolean metrics = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("measure_units",false);

        try {
            result = Bitmap.createBitmap(mybitmap.getWidth(), mybitmap.getHeight(),
                    mybitmap.getConfig());
            Canvas c=null;
            if (result != null) { // check memory availability
                c = new Canvas(result);
            }
            int minSignalValue=SignalLevels.readMinSignal(context);
            int maxSignalValue=SignalLevels.readMaxSignal(context);
            // Points are painted from last to first, so where circles overlap the earlier points
            // end up on top.
            for (i = data_indoor.size() - 1; i >= 0; i--) {
                switch (heatmapMode) {
                    // Modes 1 to 5 color by link speed, ping, interfering-network count, channel
                    // frequency and enabled flag; any other mode colors by RSSI within the stored
                    // minimum and maximum signal.
                    case 1:
                        p.setColor(SignalLevels.colorForCoverage(data_indoor.get(i).getLinkSpeed()));
                        break;
                    case 2:
                        p.setColor(SignalLevels.colorForRate((int)data_indoor.get(i).getPing0()));
                        break;
                    case 3:
                        // Count the networks whose SSID is not filtered out
                        if(filteredSSID!=null) {
                            ArrayList<String> allStrings=new ArrayList<>();
                            for(NetworkEntry entry: data_indoor.get(i).getInterferingNetworks()) {
                                allStrings.add(entry.getSsid());
                            }
                            // removeAll drops every entry equal to any filtered SSID, so repeated
                            // names are removed together while unfiltered duplicates still count;
                            // a null filter list counts all networks.
                            allStrings.removeAll(filteredSSID);
                            p.setColor(SignalLevels.colorForDistance(allStrings.size()));
                        }
                        else p.setColor(SignalLevels.colorForDistance(data_indoor.get(i).getInterferingNetworks().size()));
                        break;
                    case 4:
                        // Rebuilds the full frequency list for each point, so this mode costs time
                        // proportional to the number of points squared.
                        p.setColor(SignalLevels.colorForChannel(data_indoor.get(i).getFrequency(), getFrequencies(data_indoor)));
                        break;
                    case 5:
                        p.setColor(SignalLevels.colorForFlag(data_indoor.get(i).isEnabled()));
                        break;
                    default:
                        p.setColor(SignalLevels.colorForSignal(data_indoor.get(i).getRssi(), minSignalValue, maxSignalValue));
                        break;
                }
                float currentRadius=data_indoor.get(i).getRadius();
                // With the measure_units preference on, a radius of 50 becomes 20.
                if (metrics) currentRadius*=0.4;
                if(c!=null)
                    c.drawCircle(data_indoor.get(i).getX(),
                        data_indoor.get(i).getY(), currentRadius, p);
            }
            Paint p2 = new Paint();
            p2.setColor(Color.BLACK);
            p2.setStrokeWidth(dataPointRadius * 2);

            return overlayBitmaps(context, mybitmap, result);

        } catch (NullPointerException ex) {
            Toast.makeText(
                    context,
                    "Wrong Image format! Use JPG, PNG",
                    Toast.LENGTH_LONG)
                    .show();
            return mybitmap;
        } catch (java.lang.OutOfMemoryError e) {
            Toast.makeText(
                    context,
                    "Unable to load image. Try load smaller image.",
                    Toast.LENGTH_LONG)
                    .show();
            return mybitmap;
        }
    }

    static public void scaleViewSize(View v, double scaleIndex) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Compound assignment casts the double product back to int, truncating: 100 times 1.5
        // gives 150 and 101 times 0.5 gives 50.
        layoutParams.width *= scaleIndex;
        layoutParams.height *= scaleIndex;
        v.setLayoutParams(layoutParams);
    }
}
