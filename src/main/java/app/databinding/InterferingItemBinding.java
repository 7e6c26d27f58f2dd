/*
 * Binds the interfering_item layout, a ConstraintLayout root with one TextView, textView48.
 * inflate builds the layout detached and hands its root to bind, which throws naming textView48 if
 * it is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ua.com.weldemex.wifiheatmap.R;

public final class InterferingItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView48;

  private InterferingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView48) {
    this.rootView = rootView;
    this.textView48 = textView48;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterferingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the item layout params suited to parent while leaving
    // it detached unless attachToParent is true; a null parent with true throws on addView.
    View root = inflater.inflate(R.layout.interfering_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterferingItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new InterferingItemBinding((ConstraintLayout) rootView, textView48);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
