/*
 * Binds a donation layout: it looks up fourteen required children (a buy button, a header, three
 * option cards, a scroll view and eight more text views) and holds them as final fields. inflate
 * creates the tree with the parent used for layout parameters, then defers to bind; bind can also
 * be called on a tree inflated elsewhere. Lookups run in a fixed order, and the first missing
 * child stops the search and is reported by resource name in a NullPointerException. Several
 * public fields are named differently from the ids they come from, and the constructor maps each
 * id-named parameter onto its field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;
import ua.com.weldemex.wifiheatmap.R;

public final class FragmentDonateBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buyButton;

  @NonNull
  public final TextView donateHeader;

  @NonNull
  public final CardView removeAdsOption;

  @NonNull
  public final CardView premiumOption;

  @NonNull
  public final CardView watchAdOption;

  @NonNull
  public final ScrollView donateScrollView;

  @NonNull
  public final TextView tvDonateItem;

  @NonNull
  public final TextView removeAdsPriceText;

  @NonNull
  public final TextView removeAdsPurchasedText;

  @NonNull
  public final TextView tvDonateItem14;

  @NonNull
  public final TextView premiumPriceText;

  @NonNull
  public final TextView premiumPurchasedText;

  @NonNull
  public final TextView tvDonateItem31;

  @NonNull
  public final TextView tvDonateItem33;

  /**
   * Parameters arrive in lookup order and are named after their ids. donateitem1, donateitem2 and
   * donateitem3 become removeAdsOption, premiumOption and watchAdOption. tvdonateitem11, 13, 21
   * and 23 become the remove-ads and premium price and purchased texts.
   */
  private FragmentDonateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton donateButtonBuy, @NonNull TextView donateHeader,
      @NonNull CardView donateItem1, @NonNull CardView donateItem2, @NonNull CardView donateItem3,
      @NonNull ScrollView donateScrollView, @NonNull TextView tvDonateItem,
      @NonNull TextView tvDonateItem11, @NonNull TextView tvDonateItem13,
      @NonNull TextView tvDonateItem14, @NonNull TextView tvDonateItem21,
      @NonNull TextView tvDonateItem23, @NonNull TextView tvDonateItem31,
      @NonNull TextView tvDonateItem33) {
    this.rootView = rootView;
    // The button found under donatebuttonbuy is exposed as buyButton. Renaming a field here does
    // not change which id fills it; only the lookup in bind decides that.
    this.buyButton = donateButtonBuy;
    this.donateHeader = donateHeader;
    this.removeAdsOption = donateItem1;
    this.premiumOption = donateItem2;
    this.watchAdOption = donateItem3;
    this.donateScrollView = donateScrollView;
    this.tvDonateItem = tvDonateItem;
    this.removeAdsPriceText = tvDonateItem11;
    this.removeAdsPurchasedText = tvDonateItem13;
    this.tvDonateItem14 = tvDonateItem14;
    this.premiumPriceText = tvDonateItem21;
    this.premiumPurchasedText = tvDonateItem23;
    this.tvDonateItem31 = tvDonateItem31;
    this.tvDonateItem33 = tvDonateItem33;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout parameters to the root. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_donate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDonateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the constructor call and falls to the throw, with id
    // left on the lookup that failed.
    missingId: {
      id = R.id.donatebuttonbuy;
      MaterialButton donateButtonBuy = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonBuy == null) {
        break missingId;
      }

      id = R.id.donateheader;
      TextView donateHeader = ViewBindings.findChildViewById(rootView, id);
      if (donateHeader == null) {
        break missingId;
      }

      // The option cards are checked in the order 1, 2, 3. If donateitem2 is absent, the exception
      // names donateitem2 even if later views are missing too, because the search stops at the
      // first gap.
      id = R.id.donateitem1;
      CardView donateItem1 = ViewBindings.findChildViewById(rootView, id);
      if (donateItem1 == null) {
        break missingId;
      }

      id = R.id.donateitem2;
      CardView donateItem2 = ViewBindings.findChildViewById(rootView, id);
      if (donateItem2 == null) {
        break missingId;
      }

      id = R.id.donateitem3;
      CardView donateItem3 = ViewBindings.findChildViewById(rootView, id);
      if (donateItem3 == null) {
        break missingId;
      }

      id = R.id.donatescrollview;
      ScrollView donateScrollView = ViewBindings.findChildViewById(rootView, id);
      if (donateScrollView == null) {
        break missingId;
      }

      id = R.id.tvdonateitem;
      TextView tvDonateItem = ViewBindings.findChildViewById(rootView, id);
      if (tvDonateItem == null) {
        break missingId;
      }

      id = R.id.tvdonateitem11;
      TextView tvDonateItem11 = ViewBindings.findChildViewById(rootView, id);
      if (tvDonateItem11 == null) {
        break missingId;
      }

      id = R.id.tvdonateitem13;
      TextView tvDonateItem13 = ViewBindings.findChildViewById(rootView, id);
      if (tvDonateItem13 == null) {
        break missingId;
      }

      id = R.id.tvdonateitem14;
      TextView tvDonateItem14 = ViewBindings.findChildViewById(rootView, id);
      if (tvDonateItem14 == null) {
        break missingId;
      }

      id = R.id.tvdonateitem21;
      TextView tvDonateItem21 = ViewBindings.findChildViewById(rootView, id);
      if (tvDonateItem21 == null) {
        break missingId;
      }

      id = R.id.tvdonateitem23;
      TextView tvDonateItem23 = ViewBindings.findChildViewById(rootView, id);
      if (tvDonateItem23 == null) {
        break missingId;
      }

      id = R.id.tvdonateitem31;
      TextView tvDonateItem31 = ViewBindings.findChildViewById(rootView, id);
      if (tvDonateItem31 == null) {
        break missingId;
      }

      id = R.id.tvdonateitem33;
      TextView tvDonateItem33 = ViewBindings.findChildViewById(rootView, id);
      if (tvDonateItem33 == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Most parameters share the TextView
      // type, so swapping two of them would still compile and would put the wrong view in a field
      // such as premiumPriceText.
      return new FragmentDonateBinding((ConstraintLayout) rootView, donateButtonBuy, donateHeader,
          donateItem1, donateItem2, donateItem3, donateScrollView, tvDonateItem, tvDonateItem11,
          tvDonateItem13, tvDonateItem14, tvDonateItem21, tvDonateItem23, tvDonateItem31,
          tvDonateItem33);
    }
    // getResourceName gives the package:type/entry name of the last id tried, which is the first
    // required view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
