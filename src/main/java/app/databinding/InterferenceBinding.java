/*
 * Holds typed references to the views of an already inflated interference card layout, so callers
 * avoid repeated lookups. The static bind method, the only way to get an instance, checks each
 * required child in a fixed order. It then either passes them all to the private constructor or
 * throws for the first one absent. The root is kept twice: as the private root returned by getRoot
 * and as the public rootLayout field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import ua.com.weldemex.wifiheatmap.R;

/**
 * A view binding implementation for a layout with an interference card. 
 */
public final class InterferenceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Same object as the private root; bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageViewInterferenceMore;

  @NonNull
  public final LinearLayout linearInterference;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView textViewInterferenceCount;

  @NonNull
  public final CardView theCardView;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private InterferenceBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView imageView8, @NonNull ImageView imageViewInterferenceMore,
      @NonNull LinearLayout linearInterference, @NonNull TextView textView37,
      @NonNull TextView textViewInterferenceCount, @NonNull CardView theCardView) {
    this.rootView = rootView;
    this.button = button;
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
    this.imageView8 = imageView8;
    this.imageViewInterferenceMore = imageViewInterferenceMore;
    this.linearInterference = linearInterference;
    this.textView37 = textView37;
    this.textViewInterferenceCount = textViewInterferenceCount;
    this.theCardView = theCardView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterferenceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break from this labeled block skips the return and lands on the throw below, with id still
    // holding the resource of the child that was not found.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since the child lookup only covers views below
      // it; a root of another type throws ClassCastException here, which the labeled block does
      // not catch.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.imageView_interference_more;
      ImageView imageViewInterferenceMore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInterferenceMore == null) {
        break missingId;
      }

      id = R.id.linear_interference;
      LinearLayout linearInterference = ViewBindings.findChildViewById(rootView, id);
      if (linearInterference == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.textView_interference_count;
      TextView textViewInterferenceCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewInterferenceCount == null) {
        break missingId;
      }

      id = R.id.thecardview;
      CardView theCardView = ViewBindings.findChildViewById(rootView, id);
      if (theCardView == null) {
        break missingId;
      }

      // rootLayout is passed twice, filling both the private root and the public rootLayout field.
      return new InterferenceBinding(rootLayout, button, contentLayout,
          rootLayout, imageView8, imageViewInterferenceMore, linearInterference, textView37,
          textViewInterferenceCount, theCardView);
    }
    // Example: if button is found but cl is not, id equals R.id.cl here and the message ends with
    // that resource's full name in package:id/cl form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
