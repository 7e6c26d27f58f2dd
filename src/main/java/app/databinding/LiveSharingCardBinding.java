/*
 * Binds a card view to its description text, open button and title, found by id in that order. The
 * first missing one stops the lookup, and a NullPointerException names it. Only bind is offered,
 * so the card comes from an already inflated layout, as when MainScrollingBinding binds it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import ua.com.weldemex.wifiheatmap.R;

/**
 * A view binding for the "live_sharing_card" layout.
 */
public final class LiveSharingCardBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView container;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button openButton;

  @NonNull
  public final TextView titleText;

  private LiveSharingCardBinding(@NonNull CardView rootView, @NonNull CardView container, @NonNull TextView descriptionText, @NonNull Button openButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.descriptionText = descriptionText;
    this.openButton = openButton;
    this.titleText = titleText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveSharingCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {

      // The card is its own container, so container and rootView are the same object and no lookup
      // is made. A root that isn't a CardView throws ClassCastException here.
      CardView container = (CardView) rootView;


      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }


      id = R.id.open_button;
      Button openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }


      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }


      return new LiveSharingCardBinding((CardView) rootView, container, descriptionText, openButton, titleText);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
