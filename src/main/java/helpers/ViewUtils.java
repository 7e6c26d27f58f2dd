package helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import ua.com.weldemex.wifiheatmap.util.TouchImageView;

/** Small view helpers of the older heatmap screens. */
public class ViewUtils {

    /** Shows the bitmap in the image view with a short fade in. */
    public static void setImage(Context context, TouchImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        // The image fades from half to full opacity over 200 ms.
        AlphaAnimation fadeIn = new AlphaAnimation(0.5f, 1f);
        fadeIn.setDuration(200);
        imageView.startAnimation(fadeIn);
    }

    /** Shows or hides (GONE) the view, fading when animate is set. */
    public static void toggleVisibility(View view, boolean animate, boolean show) {
        if (animate) {
            AlphaAnimation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(200);
            view.startAnimation(fade);
        }
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Stops the animation the marker shows while a scan runs. */
    public static void scanFinished(View marker) {
        // clearAnimation ends whatever animation the marker runs, not only a scan animation.
        marker.clearAnimation();
    }

    /** Makes the view blink a few times to draw the eye to it. */
    public static void blink(View view, Context context) {
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(300);
        blink.setRepeatMode(Animation.REVERSE);
        // With REVERSE and 5 repeats there are 6 runs of 300 ms, about 1.8 s. The view dims and
        // brightens three times and ends fully opaque.
        blink.setRepeatCount(5);
        view.startAnimation(blink);
    }
}
