/*
 * Binds the item_try_on_collection layout, a ConstraintLayout root with a Guideline, a
 * MaterialButton, an image and four text views, to typed fields. inflate creates the layout and
 * passes its root to bind. The fragment binding also calls bind on its tryOnItem child, so the
 * same checks apply there. bind looks up seven ids below the root in a fixed order and throws a
 * NullPointerException naming the first one absent. The root is cast, not searched, and is exposed
 * through both getRoot and tryOnItem.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenlevia.latestshows.R;

public final class ItemTryOnCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout helper that only positions constraints and draws nothing. It
   * is still required, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView newLabel;

  @NonNull
  public final MaterialButton outlinedButton;

  @NonNull
  public final AppCompatTextView poweredBy;

  @NonNull
  public final AppCompatImageView tryOnImage;

  /**
   * The same object as rootView, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout tryOnItem;

  @NonNull
  public final AppCompatTextView tryOnTheCollection;

  @NonNull
  public final AppCompatTextView tryOnTheCollectionMessage;

  private ItemTryOnCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatTextView newLabel,
      @NonNull MaterialButton outlinedButton, @NonNull AppCompatTextView poweredBy,
      @NonNull AppCompatImageView tryOnImage, @NonNull ConstraintLayout tryOnItem,
      @NonNull AppCompatTextView tryOnTheCollection,
      @NonNull AppCompatTextView tryOnTheCollectionMessage) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.newLabel = newLabel;
    this.outlinedButton = outlinedButton;
    this.poweredBy = poweredBy;
    this.tryOnImage = tryOnImage;
    this.tryOnItem = tryOnItem;
    this.tryOnTheCollection = tryOnTheCollection;
    this.tryOnTheCollectionMessage = tryOnTheCollectionMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTryOnCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTryOnCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_try_on_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTryOnCollectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Only the first missing id in this order is reported. If guideline and poweredBy are both
      // absent, the message names guideline.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.newLabel;
      AppCompatTextView newLabel = ViewBindings.findChildViewById(rootView, id);
      if (newLabel == null) {
        break missingId;
      }

      id = R.id.outlinedButton;
      MaterialButton outlinedButton = ViewBindings.findChildViewById(rootView, id);
      if (outlinedButton == null) {
        break missingId;
      }

      id = R.id.poweredBy;
      AppCompatTextView poweredBy = ViewBindings.findChildViewById(rootView, id);
      if (poweredBy == null) {
        break missingId;
      }

      id = R.id.tryOnImage;
      AppCompatImageView tryOnImage = ViewBindings.findChildViewById(rootView, id);
      if (tryOnImage == null) {
        break missingId;
      }

      // tryOnItem is the root, so it is cast rather than looked up, because findChildViewById
      // skips the root. Its id can therefore never appear in the error message.
      ConstraintLayout tryOnItem = (ConstraintLayout) rootView;

      id = R.id.tryOnTheCollection;
      AppCompatTextView tryOnTheCollection = ViewBindings.findChildViewById(rootView, id);
      if (tryOnTheCollection == null) {
        break missingId;
      }

      id = R.id.tryOnTheCollectionMessage;
      AppCompatTextView tryOnTheCollectionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tryOnTheCollectionMessage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after every
      // lookup has already succeeded.
      return new ItemTryOnCollectionBinding((ConstraintLayout) rootView, guideline, newLabel,
          outlinedButton, poweredBy, tryOnImage, tryOnItem, tryOnTheCollection,
          tryOnTheCollectionMessage);
    }
    // id holds the lookup that failed; getResourceName throws Resources.NotFoundException if that
    // id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
