/*
 * Gives typed access to the looks-and-avatar screen: a black toolbar bound through
 * ToolbarSnapchatBlackBinding, two text tabs, two RecyclerViews, a preview image and several
 * overlay and progress views. inflate builds the fragment_snap_chat_looks_and_avatar tree and
 * hands it to bind. bind looks up the twelve children in the same order as the fields and stops at
 * the first one missing, throwing a NullPointerException that names its ID. When all twelve are
 * present, it wraps them together with the root ConstraintLayout. Each field is non-null because
 * no binding is returned unless every lookup succeeded.
 */
package com.zenlevia.snapchattryon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.common.progressLayout.BarAndTextProgressLayout;
import com.zenlevia.snapchattryon.R;

public final class FragmentSnapChatLooksAndAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wrapper binding for the included toolbar, built from the child whose ID is appbar.
   */
  @NonNull
  public final ToolbarSnapchatBlackBinding appbar;

  @NonNull
  public final AppCompatTextView btnLooks;

  @NonNull
  public final AppCompatTextView btnYourPhotos;

  /**
   * Typed only as View, so callers get no subclass-specific methods on it.
   */
  @NonNull
  public final View disableLayout;

  /**
   * Progress layout from the shared progressLayout package, found by ID filter_progress_bar.
   */
  @NonNull
  public final BarAndTextProgressLayout filterProgressBar;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout noImageLayout;

  /**
   * A ConstraintLayout, not a progress widget, found by the camel-case ID progressBar.
   */
  @NonNull
  public final ConstraintLayout progressBar;

  @NonNull
  public final RecyclerView snapchatAvatarsRv;

  @NonNull
  public final RecyclerView snapchatLooksRv;

  @NonNull
  public final AppCompatImageView snapchatTryonImage;

  @NonNull
  public final ConstraintLayout snapchatTryonImageProgress;

  private FragmentSnapChatLooksAndAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarSnapchatBlackBinding appbar, @NonNull AppCompatTextView btnLooks,
      @NonNull AppCompatTextView btnYourPhotos, @NonNull View disableLayout,
      @NonNull BarAndTextProgressLayout filterProgressBar, @NonNull Guideline guideline,
      @NonNull ConstraintLayout noImageLayout, @NonNull ConstraintLayout progressBar,
      @NonNull RecyclerView snapchatAvatarsRv, @NonNull RecyclerView snapchatLooksRv,
      @NonNull AppCompatImageView snapchatTryonImage,
      @NonNull ConstraintLayout snapchatTryonImageProgress) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnLooks = btnLooks;
    this.btnYourPhotos = btnYourPhotos;
    this.disableLayout = disableLayout;
    this.filterProgressBar = filterProgressBar;
    this.guideline = guideline;
    this.noImageLayout = noImageLayout;
    this.progressBar = progressBar;
    this.snapchatAvatarsRv = snapchatAvatarsRv;
    this.snapchatLooksRv = snapchatLooksRv;
    this.snapchatTryonImage = snapchatTryonImage;
    this.snapchatTryonImageProgress = snapchatTryonImageProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSnapChatLooksAndAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSnapChatLooksAndAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, while a non-null parent still
    // supplies layout params; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_snap_chat_looks_and_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSnapChatLooksAndAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, and a break leaves id at the first absent child; e.g.
    // if appbar, btn_looks and btn_your_photos are found but disable_layout is not, the later
    // eight lookups never run and the exception names disable_layout.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The toolbar view is passed to ToolbarSnapchatBlackBinding.bind before any other child is
      // checked.
      ToolbarSnapchatBlackBinding binding_appbar = ToolbarSnapchatBlackBinding.bind(appbar);

      id = R.id.btn_looks;
      AppCompatTextView btnLooks = ViewBindings.findChildViewById(rootView, id);
      if (btnLooks == null) {
        break missingId;
      }

      id = R.id.btn_your_photos;
      AppCompatTextView btnYourPhotos = ViewBindings.findChildViewById(rootView, id);
      if (btnYourPhotos == null) {
        break missingId;
      }

      id = R.id.disable_layout;
      View disableLayout = ViewBindings.findChildViewById(rootView, id);
      if (disableLayout == null) {
        break missingId;
      }

      id = R.id.filter_progress_bar;
      BarAndTextProgressLayout filterProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (filterProgressBar == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.no_image_layout;
      ConstraintLayout noImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (noImageLayout == null) {
        break missingId;
      }

      // Unlike the snake-case IDs around it, this R field follows the camel-case resource name
      // progressBar.
      id = R.id.progressBar;
      ConstraintLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.snapchat_avatars_rv;
      RecyclerView snapchatAvatarsRv = ViewBindings.findChildViewById(rootView, id);
      if (snapchatAvatarsRv == null) {
        break missingId;
      }

      id = R.id.snapchat_looks_rv;
      RecyclerView snapchatLooksRv = ViewBindings.findChildViewById(rootView, id);
      if (snapchatLooksRv == null) {
        break missingId;
      }

      id = R.id.snapchat_tryon_image;
      AppCompatImageView snapchatTryonImage = ViewBindings.findChildViewById(rootView, id);
      if (snapchatTryonImage == null) {
        break missingId;
      }

      id = R.id.snapchat_tryon_image_progress;
      ConstraintLayout snapchatTryonImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (snapchatTryonImageProgress == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another type fails with
      // ClassCastException after all twelve lookups succeed.
      return new FragmentSnapChatLooksAndAvatarBinding((ConstraintLayout) rootView,
          binding_appbar, btnLooks, btnYourPhotos, disableLayout, filterProgressBar, guideline,
          noImageLayout, progressBar, snapchatAvatarsRv, snapchatLooksRv, snapchatTryonImage,
          snapchatTryonImageProgress);
    }
    // getResourceName gives the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
