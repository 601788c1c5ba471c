/*
 * Wraps the list item layout that carries a header container, an item container, a delete icon and
 * a try-on image. inflate inflates the layout and passes its root to bind. bind resolves the five
 * children in the order delete_avatar, header, header_img, item, tryon_image, and throws naming
 * the first one that is absent. The containers and the image views are all found by searching
 * below the root, so each ID must be unique within this item.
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

public final class ItemSnapChatLooksAndAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deleteAvatar;

  /**
   * Exposed as a container so callers can act on the whole header region, not just its image.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatImageView headerImg;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final AppCompatImageView tryonImage;

  private ItemSnapChatLooksAndAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView deleteAvatar, @NonNull ConstraintLayout header,
      @NonNull AppCompatImageView headerImg, @NonNull ConstraintLayout item,
      @NonNull AppCompatImageView tryonImage) {
    this.rootView = rootView;
    this.deleteAvatar = deleteAvatar;
    this.header = header;
    this.headerImg = headerImg;
    this.item = item;
    this.tryonImage = tryonImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSnapChatLooksAndAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnapChatLooksAndAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done manually below, so bind receives the inflated root
    // rather than the parent. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_snap_chat_looks_and_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnapChatLooksAndAvatarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The lookup order sets which ID is reported when several are missing. If both header and
      // item are absent, the break happens at header and the message names only header.
      id = R.id.delete_avatar;
      AppCompatImageView deleteAvatar = ViewBindings.findChildViewById(rootView, id);
      if (deleteAvatar == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_img;
      AppCompatImageView headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.item;
      // The lookup result is assigned to the declared type. A view with this ID but of a different
      // class throws ClassCastException instead of breaking out.
      ConstraintLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.tryon_image;
      AppCompatImageView tryonImage = ViewBindings.findChildViewById(rootView, id);
      if (tryonImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemSnapChatLooksAndAvatarBinding((ConstraintLayout) rootView, deleteAvatar,
          header, headerImg, item, tryonImage);
    }
    // Only a break reaches this point. The numeric ID held in id is turned into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
