package app.heatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ua.com.weldemex.wifiheatmap.R;

/** The survey's start button and marker take the signal's colour; the button's icon stays as drawn. */
@RunWith(RobolectricTestRunner.class)
public class FabColorAnimatorTest {

    @Test
    public void signalColourTintsTheButtonAndMarkerButNotTheButtonsIcon() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        FloatingActionButton button = new FloatingActionButton(context);
        button.setImageResource(R.drawable.ic_plus_zs);
        button.setBackgroundTintList(ColorStateList.valueOf(Color.GREEN));
        ImageView marker = new ImageView(context);

        FabColorAnimator.animateTint(button, marker, Color.RED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Color.RED, button.getBackgroundTintList().getDefaultColor());
        assertNotNull(marker.getColorFilter());
        assertNull(button.getColorFilter());
    }
}
