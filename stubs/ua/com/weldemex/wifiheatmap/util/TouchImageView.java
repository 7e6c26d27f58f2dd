// Stand-in for ua.com.weldemex.wifiheatmap.util.TouchImageView (a zoomable ImageView from outside code no registry serves).
package ua.com.weldemex.wifiheatmap.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its image fitted and centred, zooms it by pinching (between 1 and the
 * maximum zoom), pans it by dragging, and reports the visible part of the image.
 */
public class TouchImageView extends AppCompatImageView {

    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float maxZoom = 3f;
    private float zoom = 1f;
    // Centre of the visible part, as a fraction of the image width and height.
    private float focusX = 0.5f;
    private float focusY = 0.5f;
    private float lastX, lastY, downX, downY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        setZoomLevel(zoom * detector.getScaleFactor());
                        return true;
                    }
                });
    }

    public void setMaxZoom(float max) {
        maxZoom = max;
        if (zoom > maxZoom) setZoomLevel(maxZoom);
    }

    public float getCurrentZoom() {
        return zoom;
    }

    /** The visible part of the image, in 0..1 fractions of the image width and height. */
    public RectF getZoomedRect() {
        Drawable d = getDrawable();
        int vw = getWidth(), vh = getHeight();
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return new RectF(0f, 0f, 1f, 1f);
        }
        float[] v = new float[9];
        drawMatrix.getValues(v);
        float cw = d.getIntrinsicWidth() * v[Matrix.MSCALE_X];
        float ch = d.getIntrinsicHeight() * v[Matrix.MSCALE_Y];
        float tx = v[Matrix.MTRANS_X], ty = v[Matrix.MTRANS_Y];
        return new RectF(clamp(-tx / cw), clamp(-ty / ch), clamp((vw - tx) / cw), clamp((vh - ty) / ch));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        Drawable d = getDrawable();
        if (d == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = event.getX();
                lastY = downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float[] v = new float[9];
                    drawMatrix.getValues(v);
                    focusX -= (event.getX() - lastX) / (d.getIntrinsicWidth() * v[Matrix.MSCALE_X]);
                    focusY -= (event.getY() - lastY) / (d.getIntrinsicHeight() * v[Matrix.MSCALE_Y]);
                    updateMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap that did not move the image counts as a click.
                float slop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    performClick();
                }
                break;
        }
        return true;
    }

    private void setZoomLevel(float newZoom) {
        zoom = Math.max(1f, Math.min(maxZoom, newZoom));
        updateMatrix();
    }

    /** Fits the image in the view, scales it by the zoom and keeps the focus point centred. */
    private void updateMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth(), vh = getHeight();
        // drawMatrix is still null while the ImageView constructor sets the src drawable.
        if (drawMatrix == null || d == null || vw == 0 || vh == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        float scale = Math.min(vw / dw, vh / dh) * zoom;
        float cw = dw * scale, ch = dh * scale;
        float tx = translation(vw, cw, focusX);
        float ty = translation(vh, ch, focusY);
        // Keep the focus consistent with the clamped translation.
        focusX = (vw / 2f - tx) / cw;
        focusY = (vh / 2f - ty) / ch;
        drawMatrix.setScale(scale, scale);
        drawMatrix.postTranslate(tx, ty);
        setImageMatrix(drawMatrix);
    }

    private static float translation(float viewSize, float contentSize, float focus) {
        if (contentSize <= viewSize) return (viewSize - contentSize) / 2f;
        float t = viewSize / 2f - focus * contentSize;
        return Math.max(viewSize - contentSize, Math.min(0f, t));
    }

    private static float clamp(float f) {
        return Math.max(0f, Math.min(1f, f));
    }
}
