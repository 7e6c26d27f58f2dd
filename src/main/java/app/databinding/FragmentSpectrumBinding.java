/*
 * Binds the fragment_spectrum layout, exposing an androidplot XYPlot and a RecyclerView under a
 * ConstraintLayout root. inflate builds the layout detached and passes the root to bind. bind
 * looks up plot, then rv, and throws naming the first one missing.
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

import com.androidplot.xy.XYPlot;

import ua.com.weldemex.wifiheatmap.R;

public final class FragmentSpectrumBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XYPlot plot;

  @NonNull
  public final RecyclerView rv;

  private FragmentSpectrumBinding(@NonNull ConstraintLayout rootView, @NonNull XYPlot plot,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.plot = plot;
    this.rv = rv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpectrumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the inflated root, rather than parent, as the value handed to bind;
    // a null parent with attachToParent true throws below.
    View root = inflater.inflate(R.layout.fragment_spectrum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpectrumBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.plot;
      XYPlot plot = ViewBindings.findChildViewById(rootView, id);
      if (plot == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is any other layout type.
      return new FragmentSpectrumBinding((ConstraintLayout) rootView, plot, rv);
    }
    // For example, a layout that has plot but no rv reports rv here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
