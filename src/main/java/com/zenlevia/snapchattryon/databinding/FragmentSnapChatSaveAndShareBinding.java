/*
 * Gives typed access to the fragment_snap_chat_save_and_share layout: its ConstraintLayout root,
 * five widgets and a nested toolbar binding. Both inflate overloads end in bind, and bind can also
 * wrap a root that was inflated elsewhere. bind resolves every child once, so callers read fields
 * instead of searching the view tree. A missing child stops construction with a
 * NullPointerException naming its resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.snapchattryon.R;

public final class FragmentSnapChatSaveAndShareBinding implements ViewBinding {
  
  private final ConstraintLayout rootView;
  
  /**
   * A binding object rather than a View; bind builds it from the child found under R.id.appbar.
   */
  public final ToolbarSnapchatBlackBinding appbar;
  
  public final AppCompatTextView btnSave;
  
  public final AppCompatTextView btnShare;
  
  public final AppCompatImageView snapChatFilterImage;
  
  public final AppCompatTextView sponsoredBy;
  
  public final AppCompatImageView sponsoredLogo;
  
  private FragmentSnapChatSaveAndShareBinding(ConstraintLayout rootView,
      ToolbarSnapchatBlackBinding appbar, AppCompatTextView btnSave, AppCompatTextView btnShare,
      AppCompatImageView snapChatFilterImage, AppCompatTextView sponsoredBy,
      AppCompatImageView sponsoredLogo) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.snapChatFilterImage = snapChatFilterImage;
    this.sponsoredBy = sponsoredBy;
    this.sponsoredLogo = sponsoredLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSnapChatSaveAndShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSnapChatSaveAndShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because true would make inflate return parent
    // instead of the layout root; parent is still passed so the root gets layout params from it.
    // When attachToParent is true, parent must be non-null, or the next call throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_snap_chat_save_and_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSnapChatSaveAndShareBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The raw appbar view is not kept; only the binding built over it reaches the constructor.
      ToolbarSnapchatBlackBinding binding_appbar = ToolbarSnapchatBlackBinding.bind(appbar);

      id = R.id.btn_save;
      AppCompatTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      AppCompatTextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.snap_chat_filter_image;
      AppCompatImageView snapChatFilterImage = ViewBindings.findChildViewById(rootView, id);
      if (snapChatFilterImage == null) {
        break missingId;
      }

      id = R.id.sponsored_by;
      AppCompatTextView sponsoredBy = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredBy == null) {
        break missingId;
      }

      id = R.id.sponsored_logo;
      AppCompatImageView sponsoredLogo = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredLogo == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root type fails this cast
      // with a ClassCastException.
      return new FragmentSnapChatSaveAndShareBinding((ConstraintLayout) rootView, binding_appbar,
          btnSave, btnShare, snapChatFilterImage, sponsoredBy, sponsoredLogo);
    }
    // id still holds the lookup that failed, and getResourceName yields the package:type/entry
    // form, so a missing btn_save reads as "Missing required view with ID: ...:id/btn_save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
