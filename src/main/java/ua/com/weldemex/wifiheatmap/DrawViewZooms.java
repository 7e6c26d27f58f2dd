/*
 * Draws a dashed, semi-transparent red line between two marker centers, read from
 * Activity_indoor's static fields on each onDraw. It also draws a circle centered at the line's
 * midpoint, with the line as its diameter. Example: markers at (0, 0) and (300, 400) give a line
 * of length 500 and a circle of radius 250 centered at (150, 200).
 */
package ua.com.weldemex.wifiheatmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class DrawViewZooms  extends View {
    Paint linePaint = new Paint();
    TextPaint textPaint = new TextPaint();

    public DrawViewZooms(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaints();

    }

    private void initPaints() {
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(7);
        linePaint.setPathEffect( new DashPathEffect( new float[]{10, 10}, 5 ) );
        // setAlpha follows setColor because setColor replaces the alpha with the color's own 255.
        // 120 of 255 leaves the dashes about half transparent.
        linePaint.setAlpha(120);
        textPaint.setAntiAlias(true); //smooth the text
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.BLACK);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int x1 = Activity_indoor.marker1CenterX;
        int y1 = Activity_indoor.marker1CenterY;
        int x2 = Activity_indoor.marker2CenterX;
        int y2 = Activity_indoor.marker2CenterY;

        canvas.drawLine(x1, y1, x2, y2, linePaint);
        double radius = Math.hypot(x1 - x2, y1 - y2);
        // The midpoint uses integer division, so an odd sum rounds down: (1 + 2) / 2 = 1.
        canvas.drawCircle((x1 + x2) / 2, (y1 + y2) / 2, (float) radius / 2, linePaint);
    }
}
