package app.heatmap;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

/**
 * Utility class for animating color changes of a {@link FloatingActionButton} and associated {@link ImageView}.
 */
public class FabColorAnimator {

    /**
     * Animates the tint color of a {@link FloatingActionButton} and an {@link ImageView} from the current color to a new color.
     *
     * @param fab The {@link FloatingActionButton} whose tint should be animated.
     * @param imgView The {@link ImageView} whose color filter should be updated concurrently with the FAB.
     * @param newColor The target color to which the tint should be animated.
     */
    public static void animateTint(FloatingActionButton fab, ImageView imgView, int newColor) {
        // Either view being null turns the call into a no-op rather than an exception.
        if (fab == null || imgView == null) return;

        // Starts from the FAB's current default tint colour; a FAB with no background tint list
        // throws here.
        int startColor = Objects.requireNonNull(fab.getBackgroundTintList()).getDefaultColor();
        // Skipping the animation when nothing changes avoids starting an animator that would only
        // reapply the same colour.
        if (startColor == newColor) return; // No need to animate if the color is already the same.

        // Animate between startColor and newColor using ArgbEvaluator for smooth color transitions.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, newColor);
        colorAnimation.setDuration(500); // Duration of the animation in milliseconds.

        // Update the tint of the FAB and ImageView on each animation frame.
        colorAnimation.addUpdateListener(animator -> applyTint(fab, imgView, animator));
        colorAnimation.start(); // Start the animation.
    }

    /**
     * Applies the animation frame color to the {@link FloatingActionButton} and {@link ImageView}.
     *
     * @param fab The {@link FloatingActionButton} whose tint is updated.
     * @param imgView The {@link ImageView} whose color filter is updated.
     * @param animator The {@link ValueAnimator} providing the current color value.
     */
    private static void applyTint(FloatingActionButton fab, ImageView imgView, ValueAnimator animator) {
        int animatedColor = (int) animator.getAnimatedValue();

        // Apply the animated color to the FloatingActionButton's tint.
        fab.setBackgroundTintList(ColorStateList.valueOf(animatedColor));

        // Apply the same color as a color filter to the ImageView.
        imgView.setColorFilter(animatedColor);
    }
}
