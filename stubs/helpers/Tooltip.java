// Stand-in for the outside tooltip library (not served by any registry) that the app calls as
// helpers.Tooltip: a text bubble shown above a view in the activity's window until it is clicked away
// (or hidden after a delay), then reported through onHide.
package helpers;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Tooltip {

    public enum Position {
        TOP
    }

    /** Told when the tooltip is clicked. */
    public interface Listener {
        void onTipClick(View view);
    }

    /** Told once the tooltip has been hidden. */
    public interface HideListener {
        void onHide(View view);
    }

    private final Activity activity;
    private final View anchor;
    private boolean autoHide;
    private long duration;
    private boolean clickToHide;
    private int corner;
    private int distance;
    private Position position = Position.TOP;
    private String text;
    private Listener listener;
    private HideListener hideListener;
    private TextView tipView;

    private Tooltip(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    public static Tooltip on(Activity activity, View anchor) {
        return new Tooltip(activity, anchor);
    }

    /** With autoHide the tooltip hides itself after duration milliseconds. */
    public Tooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public Tooltip clickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
        return this;
    }

    /** Corner radius of the bubble, in pixels. */
    public Tooltip corner(int corner) {
        this.corner = corner;
        return this;
    }

    /** Gap between the view and the bubble, in pixels. */
    public Tooltip distance(int distance) {
        this.distance = distance;
        return this;
    }

    public Tooltip position(Position position) {
        this.position = position;
        return this;
    }

    public Tooltip text(String text) {
        this.text = text;
        return this;
    }

    public Tooltip listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Tooltip onHide(HideListener hideListener) {
        this.hideListener = hideListener;
        return this;
    }

    /**
     * Shows the bubble once the view has been laid out. Without a view there is nothing to point at:
     * nothing is shown, and so it is never hidden either.
     */
    public Tooltip show() {
        if (anchor == null) {
            return this;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        tipView = new TextView(activity);
        tipView.setText(text);
        tipView.setTextColor(Color.WHITE);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                activity.getResources().getDisplayMetrics()));
        tipView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(230, 33, 33, 33));
        background.setCornerRadius(corner);
        tipView.setBackground(background);
        tipView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTipClick(v);
            }
            if (clickToHide) {
                hide();
            }
        });
        tipView.setVisibility(View.INVISIBLE);
        decor.addView(tipView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipView.post(() -> place(decor));
        if (autoHide) {
            tipView.postDelayed(this::hide, duration);
        }
        return this;
    }

    /** Hides the bubble and tells the hide listener; does nothing if it is not showing. */
    private void hide() {
        if (tipView == null || tipView.getParent() == null) {
            return;
        }
        ((ViewGroup) tipView.getParent()).removeView(tipView);
        if (hideListener != null) {
            hideListener.onHide(tipView);
        }
    }

    /** Centres the bubble over the view, kept inside the window. */
    private void place(ViewGroup decor) {
        int[] anchorLocation = new int[2];
        int[] decorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        decor.getLocationInWindow(decorLocation);
        int anchorLeft = anchorLocation[0] - decorLocation[0];
        int anchorTop = anchorLocation[1] - decorLocation[1];
        int width = tipView.getWidth();
        int height = tipView.getHeight();
        float x = anchorLeft + (anchor.getWidth() - width) / 2f;
        float y = anchorTop - height - distance;
        x = Math.max(0, Math.min(x, decor.getWidth() - width));
        y = Math.max(0, y);
        tipView.setX(x);
        tipView.setY(y);
        tipView.setVisibility(View.VISIBLE);
    }
}
