/*
 * Binds the ad slot row layout, whose root is a ConstraintLayout, to typed fields for an
 * AdManagerAdView and a text label. Both inflate overloads create the row and delegate to bind.
 * bind checks the ad view first and the label second, and stops at the first one that is absent.
 */
package com.zenlevia.lighbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.zenlevia.lighbox.R;

public final class ItemAdSlotLightboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdManagerAdView adManagerAdView;

  @NonNull
  public final AppCompatTextView advertisemeTextView;

  private ItemAdSlotLightboxBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemAdSlotLightboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdSlotLightboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the row itself. With attachToParent true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.item_ad_slot_lightbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdSlotLightboxBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If both views are missing, the exception names the ad view id
    // and not the label's id.
    missingId: {
      id = R.id.adManagerAdView;
      AdManagerAdView adManagerAdView = rootView.findViewById(id);
      if (adManagerAdView == null) {
        break missingId;
      }

      id = R.id.advertisemeTextView;
      AppCompatTextView advertisemeTextView = rootView.findViewById(id);
      if (advertisemeTextView == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a ConstraintLayout.
      return new ItemAdSlotLightboxBinding((ConstraintLayout) rootView, adManagerAdView,
          advertisemeTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
