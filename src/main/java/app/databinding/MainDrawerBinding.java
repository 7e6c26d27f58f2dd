/*
 * Binds the main screen drawer layout, whose DrawerLayout root holds a navigation view, two banner
 * blocks, images, texts and a nested section bound through FcmBinding. Callers either use one of
 * the two inflate overloads, both ending in bind, or pass an inflated root to bind directly. bind
 * checks each child in a fixed order and delegates the nested section to FcmBinding.bind. The
 * returned instance exposes its root both from getRoot and through the drawerLayout field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBindings;
import ua.com.weldemex.wifiheatmap.R;

/**
 * A view binding implementation for "menuloader_mainscren" layout. 
 */
public final class MainDrawerBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ConstraintLayout arWifiBanner;

  @NonNull
  public final ConstraintLayout arWifiBanner2;

  /**
   * A binding object for the nested section, not a plain view; bind fills it from FcmBinding.bind.
   */
  @NonNull
  public final FcmBinding fcm;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView72;

  /**
   * Same DrawerLayout as the private root.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView mainNavView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView92;

  @NonNull
  public final TextView tvNavviewVerName;

  private MainDrawerBinding(@NonNull DrawerLayout rootView, @NonNull ConstraintLayout arWifiBanner,
      @NonNull ConstraintLayout arWifiBanner2, @NonNull FcmBinding fcm,
      @NonNull ImageView imageView7, @NonNull ImageView imageView72,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView mainNavView,
      @NonNull TextView textView10, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull TextView textView92, @NonNull TextView tvNavviewVerName) {
    this.rootView = rootView;
    this.arWifiBanner = arWifiBanner;
    this.arWifiBanner2 = arWifiBanner2;
    this.fcm = fcm;
    this.imageView7 = imageView7;
    this.imageView72 = imageView72;
    this.drawerLayout = drawerLayout;
    this.mainNavView = mainNavView;
    this.textView10 = textView10;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView92 = textView92;
    this.tvNavviewVerName = tvNavviewVerName;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout attributes are not turned into layout params, so
    // the caller supplies them when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own DrawerLayout root, which bind needs; passing
    // true would return the parent instead.
    View root = inflater.inflate(R.layout.menuloader_mainscren, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDrawerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Example: if the first banner is present but ar_wifi_banner2 is not, id is left at
    // R.id.ar_wifi_banner2 and the throw below names that resource.
    missingId: {
      id = R.id.ar_wifi_banner;
      ConstraintLayout arWifiBanner = ViewBindings.findChildViewById(rootView, id);
      if (arWifiBanner == null) {
        break missingId;
      }

      id = R.id.ar_wifi_banner2;
      ConstraintLayout arWifiBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (arWifiBanner2 == null) {
        break missingId;
      }

      id = R.id.fcm;
      View fcm = ViewBindings.findChildViewById(rootView, id);
      if (fcm == null) {
        break missingId;
      }
      // The nested section is bound as soon as its root is found, before the remaining lookups;
      // anything FcmBinding.bind throws leaves this method directly, outside the missing-id
      // handling.
      FcmBinding binding_fcm = FcmBinding.bind(fcm);

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView72;
      ImageView imageView72 = ViewBindings.findChildViewById(rootView, id);
      if (imageView72 == null) {
        break missingId;
      }

      // The root is cast, not searched, because lookups cover only its children; a root that is
      // not a DrawerLayout throws ClassCastException here, after the first five checks have
      // passed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.main_nav_view;
      NavigationView mainNavView = ViewBindings.findChildViewById(rootView, id);
      if (mainNavView == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textView92;
      TextView textView92 = ViewBindings.findChildViewById(rootView, id);
      if (textView92 == null) {
        break missingId;
      }

      id = R.id.tv_navview_ver_name;
      TextView tvNavviewVerName = ViewBindings.findChildViewById(rootView, id);
      if (tvNavviewVerName == null) {
        break missingId;
      }

      // drawerLayout fills both the private root and the public drawerLayout field.
      return new MainDrawerBinding(drawerLayout, arWifiBanner, arWifiBanner2,
          binding_fcm, imageView7, imageView72, drawerLayout, mainNavView, textView10, textView8,
          textView9, textView92, tvNavviewVerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
