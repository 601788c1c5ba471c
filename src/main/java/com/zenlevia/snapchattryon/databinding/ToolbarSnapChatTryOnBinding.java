/*
 * Binds the toolbar layout whose root is itself an AppBarLayout holding a Toolbar, a back image
 * and a logo image. inflate inflates the layout and passes its root to bind. bind resolves the
 * three children below the root, reuses the root as the app bar field, and throws naming the first
 * missing child.
 */
package com.zenlevia.snapchattryon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zenlevia.snapchattryon.R;

public final class ToolbarSnapChatTryOnBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * Same object as rootView, since both are set from the single root passed to bind.
   */
  @NonNull
  public final AppBarLayout toolBarSnapChatTryOn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView vogueLogo;

  private ToolbarSnapChatTryOnBinding(@NonNull AppBarLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppBarLayout toolBarSnapChatTryOn,
      @NonNull Toolbar toolbar, @NonNull AppCompatImageView vogueLogo) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.toolBarSnapChatTryOn = toolBarSnapChatTryOn;
    this.toolbar = toolbar;
    this.vogueLogo = vogueLogo;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSnapChatTryOnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSnapChatTryOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout root, which bind needs.
    // Attachment is then done by hand, and a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.toolbar_snap_chat_try_on, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSnapChatTryOnBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root carries this view itself, and the child lookup only searches below the root. It
      // is therefore cast instead of looked up, and it never triggers the missing-view error. A
      // root of another type throws ClassCastException here.
      AppBarLayout toolBarSnapChatTryOn = (AppBarLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Checked last. If toolbar and vogueLogo are both missing, the message names toolbar,
      // because its break comes first.
      id = R.id.vogueLogo;
      AppCompatImageView vogueLogo = ViewBindings.findChildViewById(rootView, id);
      if (vogueLogo == null) {
        break missingId;
      }

      return new ToolbarSnapChatTryOnBinding((AppBarLayout) rootView, backButton,
          toolBarSnapChatTryOn, toolbar, vogueLogo);
    }
    // Reached only through a break; id still holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
