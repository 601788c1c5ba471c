/*
 * Holds direct references to the views of the avatar upload screen layout, so callers need no
 * per-view lookups. Callers get an instance from inflate, which inflates the layout and passes its
 * root to bind. They can also call bind directly when the view tree already exists. bind looks up
 * each required child in a fixed order, builds the nested toolbar binding from the included app
 * bar view, and throws on the first view it cannot find. The instance keeps the root and every
 * child reference for its lifetime.
 */
package com.zenlevia.snapchattryon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenlevia.common.progressLayout.BarAndTextProgressLayout;
import com.zenlevia.snapchattryon.R;

public final class FragmentUploadAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the included app bar as its own binding rather than a bare view, so callers reach the
   * toolbar's buttons and texts through this object's fields.
   */
  @NonNull
  public final ToolbarSnapchatBlackBinding appbar;

  @NonNull
  public final MaterialButton btnTryAgain;

  @NonNull
  public final MaterialButton btnUseThisPhoto;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final BarAndTextProgressLayout progressBar;

  @NonNull
  public final AppCompatImageView snapchatTryonImage;

  /**
   * Private, so the only way to get an instance is through bind, after every required view has
   * been found and is non-null.
   */
  private FragmentUploadAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarSnapchatBlackBinding appbar, @NonNull MaterialButton btnTryAgain,
      @NonNull MaterialButton btnUseThisPhoto, @NonNull Guideline guidelineHorizontal,
      @NonNull Guideline guidelineVertical, @NonNull BarAndTextProgressLayout progressBar,
      @NonNull AppCompatImageView snapchatTryonImage) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnTryAgain = btnTryAgain;
    this.btnUseThisPhoto = btnUseThisPhoto;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineVertical = guidelineVertical;
    this.progressBar = progressBar;
    this.snapchatTryonImage = snapchatTryonImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the next step, because inflating with attach set to true would return the
    // parent instead of the layout root that bind needs. With attachToParent true and a null
    // parent, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_upload_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadAvatarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID that failed. If
      // appbar is found but btn_try_again is not, id equals R.id.btn_try_again when the break
      // runs, and the message ends with id/btn_try_again.
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Binding the included view here checks its children as well. A view missing inside the app
      // bar therefore throws from that nested bind before the lookups below run.
      ToolbarSnapchatBlackBinding binding_appbar = ToolbarSnapchatBlackBinding.bind(appbar);

      id = R.id.btn_try_again;
      MaterialButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.btn_use_this_photo;
      MaterialButton btnUseThisPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnUseThisPhoto == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      BarAndTextProgressLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.snapchat_tryon_image;
      AppCompatImageView snapchatTryonImage = ViewBindings.findChildViewById(rootView, id);
      if (snapchatTryonImage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentUploadAvatarBinding((ConstraintLayout) rootView, binding_appbar,
          btnTryAgain, btnUseThisPhoto, guidelineHorizontal, guidelineVertical, progressBar,
          snapchatTryonImage);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
