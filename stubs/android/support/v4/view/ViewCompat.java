// Stand-in for android.support.v4.view.ViewCompat (support-v4, not served), used by GraphView 4.2.2.
package android.support.v4.view;

import android.view.View;

/** Stand-in for the one support-v4 method com.jjoe64:graphview:4.2.2 calls. */
public class ViewCompat {
    public static void postInvalidateOnAnimation(View view) { view.postInvalidateOnAnimation(); }
}
