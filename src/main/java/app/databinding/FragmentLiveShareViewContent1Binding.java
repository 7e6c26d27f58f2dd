/*
 * Binds the fragment_live_share_view_content_1 layout, whose only required child is the
 * RecyclerView rvlist. inflate builds the layout and hands it to bind, which looks up rvlist and
 * fails with a named error if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ua.com.weldemex.wifiheatmap.R;

public final class FragmentLiveShareViewContent1Binding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvlist;

  private FragmentLiveShareViewContent1Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvlist) {
    this.rootView = rootView;
    this.rvlist = rvlist;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveShareViewContent1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached means the root, not parent, reaches bind; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_share_view_content_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveShareViewContent1Binding bind(@NonNull View rootView) {
    int id;
    id = R.id.rvlist;
    RecyclerView rvlist = ViewBindings.findChildViewById(rootView, id);
    if (rvlist == null) {
      // With a single lookup no labeled block is needed: the error is raised right here and names
      // the full resource name of rvlist.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new FragmentLiveShareViewContent1Binding((ConstraintLayout) rootView, rvlist);
  }
}
