/*
 * Inflates or binds one project row: a ConstraintLayout holding the thumbnail image, the name,
 * date and point-count texts, and the menu button, all of them required. ProjectListAdapter
 * creates it through inflate with attachToParent false and sets these views on every bind. A
 * missing child stops the lookup and throws a NullPointerException naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ua.com.weldemex.wifiheatmap.R;

/**
 * Binding for project_list_item: one row of the project list.
 */
public final class ProjectListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView projectThumbnail;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final TextView projectDate;

  @NonNull
  public final TextView projectPoints;

  /**
   * ProjectListAdapter anchors the action popup to this button and opens it from its click
   * listener.
   */
  @NonNull
  public final ImageButton projectMenu;

  private ProjectListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView projectThumbnail, @NonNull TextView projectName,
      @NonNull TextView projectDate, @NonNull TextView projectPoints,
      @NonNull ImageButton projectMenu) {
    this.rootView = rootView;
    this.projectThumbnail = projectThumbnail;
    this.projectName = projectName;
    this.projectDate = projectDate;
    this.projectPoints = projectPoints;
    this.projectMenu = projectMenu;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached, so the parent supplies only layout params. It is added by
    // hand when asked, which requires a non-null parent, and bind gets the row root either way.
    View root = inflater.inflate(R.layout.project_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and id keeps the one being searched for so the message below
      // can name it.
      id = R.id.projectThumbnail;
      ImageView projectThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (projectThumbnail == null) {
        break missingId;
      }

      id = R.id.projectName;
      TextView projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.projectDate;
      TextView projectDate = ViewBindings.findChildViewById(rootView, id);
      if (projectDate == null) {
        break missingId;
      }

      id = R.id.projectPoints;
      TextView projectPoints = ViewBindings.findChildViewById(rootView, id);
      if (projectPoints == null) {
        break missingId;
      }

      id = R.id.projectMenu;
      ImageButton projectMenu = ViewBindings.findChildViewById(rootView, id);
      if (projectMenu == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ProjectListItemBinding((ConstraintLayout) rootView, projectThumbnail,
          projectName, projectDate, projectPoints, projectMenu);
    }
    // Reached only through a break, with id naming the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
