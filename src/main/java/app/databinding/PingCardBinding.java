/*
 * Binds a card view to seven children by id: an arrow image, five texts (caption, indicator,
 * packet loss, target and value) and a GraphView chart. Only bind is offered, so the card arrives
 * already inflated; MainScrollingBinding binds two instances of it, for latency and throughput.
 * Lookups stop at the first missing child, and the id held at that point is named in a
 * NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.jjoe64.graphview.GraphView;
import ua.com.weldemex.wifiheatmap.R;

/**
 * A view binding for the "ping_card" layout.
 */
public final class PingCardBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView captionLabel;

  @NonNull
  public final GraphView graph;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final TextView packetLossLabel;

  @NonNull
  public final TextView targetLabel;

  @NonNull
  public final TextView valueLabel;

  private PingCardBinding(@NonNull CardView rootView, @NonNull ImageView arrow, @NonNull TextView captionLabel, @NonNull GraphView graph, @NonNull TextView indicator, @NonNull TextView packetLossLabel, @NonNull TextView targetLabel, @NonNull TextView valueLabel) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.captionLabel = captionLabel;
    this.graph = graph;
    this.indicator = indicator;
    this.packetLossLabel = packetLossLabel;
    this.targetLabel = targetLabel;
    this.valueLabel = valueLabel;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PingCardBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, so control falls through to the exception with
    // id still set to the view just searched for.
    missingId: {

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }


      id = R.id.caption_label;
      TextView captionLabel = ViewBindings.findChildViewById(rootView, id);
      if (captionLabel == null) {
        break missingId;
      }


      id = R.id.graph;
      // A view with this id that isn't a GraphView would throw ClassCastException at this
      // assignment.
      GraphView graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }


      id = R.id.indicator;
      TextView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }


      id = R.id.packet_loss_label;
      TextView packetLossLabel = ViewBindings.findChildViewById(rootView, id);
      if (packetLossLabel == null) {
        break missingId;
      }


      id = R.id.target_label;
      TextView targetLabel = ViewBindings.findChildViewById(rootView, id);
      if (targetLabel == null) {
        break missingId;
      }


      id = R.id.value_label;
      TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }


      // The root must be a CardView, or this cast throws.
      return new PingCardBinding((CardView) rootView, arrow, captionLabel, graph, indicator, packetLossLabel, targetLabel, valueLabel);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
