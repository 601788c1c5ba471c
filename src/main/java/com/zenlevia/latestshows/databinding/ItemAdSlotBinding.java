/*
 * Binds the two views of the item_ad_slot layout, an AdManagerAdView and a text view, to fields of
 * a holder rooted at a ConstraintLayout. inflate creates the layout and passes its root to bind.
 * bind looks up adManagerAdView and then advertisemeTextView below the root, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.zenlevia.latestshows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.zenlevia.latestshows.R;

public final class ItemAdSlotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdManagerAdView adManagerAdView;

  @NonNull
  public final AppCompatTextView advertisemeTextView;

  private ItemAdSlotBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdManagerAdView adManagerAdView,
      @NonNull AppCompatTextView advertisemeTextView) {
    this.rootView = rootView;
    this.adManagerAdView = adManagerAdView;
    this.advertisemeTextView = advertisemeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdSlotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root carries no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_ad_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdSlotBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // If both views are missing, the message names adManagerAdView, since it is looked up first.
      id = R.id.adManagerAdView;
      AdManagerAdView adManagerAdView = ViewBindings.findChildViewById(rootView, id);
      if (adManagerAdView == null) {
        break missingId;
      }

      id = R.id.advertisemeTextView;
      AppCompatTextView advertisemeTextView = ViewBindings.findChildViewById(rootView, id);
      if (advertisemeTextView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type fails with
      // ClassCastException here.
      return new ItemAdSlotBinding((ConstraintLayout) rootView, adManagerAdView,
          advertisemeTextView);
    }
    // id holds the lookup that failed, and its resource name is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
