/*
 * Binds an indoor preloader layout whose ConstraintLayout root holds three floating action
 * buttons, two guidelines, an image view, a plain view and a TouchImageView. inflate builds the
 * tree and hands it to bind. bind checks each required child in a fixed order and throws a
 * NullPointerException naming the first missing id. The container field is not looked up: it is
 * the root itself, so container and getRoot refer to the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;
import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.util.TouchImageView;

public final class FragmentIndoorPreloaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton buttonStart;

  @NonNull
  public final FloatingActionButton fabMinus;

  @NonNull
  public final FloatingActionButton fabPlus;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final ImageView imageView30;

  /**
   * Declared only as View, so any view type under this id satisfies the lookup, and callers need a
   * cast to use narrower methods.
   */
  @NonNull
  public final View imageView34;

  /**
   * TouchImageView is a view class from the app's own util package, and it is looked up the same
   * way as the platform widgets.
   */
  @NonNull
  public final TouchImageView imgPlanDrawing;

  private FragmentIndoorPreloaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton buttonStart, @NonNull FloatingActionButton fabMinus,
      @NonNull FloatingActionButton fabPlus, @NonNull ConstraintLayout container,
      @NonNull Guideline guideline6, @NonNull Guideline guideline7, @NonNull ImageView imageView30,
      @NonNull View imageView34, @NonNull TouchImageView imgPlanDrawing) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.fabMinus = fabMinus;
    this.fabPlus = fabPlus;
    this.container = container;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.imageView30 = imageView30;
    this.imageView34 = imageView34;
    this.imgPlanDrawing = imgPlanDrawing;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndoorPreloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout parameters. Adding the view is done
    // here only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_indoor_preloader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndoorPreloaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the return, and control reaches the throw with id
    // set to the lookup that failed.
    missingId: {
      id = R.id.button_start;
      FloatingActionButton buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.fabMinus;
      FloatingActionButton fabMinus = ViewBindings.findChildViewById(rootView, id);
      if (fabMinus == null) {
        break missingId;
      }

      id = R.id.fabPlus;
      FloatingActionButton fabPlus = ViewBindings.findChildViewById(rootView, id);
      if (fabPlus == null) {
        break missingId;
      }

      // This cast runs between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before guideline6 is ever checked. The root needs no id and can never
      // take the missing-view path.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.imageView30;
      ImageView imageView30 = ViewBindings.findChildViewById(rootView, id);
      if (imageView30 == null) {
        break missingId;
      }

      id = R.id.imageView34;
      View imageView34 = ViewBindings.findChildViewById(rootView, id);
      if (imageView34 == null) {
        break missingId;
      }

      id = R.id.img_plan_drawing;
      TouchImageView imgPlanDrawing = ViewBindings.findChildViewById(rootView, id);
      if (imgPlanDrawing == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once as rootView and once through container. Both
      // are casts of the same view.
      return new FragmentIndoorPreloaderBinding((ConstraintLayout) rootView, buttonStart, fabMinus,
          fabPlus, container, guideline6, guideline7, imageView30, imageView34, imgPlanDrawing);
    }
    // The message carries the full resource name of the first absent child, for example the one
    // for fabPlus if only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
