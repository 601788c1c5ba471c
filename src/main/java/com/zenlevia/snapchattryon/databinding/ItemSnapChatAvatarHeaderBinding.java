/*
 * Wraps the header item layout, whose root holds one required image view. inflate creates the
 * layout and hands its root to bind, which looks up the image and throws if it is absent.
 */
package com.zenlevia.snapchattryon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.snapchattryon.R;

public final class ItemSnapChatAvatarHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView tryonImage;

  private ItemSnapChatAvatarHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView tryonImage) {
    this.rootView = rootView;
    this.tryonImage = tryonImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSnapChatAvatarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnapChatAvatarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating with attach false keeps the return value as the layout's
    // own root, which bind needs. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_snap_chat_avatar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnapChatAvatarHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // With only one lookup, any break means tryon_image is missing, so the message always names
      // that ID.
      id = R.id.tryon_image;
      AppCompatImageView tryonImage = ViewBindings.findChildViewById(rootView, id);
      if (tryonImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemSnapChatAvatarHeaderBinding((ConstraintLayout) rootView, tryonImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
