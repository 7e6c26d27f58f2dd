/*
 * Inflates or binds the outdoor screen, a ConstraintLayout with three required views looked up by
 * id: the RSSI text, the floating scan button and the status text. The layout's map fragment has
 * no field here. The inflater never attaches the view itself, and a missing child throws a
 * NullPointerException naming its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ua.com.weldemex.wifiheatmap.R;

/**
 * Binding for fragment_outdoor: the map fragment (id map, not bound), the RSSI and status texts and
 * the scan button.
 */
public final class FragmentOutdoorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rssiText;

  @NonNull
  public final FloatingActionButton scanButton;

  @NonNull
  public final TextView statusText;

  private FragmentOutdoorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView rssiText,
      @NonNull FloatingActionButton scanButton, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.rssiText = rssiText;
    this.scanButton = scanButton;
    this.statusText = statusText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutdoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false applies its layout params without attaching, so bind receives
    // the inflated root. Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_outdoor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutdoorBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rssiText;
      TextView rssiText = ViewBindings.findChildViewById(rootView, id);
      if (rssiText == null) {
        break missingId;
      }

      id = R.id.scanButton;
      // A view with this id that isn't a FloatingActionButton would throw ClassCastException at
      // this assignment.
      FloatingActionButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new FragmentOutdoorBinding((ConstraintLayout) rootView, rssiText, scanButton, statusText);
    }
    // Reached only through a break; getResourceName turns the held id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
