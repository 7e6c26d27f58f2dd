/*
 * Binds one scan result item layout, holding two card views, an image view and three text views
 * under a ConstraintLayout root. inflate accepts a parent, so the root takes its layout parameters
 * from it even when attachToParent is false. bind verifies each child in a fixed order before
 * constructing the object. It throws a NullPointerException naming the first missing id, so a
 * returned binding never has a null field.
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

public final class ScanresultItemBinding {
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

  private ScanresultItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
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
  public static ScanresultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false sizes the root against parent without attaching it. The attach
    // below runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.scanresult_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanresultItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block bypasses the constructor call and reaches the throw with
    // id still set to the lookup that returned null.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // cardView and cardView3 are checked in that order, so if both are missing only cardView is
      // named in the exception.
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

      // The cast requires a ConstraintLayout root, and any other root type throws
      // ClassCastException. The three TextView arguments share a type, so their order matters.
      return new ScanresultItemBinding((ConstraintLayout) rootView, cardView, cardView3, imageView16,
          textView15, textView16, textView23);
    }
    // For example, a layout lacking only textView23 passes the first five lookups and reports
    // textView23's full resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
