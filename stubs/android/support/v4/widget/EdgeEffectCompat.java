// Stand-in for android.support.v4.widget.EdgeEffectCompat (support-v4, not served), used by GraphView 4.2.2.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

/**
 * Stand-in for the one support-v4 class com.jjoe64:graphview:4.2.2 uses (support-v4 is not served,
 * and Maven has no jetifier). Only the members GraphView calls.
 */
public class EdgeEffectCompat {
    private final EdgeEffect edge;

    public EdgeEffectCompat(Context context) { edge = new EdgeEffect(context); }

    public void setSize(int width, int height) { edge.setSize(width, height); }

    public boolean isFinished() { return edge.isFinished(); }

    public boolean onPull(float deltaDistance) { edge.onPull(deltaDistance); return true; }

    public boolean onRelease() { edge.onRelease(); return edge.isFinished(); }

    public boolean draw(Canvas canvas) { return edge.draw(canvas); }
}
