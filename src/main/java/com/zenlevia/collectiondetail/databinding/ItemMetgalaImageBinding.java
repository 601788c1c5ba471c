/*
 * Holds a typed reference to the single image view inside a ConstraintLayout item layout. Both
 * inflate paths go through bind, which throws a NullPointerException naming the ID if the image is
 * absent, so a returned binding always has its root and image set.
 */
package com.zenlevia.collectiondetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.collectiondetail.R;

public final class ItemMetgalaImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView metGalaImage;

  private ItemMetgalaImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView metGalaImage) {
    this.rootView = rootView;
    this.metGalaImage = metGalaImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMetgalaImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMetgalaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, and the view is added
    // afterwards only when asked. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_metgala_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMetgalaImageBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.metGalaImage;
      AppCompatImageView metGalaImage = ViewBindings.findChildViewById(rootView, id);
      if (metGalaImage == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; otherwise a
      // ClassCastException is thrown here.
      return new ItemMetgalaImageBinding((ConstraintLayout) rootView, metGalaImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
