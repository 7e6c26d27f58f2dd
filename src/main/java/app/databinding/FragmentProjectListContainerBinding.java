/*
 * Binds the fragment_project_list_container layout: two chips, a floating action button, a
 * horizontal scroll view, a chip group and a ViewPager2 under a ConstraintLayout root. inflate
 * builds the layout without attaching, optionally adds it to parent, then calls bind. bind
 * resolves each view by id in declaration order and throws naming the first id that is absent.
 * Several fields have names that differ from their layout ids, so when ids change, bind is where
 * the mapping must be checked.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ua.com.weldemex.wifiheatmap.R;

public final class FragmentProjectListContainerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip chipIndoor;

  @NonNull
  public final Chip chipOutdoor;

  /**
   * Bound from the layout id floatingActionButton4.
   */
  @NonNull
  public final FloatingActionButton addButton;

  /**
   * Bound from the layout id horizontalScrollView.
   */
  @NonNull
  public final HorizontalScrollView horizontalScroll;

  /**
   * Bound from the layout id projectviewchipgroup.
   */
  @NonNull
  public final ChipGroup projectChipGroup;

  /**
   * Bound from the layout id viewPager2.
   */
  @NonNull
  public final ViewPager2 projectPager;

  private FragmentProjectListContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chip chipIndoor, @NonNull Chip chipOutdoor,
      @NonNull FloatingActionButton addButton, @NonNull HorizontalScrollView horizontalScroll,
      @NonNull ChipGroup projectChipGroup, @NonNull ViewPager2 projectPager) {
    this.rootView = rootView;
    this.chipIndoor = chipIndoor;
    this.chipOutdoor = chipOutdoor;
    this.addButton = addButton;
    this.horizontalScroll = horizontalScroll;
    this.projectChipGroup = projectChipGroup;
    this.projectPager = projectPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectListContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation means bind always receives the new layout root; parent only supplies
    // layout params unless attachToParent adds the view to it.
    View root = inflater.inflate(R.layout.fragment_project_list_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectListContainerBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.chip_indoor;
      Chip chipIndoor = ViewBindings.findChildViewById(rootView, id);
      if (chipIndoor == null) {
        break missingId;
      }

      id = R.id.chip_outdoor;
      Chip chipOutdoor = ViewBindings.findChildViewById(rootView, id);
      if (chipOutdoor == null) {
        break missingId;
      }

      // The field name differs from this id; if the id is renamed, only this constant changes, and
      // callers keep using addButton.
      id = R.id.floatingActionButton4;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = R.id.projectviewchipgroup;
      ChipGroup projectChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (projectChipGroup == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 projectPager = ViewBindings.findChildViewById(rootView, id);
      if (projectPager == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentProjectListContainerBinding((ConstraintLayout) rootView, chipIndoor,
          chipOutdoor, addButton, horizontalScroll, projectChipGroup, projectPager);
    }
    // id holds the first failing lookup; for example, chip_outdoor when chip_indoor was found but
    // chip_outdoor was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
