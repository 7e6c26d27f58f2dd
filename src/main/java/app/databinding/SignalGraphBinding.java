/*
 * Binds a signal graph layout into typed references: a graph, four circular progress indicators, a
 * radio group and two radio buttons, six text views, a divider and a guideline under a
 * ConstraintLayout root. The caller inflates the layout and passes its root to bind. bind checks
 * sixteen children in a fixed order and either builds the instance or throws naming the first
 * missing ID. The root is also exposed as the public layoutContainer field.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.jjoe64.graphview.GraphView;

import androidx.viewbinding.ViewBindings;
import ua.com.weldemex.wifiheatmap.R;

/**
 * A view binding implementation for a layout with a signal graph. 
 */
public final class SignalGraphBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers get no widget-specific methods from it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final GraphView graphHeader;

  @NonNull
  public final Guideline guideline;

  /**
   * Same object as the private root; bind casts the root once for this field and again for the
   * root argument.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final RadioButton lte;

  @NonNull
  public final CircularProgressIndicator nuProgressbgsignal;

  @NonNull
  public final CircularProgressIndicator nuProgressbgspeed;

  @NonNull
  public final CircularProgressIndicator progresssignal;

  @NonNull
  public final CircularProgressIndicator progressspeed;

  @NonNull
  public final TextView textMcsCaption2;

  @NonNull
  public final TextView textSignalCaption;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  /**
   * Found independently of lte and wifi; bind does not check how these three relate in the layout.
   */
  @NonNull
  public final RadioGroup toggle;

  @NonNull
  public final TextView txtMCS;

  @NonNull
  public final TextView txtRSSI;

  @NonNull
  public final RadioButton wifi;

  /**
   * Private, so instances come only from bind, which passes every child already checked for null.
   */
  private SignalGraphBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull GraphView graphHeader, @NonNull Guideline guideline,
      @NonNull ConstraintLayout layoutContainer, @NonNull RadioButton lte,
      @NonNull CircularProgressIndicator nuProgressbgsignal,
      @NonNull CircularProgressIndicator nuProgressbgspeed,
      @NonNull CircularProgressIndicator progresssignal,
      @NonNull CircularProgressIndicator progressspeed, @NonNull TextView textMcsCaption2,
      @NonNull TextView textSignalCaption, @NonNull TextView textView25,
      @NonNull TextView textView26, @NonNull RadioGroup toggle, @NonNull TextView txtMCS,
      @NonNull TextView txtRSSI, @NonNull RadioButton wifi) {
    this.rootView = rootView;
    this.divider = divider;
    this.graphHeader = graphHeader;
    this.guideline = guideline;
    this.layoutContainer = layoutContainer;
    this.lte = lte;
    this.nuProgressbgsignal = nuProgressbgsignal;
    this.nuProgressbgspeed = nuProgressbgspeed;
    this.progresssignal = progresssignal;
    this.progressspeed = progressspeed;
    this.textMcsCaption2 = textMcsCaption2;
    this.textSignalCaption = textSignalCaption;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.toggle = toggle;
    this.txtMCS = txtMCS;
    this.txtRSSI = txtRSSI;
    this.wifi = wifi;
  }

  @NonNull
  public static SignalGraphBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Example: with divider, graph_header and guideline4 present but lte absent, the break leaves
    // id at R.id.lte and the exception names that resource.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.graph_header;
      GraphView graphHeader = ViewBindings.findChildViewById(rootView, id);
      if (graphHeader == null) {
        break missingId;
      }

      // The lookup uses guideline4 although the result is stored as guideline; renaming the layout
      // ID without this line makes the check fail.
      id = R.id.guideline4;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Cast, not looked up, because child lookups do not match the root itself; a root that is
      // not a ConstraintLayout throws ClassCastException here after three checks, outside the
      // missing-ID path.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.lte;
      RadioButton lte = ViewBindings.findChildViewById(rootView, id);
      if (lte == null) {
        break missingId;
      }

      id = R.id.nu_progressbgsignal;
      CircularProgressIndicator nuProgressbgsignal = ViewBindings.findChildViewById(rootView, id);
      if (nuProgressbgsignal == null) {
        break missingId;
      }

      id = R.id.nu_progressbgspeed;
      CircularProgressIndicator nuProgressbgspeed = ViewBindings.findChildViewById(rootView, id);
      if (nuProgressbgspeed == null) {
        break missingId;
      }

      id = R.id.progresssignal;
      CircularProgressIndicator progresssignal = ViewBindings.findChildViewById(rootView, id);
      if (progresssignal == null) {
        break missingId;
      }

      id = R.id.progressspeed;
      CircularProgressIndicator progressspeed = ViewBindings.findChildViewById(rootView, id);
      if (progressspeed == null) {
        break missingId;
      }

      id = R.id.text_mcs_caption2;
      TextView textMcsCaption2 = ViewBindings.findChildViewById(rootView, id);
      if (textMcsCaption2 == null) {
        break missingId;
      }

      id = R.id.text_signal_caption;
      TextView textSignalCaption = ViewBindings.findChildViewById(rootView, id);
      if (textSignalCaption == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.toggle;
      RadioGroup toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.txtMCS;
      TextView txtMCS = ViewBindings.findChildViewById(rootView, id);
      if (txtMCS == null) {
        break missingId;
      }

      id = R.id.txtRSSI;
      TextView txtRSSI = ViewBindings.findChildViewById(rootView, id);
      if (txtRSSI == null) {
        break missingId;
      }

      id = R.id.wifi;
      RadioButton wifi = ViewBindings.findChildViewById(rootView, id);
      if (wifi == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root; it is the same object as
      // layoutContainer.
      return new SignalGraphBinding((ConstraintLayout) rootView, divider, graphHeader, guideline,
          layoutContainer, lte, nuProgressbgsignal, nuProgressbgspeed, progresssignal,
          progressspeed, textMcsCaption2, textSignalCaption, textView25, textView26, toggle,
          txtMCS, txtRSSI, wifi);
    }
    // id still holds the last assigned ID, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
