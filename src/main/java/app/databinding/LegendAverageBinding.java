/*
 * Binds a legend layout that has an average marker: a ConstraintLayout root holding an ImageView
 * marker, a Guideline and two TextViews. Only bind is offered, so callers pass a root that is
 * already inflated. bind finds the marker, the guideline, the marker text and the caption in that
 * order and treats the root itself as legendLayout. It throws naming the first id it cannot find.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import ua.com.weldemex.wifiheatmap.R;

public final class LegendAverageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView averageMarker;

  /**
   * An invisible ConstraintLayout helper; views constrained to it move when its guide position
   * changes.
   */
  @NonNull
  public final Guideline legendAverageGuideline;

  /**
   * Same object as rootView, since bind casts the root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout legendLayout;

  @NonNull
  public final TextView textViewAverageMarker;

  /**
   * Taken from the id textView_legend_caption.
   */
  @NonNull
  public final TextView titleText;

  private LegendAverageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView averageMarker, @NonNull Guideline legendAverageGuideline,
      @NonNull ConstraintLayout legendLayout, @NonNull TextView textViewAverageMarker,
      @NonNull TextView textViewLegendCaption) {
    this.rootView = rootView;
    this.averageMarker = averageMarker;
    this.legendAverageGuideline = legendAverageGuideline;
    this.legendLayout = legendLayout;
    this.textViewAverageMarker = textViewAverageMarker;
    this.titleText = textViewLegendCaption;
  }

  @NonNull
  public static LegendAverageBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ImageView_avegae_marker;
      ImageView averageMarker = ViewBindings.findChildViewById(rootView, id);
      if (averageMarker == null) {
        break missingId;
      }

      id = R.id.legend_average_guideline;
      Guideline legendAverageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (legendAverageGuideline == null) {
        break missingId;
      }

      // The root is not searched for; a root that is not a ConstraintLayout throws
      // ClassCastException here, before the text lookups run.
      ConstraintLayout legendLayout = (ConstraintLayout) rootView;

      id = R.id.textView_avegae_marker;
      TextView textViewAverageMarker = ViewBindings.findChildViewById(rootView, id);
      if (textViewAverageMarker == null) {
        break missingId;
      }

      id = R.id.textView_legend_caption;
      TextView textViewLegendCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewLegendCaption == null) {
        break missingId;
      }

      return new LegendAverageBinding((ConstraintLayout) rootView, averageMarker,
          legendAverageGuideline, legendLayout, textViewAverageMarker, textViewLegendCaption);
    }
    // For example, with the marker image present but no guideline, id is legend_average_guideline
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
