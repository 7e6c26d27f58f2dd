/*
 * Binds an indoor redesign layout and exposes a start button, a marker image, a TouchImageView, a
 * LinearLayout, a RecyclerView and a signal text as final fields. inflate creates the view tree
 * and delegates to bind, and bind can also wrap a tree inflated elsewhere. Each required child is
 * checked before construction, and the first one absent ends in a NullPointerException naming its
 * resource. The container field is the root itself, not a looked-up child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;
import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.util.TouchImageView;

public final class FragmentIndoorRedesignBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton buttonStart;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageMarker;

  @NonNull
  public final TouchImageView imgPlanDrawing;

  @NonNull
  public final LinearLayout interferingContainer;

  @NonNull
  public final RecyclerView rvInterfering;

  @NonNull
  public final TextView tvSignal;

  private FragmentIndoorRedesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton buttonStart, @NonNull ConstraintLayout container,
      @NonNull ImageView imageMarker, @NonNull TouchImageView imgPlanDrawing,
      @NonNull LinearLayout interferingContainer, @NonNull RecyclerView rvInterfering,
      @NonNull TextView tvSignal) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.container = container;
    this.imageMarker = imageMarker;
    this.imgPlanDrawing = imgPlanDrawing;
    this.interferingContainer = interferingContainer;
    this.rvInterfering = rvInterfering;
    this.tvSignal = tvSignal;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndoorRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-based layout parameters without attaching
    // it. The attach step below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_indoor_redesign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndoorRedesignBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the return, so the throw after the block sees id
    // still set to the lookup that came back null.
    missingId: {
      id = R.id.button_start;
      FloatingActionButton buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      // Taken by casting the root rather than by id, so it is the same object getRoot returns. A
      // root of another type fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imagemarker;
      ImageView imageMarker = ViewBindings.findChildViewById(rootView, id);
      if (imageMarker == null) {
        break missingId;
      }

      id = R.id.img_plan_drawing;
      TouchImageView imgPlanDrawing = ViewBindings.findChildViewById(rootView, id);
      if (imgPlanDrawing == null) {
        break missingId;
      }

      // If this LinearLayout is missing, the search stops here and rvInterfering and tvSignal are
      // never looked up.
      id = R.id.interfering_container;
      LinearLayout interferingContainer = ViewBindings.findChildViewById(rootView, id);
      if (interferingContainer == null) {
        break missingId;
      }

      id = R.id.rvInterfering;
      RecyclerView rvInterfering = ViewBindings.findChildViewById(rootView, id);
      if (rvInterfering == null) {
        break missingId;
      }

      id = R.id.tvSignal;
      TextView tvSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvSignal == null) {
        break missingId;
      }

      // The argument order follows the constructor's parameters. Giving container and rootView the
      // same view is intended by the cast above.
      return new FragmentIndoorRedesignBinding((ConstraintLayout) rootView, buttonStart, container,
          imageMarker, imgPlanDrawing, interferingContainer, rvInterfering, tvSignal);
    }
    // For example, if every view but tvSignal is found, id is R.id.tvSignal and its full resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
