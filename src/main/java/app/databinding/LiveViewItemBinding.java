/*
 * Holds typed references to the views of one live view item: a ConstraintLayout root with two
 * cards, an image and three texts. inflate builds the layout from its resource and hands the root
 * to bind. bind resolves every child in order and either builds the instance or throws for the
 * first one absent. Callers reach the views through the public fields and the root through
 * getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import ua.com.weldemex.wifiheatmap.R;

/**
 * A view binding implementation for "live_view_item" layout. 
 */
public final class LiveViewItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView23;

  private LiveViewItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull CardView cardView3, @NonNull ImageView imageView16, @NonNull TextView textView15,
      @NonNull TextView textView16, @NonNull TextView textView23) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardView3 = cardView3;
    this.imageView16 = imageView16;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView23 = textView23;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item's own root rather than the parent, which bind
    // needs; the parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.live_view_item, parent, false);
    // A true flag with a null parent fails at addView, so attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveViewItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Example: if cardView and cardView3 are found but imageView16 is not, the break leaves id set
    // to R.id.imageView16 and the exception names it.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      // The cast happens only after all six children are found, so a root of another type throws
      // ClassCastException rather than the missing-view message.
      return new LiveViewItemBinding((ConstraintLayout) rootView, cardView, cardView3, imageView16,
          textView15, textView16, textView23);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
