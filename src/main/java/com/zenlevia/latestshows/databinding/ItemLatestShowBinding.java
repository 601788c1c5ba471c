/*
 * Binds the item_latest_show layout, a ConstraintLayout holding two text views, an image and an
 * overlay layout, to typed fields. inflate hands its new root to bind. bind finds the four
 * children by id below the root in a fixed order and throws a NullPointerException naming the
 * first one absent. The root is exposed twice, through getRoot and through the latestShowItem
 * field.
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

public final class ItemLatestShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView brandName;

  @NonNull
  public final AppCompatImageView fashionShowImage;

  /**
   * The same object as rootView; it is the only public field that gives the root directly.
   */
  @NonNull
  public final ConstraintLayout latestShowItem;

  @NonNull
  public final ConstraintLayout overlayBackground;

  @NonNull
  public final AppCompatTextView seasonName;

  private ItemLatestShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView brandName, @NonNull AppCompatImageView fashionShowImage,
      @NonNull ConstraintLayout latestShowItem, @NonNull ConstraintLayout overlayBackground,
      @NonNull AppCompatTextView seasonName) {
    this.rootView = rootView;
    this.brandName = brandName;
    this.fashionShowImage = fashionShowImage;
    this.latestShowItem = latestShowItem;
    this.overlayBackground = overlayBackground;
    this.seasonName = seasonName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLatestShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLatestShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_latest_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLatestShowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.brandName;
      AppCompatTextView brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      id = R.id.fashionShowImage;
      AppCompatImageView fashionShowImage = ViewBindings.findChildViewById(rootView, id);
      if (fashionShowImage == null) {
        break missingId;
      }

      // latestShowItem is the root itself, so it is taken by cast rather than looked up, because
      // findChildViewById searches only below the root. id is not set here, so a missing-id report
      // can never name it.
      ConstraintLayout latestShowItem = (ConstraintLayout) rootView;

      id = R.id.overlayBackground;
      ConstraintLayout overlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (overlayBackground == null) {
        break missingId;
      }

      id = R.id.seasonName;
      AppCompatTextView seasonName = ViewBindings.findChildViewById(rootView, id);
      if (seasonName == null) {
        break missingId;
      }

      return new ItemLatestShowBinding((ConstraintLayout) rootView, brandName, fashionShowImage,
          latestShowItem, overlayBackground, seasonName);
    }
    // With seasonName absent after the three earlier views were found, id is R.id.seasonName and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
