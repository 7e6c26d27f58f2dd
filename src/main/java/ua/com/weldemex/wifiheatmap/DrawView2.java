package ua.com.weldemex.wifiheatmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Freehand drawing view. It keeps finished strokes and their colors in parallel lists, and snaps
 * points to a grid depending on the drawMode of the screen it is drawn on (DrawActivity or
 * Activity_draw).
 */
public class DrawView2 extends View implements View.OnTouchListener {
    public int currentColor;

    private float lastX, lastY;          // The previous stroke position.

    private Canvas strokeCanvas;         // The canvas for drawing strokes
    private Path currentPath;            // The stroke being drawn

    /**
     * strokePaths and strokeColors must stay the same length. onDraw and getBitmap index colors by
     * path position.
     */
    private ArrayList<Path> strokePaths = new ArrayList<>();   // Strokes to draw
    private ArrayList<Integer> strokeColors = new ArrayList<>();   // Colors of the strokes to draw
    private ArrayList<Path> undonePaths = new ArrayList<>();   // Strokes removed by undo
    private ArrayList<Integer> undoneColors = new ArrayList<>();   // Colors of the strokes removed by undo

    private Paint paint;
    private Paint applyColor(int color, Paint paint){
        paint.setColor(color);
        return  paint;
    }


    public DrawView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    /**
     * Rounds to the nearest multiple of 150. For example, 220 becomes 150 and 230 becomes 300.
     * Math.round on a float gives an int, so the product is exact.
     */
    private float snapTo150(float coord){
        if (coord != 0){
            return Math.round(coord / 150) * 150;
        }
        return coord;
    }
    private float snapTo300(float coord){
        if (coord != 0){
            return Math.round(coord / 300) * 300;
        }
        return coord;
    }


    /**
     * Each drawing screen (DrawActivity, Activity_draw) keeps its own static drawMode; the view
     * snaps by the one of the screen it is shown in.
     */
    private int drawMode() {
        return getContext() instanceof app.draw.DrawActivity ? app.draw.DrawActivity.drawMode : Activity_draw.drawMode;
    }

    private void initView(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(this);

        this.paint = new Paint();

        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setColor(Color.GRAY);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(6);


        this.strokeCanvas = new Canvas();
        this.currentPath = new Path();
        this.currentColor = this.paint.getColor();
        Log.v("test", "RUN CONSTRUCTIng");

    }

    /**
     * Extend the current stroke to the given point, snapping it to the grid
     * of the current draw mode.
     */
    private void drawStroke(float x1, float y1) {
        if (drawMode() == 0) {
            x1 = snapTo150(x1);
            y1 = snapTo150(y1);
        }
        if (drawMode() == 2) {
            x1 = snapTo300(x1);
            y1 = snapTo300(y1);
        }
        float dx = Math.abs(x1 - this.lastX);
        float dy = Math.abs(y1 - this.lastY);
        // Moves under 4 px on both axes are ignored to smooth jitter. Each segment curves through
        // the last point to the midpoint. For example, last (0,0) and a new point (10,0) add a
        // quad ending at (5,0).
        if (dx >= 4 || dy >= 4) {
            this.currentPath.quadTo(this.lastX, this.lastY, (x1 + this.lastX)/2, (y1 + this.lastY)/2);
            this.lastX = x1;
            this.lastY = y1;
        }
    }

    /**
     * Start a new stroke with the given beginning point.
     */
    private void startStroke(float x, float y) {
        if (drawMode() == 0) {
            x = snapTo150(x);
            y = snapTo150(y);
        }
        if (drawMode() == 2) {
            x = snapTo300(x);
            y = snapTo300(y);
        }

        // Starting a new stroke drops the redo history.
        undonePaths.clear();
        undoneColors.clear();
        this.currentPath.reset();
        this.currentPath.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
    }

    /**
     * Finish the stroke by drawing to the offscreen strokeCanvas.
     */
    private void finishStroke() {
        // Closes the curve at the last accepted point, since drawStroke only reaches midpoints.
        this.currentPath.lineTo(this.lastX, this.lastY);
        this.paint.setColor(this.currentColor);
        this.strokeCanvas.drawPath(this.currentPath, this.paint);

        this.strokePaths.add(this.currentPath);
        this.strokeColors.add(this.currentColor);
        Log.v("test", "Touch UP" + this.currentColor);
        // A new Path is created instead of reset, because the old instance is now stored in
        // strokePaths.
        this.currentPath = new Path();
    }

    /** True if there is an undone stroke that can be restored. */
    public boolean canRedo() {
        return this.undonePaths.size() > 0;
    }

    /**
     * Restore the last stroke from the "undo" list.
     */
    public void redo() {
        if (this.undonePaths.size() > 0) {
            this.strokePaths.add(this.undonePaths.remove(this.undonePaths.size()-1));
            // The restored stroke gets back the color it had before undo.
            this.strokeColors.add(this.undoneColors.remove(this.undoneColors.size()-1));
            this.invalidate();
        }
    }

    /**
     * Remove a Stroke from the display list.
     */
    public void undo() {
        if (this.strokePaths.size() > 0) {
            this.undonePaths.add(this.strokePaths.remove(this.strokePaths.size()-1));
            this.undoneColors.add(this.strokeColors.remove(this.strokeColors.size() - 1));
            this.invalidate();
        }
    }

    /** Create a bitmap from this view. */
    public Bitmap getBitmap() {
        Bitmap saveCanvasBitmap = Bitmap.createBitmap(
                this.getWidth(), this.getHeight(),
                Bitmap.Config.ARGB_8888);
        saveCanvasBitmap.eraseColor(Color.WHITE);
        Canvas saveCanvas = new Canvas(saveCanvasBitmap);
        int index = 0;
        for (Path path: this.strokePaths) {
            int color = this.strokeColors.get(index);
            applyColor(color, this.paint);
            saveCanvas.drawPath(path, this.paint);
            index++;
        }
        // This draws the bitmap onto its own canvas.
        saveCanvas.drawBitmap(saveCanvasBitmap,0,0,this.paint);
        return saveCanvasBitmap;
    }


    public ArrayList<Integer> getStrokeColors() {
        return this.strokeColors;
    }

    public Boolean setColor(int colour){
        this.paint.setColor(colour);
        this.currentColor = colour;
        return true;
        }

    @Override
    protected void onDraw(Canvas canvas) {
        int index = 0;
        for (Path path: this.strokePaths) {
            int color = this.strokeColors.get(index);
            applyColor(color, this.paint);
            canvas.drawPath(path, this.paint);
            index++;
        }
        this.paint.setColor(this.currentColor);
        canvas.drawPath(this.currentPath, this.paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(touchX, touchY);
                this.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                drawStroke(touchX, touchY);
                this.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                finishStroke();
                this.invalidate();
                break;
        }
        return true;
    }
}
