/*
 * Binds the fragment_live_share_view_content_2 layout, a LinearLayout root that holds four
 * included graph cards. inflate builds the layout detached and passes it to bind. bind finds the
 * cards cv_0 to cv_3 in that order and wraps each in GraphCardBinding.bind, so each card's graph
 * and header are reachable through a nested binding. The first card that cannot be found ends the
 * lookup and is reported by resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ua.com.weldemex.wifiheatmap.R;

public final class FragmentLiveShareViewContent2Binding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested bindings for cv_0, cv_1, cv_2 and cv_3 in that order; each exposes that card's
   * graphView and label.
   */
  @NonNull
  public final GraphCardBinding cv0;

  @NonNull
  public final GraphCardBinding cv1;

  @NonNull
  public final GraphCardBinding cv2;

  @NonNull
  public final GraphCardBinding cv3;

  private FragmentLiveShareViewContent2Binding(@NonNull LinearLayout rootView,
      @NonNull GraphCardBinding cv0, @NonNull GraphCardBinding cv1, @NonNull GraphCardBinding cv2,
      @NonNull GraphCardBinding cv3) {
    this.rootView = rootView;
    this.cv0 = cv0;
    this.cv1 = cv1;
    this.cv2 = cv2;
    this.cv3 = cv3;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveShareViewContent2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_share_view_content_2, parent, false);
    // With attachToParent true, a null parent throws on addView; otherwise the root stays detached
    // and is still the value bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveShareViewContent2Binding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cv_0;
      View cv0 = ViewBindings.findChildViewById(rootView, id);
      if (cv0 == null) {
        break missingId;
      }
      // Each card is bound right after it is found, so a card missing its own graph or tvHeader
      // throws from GraphCardBinding before any later card is looked up.
      GraphCardBinding binding_cv0 = GraphCardBinding.bind(cv0);

      id = R.id.cv_1;
      View cv1 = ViewBindings.findChildViewById(rootView, id);
      if (cv1 == null) {
        break missingId;
      }
      GraphCardBinding binding_cv1 = GraphCardBinding.bind(cv1);

      id = R.id.cv_2;
      View cv2 = ViewBindings.findChildViewById(rootView, id);
      if (cv2 == null) {
        break missingId;
      }
      GraphCardBinding binding_cv2 = GraphCardBinding.bind(cv2);

      id = R.id.cv_3;
      View cv3 = ViewBindings.findChildViewById(rootView, id);
      if (cv3 == null) {
        break missingId;
      }
      GraphCardBinding binding_cv3 = GraphCardBinding.bind(cv3);

      return new FragmentLiveShareViewContent2Binding((LinearLayout) rootView, binding_cv0,
          binding_cv1, binding_cv2, binding_cv3);
    }
    // id is the first missing card; for example, if cv_0 and cv_1 exist but cv_2 does not, the
    // message names cv_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
