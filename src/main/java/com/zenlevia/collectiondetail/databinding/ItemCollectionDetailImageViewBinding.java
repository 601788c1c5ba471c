/*
 * Wraps one inflated item layout holding an image, a video view, a play icon and a Lottie progress
 * animation, and gives typed references to each. Callers either inflate the layout through one of
 * the two inflate methods or pass an already inflated view to bind. Both paths end in bind, which
 * looks up every child by ID and builds the holder only if all four are present. The fields are
 * final, so a binding keeps the views it found when it was built.
 */
package com.zenlevia.collectiondetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlevia.collectiondetail.R;

public final class ItemCollectionDetailImageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView collectionImage;

  @NonNull
  public final VideoView collectionVideo;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LottieAnimationView rvProgressBar;

  private ItemCollectionDetailImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView collectionImage, @NonNull VideoView collectionVideo,
      @NonNull ImageView ivPlay, @NonNull LottieAnimationView rvProgressBar) {
    this.rootView = rootView;
    this.collectionImage = collectionImage;
    this.collectionVideo = collectionVideo;
    this.ivPlay = ivPlay;
    this.rvProgressBar = rvProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionDetailImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no layout params from a parent
    // and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionDetailImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false here and done by hand below, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_collection_detail_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionDetailImageViewBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing one can be reported.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // names the missing view. Lookups run in field order, so only the first absent view is
    // reported.
    missingId: {
      id = R.id.collectionImage;
      AppCompatImageView collectionImage = ViewBindings.findChildViewById(rootView, id);
      if (collectionImage == null) {
        break missingId;
      }

      id = R.id.collectionVideo;
      VideoView collectionVideo = ViewBindings.findChildViewById(rootView, id);
      if (collectionVideo == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.rvProgressBar;
      LottieAnimationView rvProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rvProgressBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new ItemCollectionDetailImageViewBinding((ConstraintLayout) rootView, collectionImage,
          collectionVideo, ivPlay, rvProgressBar);
    }
    // getResourceName turns the numeric ID into its full resource name, of the form
    // package:id/iv_play, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
