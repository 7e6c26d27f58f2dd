/*
 * Turns a network info layout, a ConstraintLayout root with two images and thirteen text views,
 * into one object of typed references. The only entry is bind, which takes an already inflated
 * root. It looks up the fifteen children in a fixed order and either passes them all to the
 * private constructor or throws for the first one absent. No public field repeats the root; it is
 * reachable only through getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import ua.com.weldemex.wifiheatmap.R;

/**
 * A view binding implementation for a network info layout. 
 */
public final class NetworkInfoBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; every public field refers to a view found
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textBand;

  @NonNull
  public final TextView textDNS1;

  @NonNull
  public final TextView textExtIP;

  @NonNull
  public final TextView textGW;

  @NonNull
  public final TextView textIPaddr;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView42;

  @NonNull
  public final TextView textView52;

  @NonNull
  public final TextView textView57;

  @NonNull
  public final TextView textViewFrequency;

  @NonNull
  public final TextView textViewMAC;

  /**
   * Private, so instances exist only through bind, which has already rejected any null child.
   */
  private NetworkInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView18,
      @NonNull ImageView imageView4, @NonNull TextView textBand, @NonNull TextView textDNS1,
      @NonNull TextView textExtIP, @NonNull TextView textGW, @NonNull TextView textIPaddr,
      @NonNull TextView textView22, @NonNull TextView textView38, @NonNull TextView textView40,
      @NonNull TextView textView42, @NonNull TextView textView52, @NonNull TextView textView57,
      @NonNull TextView textViewFrequency, @NonNull TextView textViewMAC) {
    this.rootView = rootView;
    this.imageView18 = imageView18;
    this.imageView4 = imageView4;
    this.textBand = textBand;
    this.textDNS1 = textDNS1;
    this.textExtIP = textExtIP;
    this.textGW = textGW;
    this.textIPaddr = textIPaddr;
    this.textView22 = textView22;
    this.textView38 = textView38;
    this.textView40 = textView40;
    this.textView42 = textView42;
    this.textView52 = textView52;
    this.textView57 = textView57;
    this.textViewFrequency = textViewFrequency;
    this.textViewMAC = textViewMAC;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the inflated network info root; a view without these IDs among its
   * descendants ends in the exception below.
   */
  @NonNull
  public static NetworkInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Order matters only for the error: the message reports the first absent ID in this sequence,
    // so a layout lacking both textGW and textViewMAC names textGW.
    missingId: {
      id = R.id.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textBand;
      TextView textBand = ViewBindings.findChildViewById(rootView, id);
      if (textBand == null) {
        break missingId;
      }

      id = R.id.textDNS1;
      TextView textDNS1 = ViewBindings.findChildViewById(rootView, id);
      if (textDNS1 == null) {
        break missingId;
      }

      id = R.id.textExtIP;
      TextView textExtIP = ViewBindings.findChildViewById(rootView, id);
      if (textExtIP == null) {
        break missingId;
      }

      id = R.id.textGW;
      TextView textGW = ViewBindings.findChildViewById(rootView, id);
      if (textGW == null) {
        break missingId;
      }

      id = R.id.textIPaddr;
      TextView textIPaddr = ViewBindings.findChildViewById(rootView, id);
      if (textIPaddr == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = ViewBindings.findChildViewById(rootView, id);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      id = R.id.textView52;
      TextView textView52 = ViewBindings.findChildViewById(rootView, id);
      if (textView52 == null) {
        break missingId;
      }

      id = R.id.textView57;
      TextView textView57 = ViewBindings.findChildViewById(rootView, id);
      if (textView57 == null) {
        break missingId;
      }

      id = R.id.textViewFrequency;
      TextView textViewFrequency = ViewBindings.findChildViewById(rootView, id);
      if (textViewFrequency == null) {
        break missingId;
      }

      // textViewMAC is the last check; reaching the return means every earlier lookup returned a
      // view.
      id = R.id.textViewMAC;
      TextView textViewMAC = ViewBindings.findChildViewById(rootView, id);
      if (textViewMAC == null) {
        break missingId;
      }

      // The cast runs only after all fifteen lookups succeed, so a root of the wrong type surfaces
      // as ClassCastException rather than as a missing-view error.
      return new NetworkInfoBinding((ConstraintLayout) rootView, imageView18, imageView4, textBand,
          textDNS1, textExtIP, textGW, textIPaddr, textView22, textView38, textView40, textView42,
          textView52, textView57, textViewFrequency, textViewMAC);
    }
    // getResourceName gives the full package:id/name form of whichever ID the failed check left in
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
