/*
 * Inflates or binds the main scrolling screen, a NestedScrollView whose children are looked up by
 * id. Six of those children are wrapped in the bindings of their included card layouts. The
 * latency and throughput cards share the ping card layout, so each gets its own PingCardBinding
 * instance. Lookups run in a fixed order and stop at the first missing view, and a nested bind can
 * also throw for a view missing inside its own card.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import ua.com.weldemex.wifiheatmap.R;

/**
 * A view binding for the "main_scrolling" layout.
 */
public final class MainScrollingBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Bound as a plain View, with no more specific type.
   */
  @NonNull
  public final View ignoreView;

  @NonNull
  public final InterferenceBinding interference;

  @NonNull
  public final PingCardBinding latency;

  @NonNull
  public final LiveSharingCardBinding liveSharing;

  @NonNull
  public final NetworkInfoBinding networkInfo;

  @NonNull
  public final SignalGraphBinding signalGraph;

  @NonNull
  public final PingCardBinding throughput;

  private MainScrollingBinding(@NonNull NestedScrollView rootView, @NonNull View ignoreView, @NonNull InterferenceBinding interference, @NonNull PingCardBinding latency, @NonNull LiveSharingCardBinding liveSharing, @NonNull NetworkInfoBinding networkInfo, @NonNull SignalGraphBinding signalGraph, @NonNull PingCardBinding throughput) {
    this.rootView = rootView;
    this.ignoreView = ignoreView;
    this.interference = interference;
    this.latency = latency;
    this.liveSharing = liveSharing;
    this.networkInfo = networkInfo;
    this.signalGraph = signalGraph;
    this.throughput = throughput;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScrollingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScrollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so bind gets the scroll view
    // itself. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.main_scrolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScrollingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {

      // id is updated before each lookup, so the message after the block names the view that
      // wasn't found.
      id = R.id.ignore_view;
      View ignoreView = ViewBindings.findChildViewById(rootView, id);
      if (ignoreView == null) {
        break missingId;
      }


      id = R.id.interference;
      View interference = ViewBindings.findChildViewById(rootView, id);
      if (interference == null) {
        break missingId;
      }
      // The nested bind searches inside the view just found. If a child is missing there, it
      // throws with its own id and never reaches the message below.
      InterferenceBinding binding_interference = InterferenceBinding.bind(interference);


      id = R.id.latency;
      View latency = ViewBindings.findChildViewById(rootView, id);
      if (latency == null) {
        break missingId;
      }
      // latency and throughput are two includes of one card layout, told apart by their ids. Each
      // card's child lookups run only inside that card.
      PingCardBinding binding_latency = PingCardBinding.bind(latency);


      id = R.id.live_sharing;
      View liveSharing = ViewBindings.findChildViewById(rootView, id);
      if (liveSharing == null) {
        break missingId;
      }
      LiveSharingCardBinding binding_liveSharing = LiveSharingCardBinding.bind(liveSharing);


      id = R.id.network_info;
      View networkInfo = ViewBindings.findChildViewById(rootView, id);
      if (networkInfo == null) {
        break missingId;
      }
      NetworkInfoBinding binding_networkInfo = NetworkInfoBinding.bind(networkInfo);


      id = R.id.signal_graph;
      View signalGraph = ViewBindings.findChildViewById(rootView, id);
      if (signalGraph == null) {
        break missingId;
      }
      SignalGraphBinding binding_signalGraph = SignalGraphBinding.bind(signalGraph);


      id = R.id.throughput;
      View throughput = ViewBindings.findChildViewById(rootView, id);
      if (throughput == null) {
        break missingId;
      }
      PingCardBinding binding_throughput = PingCardBinding.bind(throughput);


      // The root must be a NestedScrollView, or this cast throws.
      return new MainScrollingBinding((NestedScrollView) rootView, ignoreView, binding_interference, binding_latency, binding_liveSharing, binding_networkInfo, binding_signalGraph, binding_throughput);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
