/*
 * Binds the fragment_project_list layout, giving typed access to a constraint Group, an ImageView,
 * a RecyclerView and a TextView under a ConstraintLayout root. inflate creates the layout
 * detached, adds it to parent on request and hands it to bind. bind looks up the four views in a
 * fixed order and stops at the first absent one, reporting its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ua.com.weldemex.wifiheatmap.R;

public final class FragmentProjectListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, which applies visibility to the views it references as one unit.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView29;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView47;

  private FragmentProjectListBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull ImageView imageView29, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView47) {
    this.rootView = rootView;
    this.group = group;
    this.imageView29 = imageView29;
    this.recyclerView = recyclerView;
    this.textView47 = textView47;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false this returns the layout root itself; a null parent combined with
    // attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.fragment_project_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectListBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.group;
      // Lookup order is group, imageView29, recyclerView, textView47; when several are missing,
      // only the first in this order is reported.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.imageView29;
      ImageView imageView29 = ViewBindings.findChildViewById(rootView, id);
      if (imageView29 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView47 = ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
        break missingId;
      }

      return new FragmentProjectListBinding((ConstraintLayout) rootView, group, imageView29,
          recyclerView, textView47);
    }
    // getResourceName gives the full package:type/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
