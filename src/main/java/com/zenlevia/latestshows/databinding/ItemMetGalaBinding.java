/*
 * Binds the item_met_gala layout, a ConstraintLayout root with four text views, two images and two
 * overlay layouts, to typed fields. It is used on its own through inflate and also as the nested
 * metGalaItem binding of the fragment layout, whose bind calls this bind on the child it found.
 * bind checks eight ids below the root in a fixed order and throws a NullPointerException naming
 * the first absent one. The root itself is cast, not searched, and is exposed both through getRoot
 * and through metGalaItem.
 */
package com.zenlevia.latestshows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.latestshows.R;

public final class ItemMetGalaBinding implements ViewBinding {
  /**
   * Root of the layout; it is the same object as the public metGalaItem field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView brandName;

  @NonNull
  public final AppCompatTextView browseExperience;

  @NonNull
  public final AppCompatImageView metGalaImage;

  /**
   * Holds the root itself, not a child, so setting anything on it affects the whole item.
   */
  @NonNull
  public final ConstraintLayout metGalaItem;

  @NonNull
  public final AppCompatTextView nowIndicatorButton;

  @NonNull
  public final ConstraintLayout overlayBackground;

  @NonNull
  public final ConstraintLayout overlayBackgroundTop;

  @NonNull
  public final AppCompatImageView sponsorImage;

  @NonNull
  public final AppCompatTextView sponsoredBy;

  private ItemMetGalaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView brandName, @NonNull AppCompatTextView browseExperience,
      @NonNull AppCompatImageView metGalaImage, @NonNull ConstraintLayout metGalaItem,
      @NonNull AppCompatTextView nowIndicatorButton, @NonNull ConstraintLayout overlayBackground,
      @NonNull ConstraintLayout overlayBackgroundTop, @NonNull AppCompatImageView sponsorImage,
      @NonNull AppCompatTextView sponsoredBy) {
    this.rootView = rootView;
    this.brandName = brandName;
    this.browseExperience = browseExperience;
    this.metGalaImage = metGalaImage;
    this.metGalaItem = metGalaItem;
    this.nowIndicatorButton = nowIndicatorButton;
    this.overlayBackground = overlayBackground;
    this.overlayBackgroundTop = overlayBackgroundTop;
    this.sponsorImage = sponsorImage;
    this.sponsoredBy = sponsoredBy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMetGalaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMetGalaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is done below, and with
    // attachToParent true it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_met_gala, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMetGalaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookup order decides the reported id. If browseExperience and sponsoredBy are both
      // missing, the message names browseExperience, and the later views are never searched.
      id = R.id.brandName;
      AppCompatTextView brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      id = R.id.browseExperience;
      AppCompatTextView browseExperience = ViewBindings.findChildViewById(rootView, id);
      if (browseExperience == null) {
        break missingId;
      }

      id = R.id.metGalaImage;
      AppCompatImageView metGalaImage = ViewBindings.findChildViewById(rootView, id);
      if (metGalaImage == null) {
        break missingId;
      }

      // metGalaItem is the root, so it is cast directly, because findChildViewById would not match
      // the root itself. No id is set for it, so the error path can never name it.
      ConstraintLayout metGalaItem = (ConstraintLayout) rootView;

      id = R.id.nowIndicatorButton;
      AppCompatTextView nowIndicatorButton = ViewBindings.findChildViewById(rootView, id);
      if (nowIndicatorButton == null) {
        break missingId;
      }

      id = R.id.overlayBackground;
      ConstraintLayout overlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (overlayBackground == null) {
        break missingId;
      }

      // overlayBackgroundTop is a separate required id from overlayBackground; the layout must
      // contain both.
      id = R.id.overlayBackgroundTop;
      ConstraintLayout overlayBackgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (overlayBackgroundTop == null) {
        break missingId;
      }

      id = R.id.sponsorImage;
      AppCompatImageView sponsorImage = ViewBindings.findChildViewById(rootView, id);
      if (sponsorImage == null) {
        break missingId;
      }

      id = R.id.sponsoredBy;
      AppCompatTextView sponsoredBy = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredBy == null) {
        break missingId;
      }

      // The cast here fails with ClassCastException if the root is not a ConstraintLayout, and
      // only after all eight lookups succeed.
      return new ItemMetGalaBinding((ConstraintLayout) rootView, brandName, browseExperience,
          metGalaImage, metGalaItem, nowIndicatorButton, overlayBackground, overlayBackgroundTop,
          sponsorImage, sponsoredBy);
    }
    // id holds the failed lookup and is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // When this bind runs nested, this exception propagates out of the fragment binding's bind
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
