/*
 * Binds a live landing layout with a button, two card views, an edit text, four image views and
 * four text views, plus the root itself as container. inflate builds the tree and delegates to
 * bind, which checks every required child in a fixed order and throws a NullPointerException
 * naming the first missing id. Several ids come in pairs, one of them with a _1 suffix, and the
 * suffix becomes a trailing 1 in the field names. For example, imageView5_1 fills imageView51 and
 * textView30_1 fills textView301.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import ua.com.weldemex.wifiheatmap.R;

public final class FragmentLiveLandingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button2;

  @NonNull
  public final CardView cvShare;

  @NonNull
  public final CardView cvView;

  @NonNull
  public final EditText editTextTextPersonName;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView51;

  @NonNull
  public final ImageView imageViewInetMore2;

  @NonNull
  public final ImageView imageViewInetMore21;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView291;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView301;

  /**
   * Parameters follow the lookup order in bind, with container between the edit text and the first
   * image view because it is taken at that point.
   */
  private FragmentLiveLandingBinding(@NonNull ConstraintLayout rootView, @NonNull Button button2,
      @NonNull CardView cvShare, @NonNull CardView cvView,
      @NonNull EditText editTextTextPersonName, @NonNull ConstraintLayout container,
      @NonNull ImageView imageView5, @NonNull ImageView imageView51,
      @NonNull ImageView imageViewInetMore2, @NonNull ImageView imageViewInetMore21,
      @NonNull TextView textView29, @NonNull TextView textView291, @NonNull TextView textView30,
      @NonNull TextView textView301) {
    this.rootView = rootView;
    this.button2 = button2;
    this.cvShare = cvShare;
    this.cvView = cvView;
    this.editTextTextPersonName = editTextTextPersonName;
    this.container = container;
    this.imageView5 = imageView5;
    this.imageView51 = imageView51;
    this.imageViewInetMore2 = imageViewInetMore2;
    this.imageViewInetMore21 = imageViewInetMore21;
    this.textView29 = textView29;
    this.textView291 = textView291;
    this.textView30 = textView30;
    this.textView301 = textView301;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still gives the root layout parameters from parent. The attach step
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveLandingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the return and falls to the throw, where id names
    // the lookup that failed.
    missingId: {
      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.cv_share;
      CardView cvShare = ViewBindings.findChildViewById(rootView, id);
      if (cvShare == null) {
        break missingId;
      }

      id = R.id.cv_view;
      CardView cvView = ViewBindings.findChildViewById(rootView, id);
      if (cvView == null) {
        break missingId;
      }

      id = R.id.editTextTextPersonName;
      EditText editTextTextPersonName = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPersonName == null) {
        break missingId;
      }

      // container is a cast of the root itself, so it needs no id and is the same object getRoot
      // returns. A non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      // imageView5 and imageView5_1 are separate ids. If only the suffixed one is absent, the
      // exception names imageView5_1, not imageView5.
      id = R.id.imageView5_1;
      ImageView imageView51 = ViewBindings.findChildViewById(rootView, id);
      if (imageView51 == null) {
        break missingId;
      }

      id = R.id.imageView_inet_more2;
      ImageView imageViewInetMore2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInetMore2 == null) {
        break missingId;
      }

      id = R.id.imageView_inet_more2_1;
      ImageView imageViewInetMore21 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInetMore21 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      // textView29_1 is looked up independently of textView29, and each id fills its own field.
      id = R.id.textView29_1;
      TextView textView291 = ViewBindings.findChildViewById(rootView, id);
      if (textView291 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView30_1;
      TextView textView301 = ViewBindings.findChildViewById(rootView, id);
      if (textView301 == null) {
        break missingId;
      }

      // The paired fields sit next to each other in the argument list. Since the pairs share a
      // type, swapping textView29 and textView291 would compile but bind the wrong views.
      return new FragmentLiveLandingBinding((ConstraintLayout) rootView, button2, cvShare, cvView,
          editTextTextPersonName, container, imageView5, imageView51, imageViewInetMore2,
          imageViewInetMore21, textView29, textView291, textView30, textView301);
    }
    // getResourceName gives the full package:type/entry form of the id that failed, appended to
    // the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
