/*
 * Binds the lightbox item layout to typed fields for two text views, a nested credit container, a
 * TabLayout indicator, a share image, a sponsored label and a ViewPager2. Both inflate overloads
 * create the item and pass it to bind. bind resolves seven children in a fixed order. It either
 * returns a binding with all of them set or throws a NullPointerException that names the first
 * missing id. This class only holds the TabLayout and the ViewPager2 side by side and does nothing
 * to link them.
 */
package com.zenlevia.lighbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenlevia.lighbox.R;

public final class ItemLightboxAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView imageNumber;

  @NonNull
  public final AppCompatTextView picCredit;

  /**
   * A ConstraintLayout found by its own id, separate from the root ConstraintLayout returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout picCreditLayout;

  @NonNull
  public final TabLayout progressIndicator;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final AppCompatTextView sponsoredTag;

  @NonNull
  public final ViewPager2 viewPager;

  private ItemLightboxAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView imageNumber, @NonNull AppCompatTextView picCredit,
      @NonNull ConstraintLayout picCreditLayout, @NonNull TabLayout progressIndicator,
      @NonNull AppCompatImageView shareButton, @NonNull AppCompatTextView sponsoredTag,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imageNumber = imageNumber;
    this.picCredit = picCredit;
    this.picCreditLayout = picCreditLayout;
    this.progressIndicator = progressIndicator;
    this.shareButton = shareButton;
    this.sponsoredTag = sponsoredTag;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLightboxAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLightboxAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the item layout and not the parent. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_lightbox_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLightboxAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Example: if picCredit and sponsoredTag are both absent, the break happens at picCredit, and
    // the message names R.id.picCredit.
    missingId: {
      id = R.id.imageNumber;
      AppCompatTextView imageNumber = rootView.findViewById(id);
      if (imageNumber == null) {
        break missingId;
      }

      id = R.id.picCredit;
      AppCompatTextView picCredit = rootView.findViewById(id);
      if (picCredit == null) {
        break missingId;
      }

      id = R.id.picCreditLayout;
      ConstraintLayout picCreditLayout = rootView.findViewById(id);
      if (picCreditLayout == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      TabLayout progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.shareButton;
      AppCompatImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.sponsoredTag;
      AppCompatTextView sponsoredTag = rootView.findViewById(id);
      if (sponsoredTag == null) {
        break missingId;
      }

      // The resource id is view_pager while the field is viewPager, so a rename in the layout must
      // be matched here.
      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new ItemLightboxAdapterBinding((ConstraintLayout) rootView, imageNumber, picCredit,
          picCreditLayout, progressIndicator, shareButton, sponsoredTag, viewPager);
    }
    // Runs only after a break, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
