/*
 * Binds an included graph card: a FrameLayout root that holds a GraphView and a header TextView.
 * Only bind is offered, so other bindings call it on a card view they have already found. It
 * throws naming graph or tvHeader when either child is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.jjoe64.graphview.GraphView;

import ua.com.weldemex.wifiheatmap.R;

public final class GraphCardBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Taken from the child with id graph.
   */
  @NonNull
  public final GraphView graphView;

  /**
   * Taken from the child with id tvHeader.
   */
  @NonNull
  public final TextView label;

  private GraphCardBinding(@NonNull FrameLayout rootView, @NonNull GraphView graph,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.graphView = graph;
    this.label = tvHeader;
  }

  @NonNull
  public static GraphCardBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.graph;
      GraphView graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the card root is not a FrameLayout.
      return new GraphCardBinding((FrameLayout) rootView, graph, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
