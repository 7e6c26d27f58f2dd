/*
 * Binds a view-only indoor layout: a frame layout, six chips, a chip group, a horizontal scroll
 * view, a TouchImageView, a linear layout and two included legend layouts. Each legend's root view
 * is wrapped in its own binding class, so callers reach legend children through legendHeader and
 * legendTable. bind checks each lookup in order and throws a NullPointerException naming the first
 * missing id. Nothing here catches failures from the nested legend binds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBindings;
import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.util.TouchImageView;

public final class FragmentIndoorViewonlyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainerProjectView;

  @NonNull
  public final Chip chip1;

  @NonNull
  public final Chip chip2;

  @NonNull
  public final Chip chip3;

  @NonNull
  public final Chip chip4;

  @NonNull
  public final Chip chip5;

  @NonNull
  public final Chip chip6;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final TouchImageView imgPlanDrawing;

  @NonNull
  public final LegendAverageBinding legendHeader;

  @NonNull
  public final LegendBinding legendTable;

  @NonNull
  public final LinearLayout linearProjectView;

  @NonNull
  public final ChipGroup projectViewChipGroup;

  /**
   * The parameters legend0 and legend1 become legendHeader and legendTable. The nested bindings
   * are stored, not the included root views.
   */
  private FragmentIndoorViewonlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainerProjectView, @NonNull Chip chip1, @NonNull Chip chip2,
      @NonNull Chip chip3, @NonNull Chip chip4, @NonNull Chip chip5, @NonNull Chip chip6,
      @NonNull ConstraintLayout container, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull TouchImageView imgPlanDrawing, @NonNull LegendAverageBinding legend0,
      @NonNull LegendBinding legend1, @NonNull LinearLayout linearProjectView,
      @NonNull ChipGroup projectViewChipGroup) {
    this.rootView = rootView;
    this.adViewContainerProjectView = adViewContainerProjectView;
    this.chip1 = chip1;
    this.chip2 = chip2;
    this.chip3 = chip3;
    this.chip4 = chip4;
    this.chip5 = chip5;
    this.chip6 = chip6;
    this.container = container;
    this.horizontalScrollView = horizontalScrollView;
    this.imgPlanDrawing = imgPlanDrawing;
    this.legendHeader = legend0;
    this.legendTable = legend1;
    this.linearProjectView = linearProjectView;
    this.projectViewChipGroup = projectViewChipGroup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndoorViewonlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still applies parent-based layout parameters. When attachToParent is
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_indoor_viewonly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndoorViewonlyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block jumps straight to the throw below the block, carrying the
    // id of the first view that came back null.
    missingId: {
      id = R.id.ad_view_container_project_view;
      FrameLayout adViewContainerProjectView = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainerProjectView == null) {
        break missingId;
      }

      // The six chips are checked from chip_1 to chip_6. With chip_3 and chip_5 both absent, only
      // chip_3 is reported.
      id = R.id.chip_1;
      Chip chip1 = ViewBindings.findChildViewById(rootView, id);
      if (chip1 == null) {
        break missingId;
      }

      id = R.id.chip_2;
      Chip chip2 = ViewBindings.findChildViewById(rootView, id);
      if (chip2 == null) {
        break missingId;
      }

      id = R.id.chip_3;
      Chip chip3 = ViewBindings.findChildViewById(rootView, id);
      if (chip3 == null) {
        break missingId;
      }

      id = R.id.chip_4;
      Chip chip4 = ViewBindings.findChildViewById(rootView, id);
      if (chip4 == null) {
        break missingId;
      }

      id = R.id.chip_5;
      Chip chip5 = ViewBindings.findChildViewById(rootView, id);
      if (chip5 == null) {
        break missingId;
      }

      id = R.id.chip_6;
      Chip chip6 = ViewBindings.findChildViewById(rootView, id);
      if (chip6 == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, so container is the same object getRoot
      // returns, and a non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.img_plan_drawing;
      TouchImageView imgPlanDrawing = ViewBindings.findChildViewById(rootView, id);
      if (imgPlanDrawing == null) {
        break missingId;
      }

      // The included legend's root is found by id first, so a missing include is reported as
      // legend0 before any of its inner views are examined.
      id = R.id.legend0;
      View legend0 = ViewBindings.findChildViewById(rootView, id);
      if (legend0 == null) {
        break missingId;
      }
      // This line runs only after the null check above, so LegendAverageBinding.bind never
      // receives null here. Whatever that call throws propagates unchanged.
      LegendAverageBinding binding_legend0 = LegendAverageBinding.bind(legend0);

      id = R.id.legend1;
      View legend1 = ViewBindings.findChildViewById(rootView, id);
      if (legend1 == null) {
        break missingId;
      }
      // The same pattern applies to the second include, which is wrapped with LegendBinding
      // instead of LegendAverageBinding.
      LegendBinding binding_legend1 = LegendBinding.bind(legend1);

      id = R.id.linear_project_view;
      LinearLayout linearProjectView = ViewBindings.findChildViewById(rootView, id);
      if (linearProjectView == null) {
        break missingId;
      }

      id = R.id.projectviewchipgroup;
      ChipGroup projectViewChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (projectViewChipGroup == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order. The two legend slots take binding objects,
      // so passing raw views there would not compile.
      return new FragmentIndoorViewonlyBinding((ConstraintLayout) rootView,
          adViewContainerProjectView, chip1, chip2, chip3, chip4, chip5, chip6, container,
          horizontalScrollView, imgPlanDrawing, binding_legend0, binding_legend1, linearProjectView,
          projectViewChipGroup);
    }
    // The resource name comes from the last id assigned in the block, which is the first required
    // view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
