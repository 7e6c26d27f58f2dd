/*
 * Gives typed access to the views of the fragment_live_share layout, so callers need no repeated
 * id lookups. A caller either calls inflate, which builds the layout and passes its new root to
 * bind, or calls bind directly on a root that is already inflated. bind finds each child by id in
 * a fixed order and wraps the two included graph cards in their own GraphCardBinding objects. If
 * any child is absent, it throws an error that names that child's resource id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ua.com.weldemex.wifiheatmap.R;

public final class FragmentLiveShareBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CardView cvShare;

  /**
   * Nested binding for the card found under cv_signal_new; that card's graph and header are
   * reached through it.
   */
  @NonNull
  public final GraphCardBinding cvSignalNew;

  @NonNull
  public final GraphCardBinding cvSpeedNew;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child, so changes
   * made through container act on the whole fragment layout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView30;

  private FragmentLiveShareBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull CardView cvShare, @NonNull GraphCardBinding cvSignalNew,
      @NonNull GraphCardBinding cvSpeedNew, @NonNull ConstraintLayout container,
      @NonNull LottieAnimationView lottieAnimation, @NonNull TextView textView29,
      @NonNull TextView textView30) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.cvShare = cvShare;
    this.cvSignalNew = cvSignalNew;
    this.cvSpeedNew = cvSpeedNew;
    this.container = container;
    this.lottieAnimation = lottieAnimation;
    this.textView29 = textView29;
    this.textView30 = textView30;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // without adding the view, so bind always receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_live_share, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite its annotation, or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveShareBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.cv_share;
      CardView cvShare = ViewBindings.findChildViewById(rootView, id);
      if (cvShare == null) {
        break missingId;
      }

      id = R.id.cv_signal_new;
      View cvSignalNew = ViewBindings.findChildViewById(rootView, id);
      if (cvSignalNew == null) {
        break missingId;
      }
      // A card that lacks its own graph or tvHeader child makes GraphCardBinding.bind throw with
      // that child's id, not with cv_signal_new.
      GraphCardBinding binding_cvSignalNew = GraphCardBinding.bind(cvSignalNew);

      id = R.id.cv_speed_new;
      View cvSpeedNew = ViewBindings.findChildViewById(rootView, id);
      if (cvSpeedNew == null) {
        break missingId;
      }
      GraphCardBinding binding_cvSpeedNew = GraphCardBinding.bind(cvSpeedNew);

      // Throws ClassCastException if the layout root is not a ConstraintLayout; no lookup happens
      // here, so id keeps its previous value.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.lottie_animation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      return new FragmentLiveShareBinding((ConstraintLayout) rootView, checkBox, cvShare,
          binding_cvSignalNew, binding_cvSpeedNew, container, lottieAnimation, textView29,
          textView30);
    }
    // Reached only through a break, with id still holding the first id not found; for example,
    // textView29 if every earlier view was present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
