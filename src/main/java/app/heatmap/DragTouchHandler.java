package app.heatmap;

import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import ua.com.weldemex.wifiheatmap.R;

/**
 * This class provides an OnTouchListener that lets views be dragged
 * by updating their layout margins.
 */
public class DragTouchHandler {

    // OnTouchListener for drag-and-drop functionality
    public static final View.OnTouchListener dragListener =
            new View.OnTouchListener() {
                // Offsets between the touch point and the view's margins
                int _xDelta;
                // The listener is one shared static instance, so these offsets are shared by every
                // view it is attached to; two views dragged at the same time would interfere.
                int _yDelta;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Get the current touch coordinates
                    final int x = (int) event.getRawX();
                    final int y = (int) event.getRawY();

                    // Masking strips the pointer index so multi-touch variants map to the base
                    // actions. ACTION_UP is not handled, so a view stays where it was dropped.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            // Get the view's layout parameters
                            ConstraintLayout.LayoutParams lParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                            // Calculate the offset between touch point and view's position
                            _xDelta = x - lParams.leftMargin;
                            _yDelta = y - lParams.topMargin;
                            // Perform the click action for potential click event
                            view.performClick();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // Update the view's position during drag
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                            layoutParams.leftMargin = x - _xDelta;
                            layoutParams.topMargin = y - _yDelta;
                            // Fixing the right and bottom margins to a constant keeps the view
                            // from shrinking as it nears the edges.
                            layoutParams.rightMargin = (int) view.getContext().getResources().getDimension(R.dimen.layoutparams);
                            layoutParams.bottomMargin =  (int) view.getContext().getResources().getDimension(R.dimen.layoutparams);
                            view.setLayoutParams(layoutParams);
                            break;
                    }
                    // Return true to indicate that the touch event has been handled
                    return true;
                }
            };

    /**
     * Returns the pre-defined OnTouchListener for draggable views.
     *
     * @return The OnTouchListener for drag-and-drop functionality.
     */
    public static View.OnTouchListener getDragListener() {
        return dragListener;
    }

}
