package pager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Page transition of the project pager: the page moving left slides away as usual, the page
 * coming from the right stays in place, fading in and growing from MIN_SCALE, so it seems to rise
 * from below.
 */
public class DepthPageTransformer implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageWidth = page.getWidth();

        if (position < -1) {
            // Off-screen to the left.
            page.setAlpha(0f);
        } else if (position <= 0) {
            // The current page, or the one moving out to the left: the default slide.
            page.setAlpha(1f);
            // Pages are reused, so this branch resets every property the right-hand branch
            // changes.
            page.setTranslationX(0f);
            page.setTranslationZ(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else if (position <= 1) {
            // The page coming in from the right: fade in and counter the slide.
            page.setAlpha(1 - position);
            // Shifting by -position times the width cancels the pager's slide. For example, at 0.5
            // with a width of 1000 the shift is -500 px.
            page.setTranslationX(pageWidth * -position);
            // Below the page moving out.
            page.setTranslationZ(-1f);
            // The scale is 0.75 at position 1, 0.875 at 0.5 and 1 at 0.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            // Off-screen to the right.
            page.setAlpha(0f);
        }
    }
}
