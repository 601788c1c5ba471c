/*
 * Binds the dark toolbar layout, whose AppBarLayout root holds a Toolbar, an enabled and a
 * disabled back image, a logo image and two text views. The upload avatar screen binding uses it
 * through bind as its nested app bar, and it can also be inflated alone. bind checks six children
 * in a fixed order and takes the root itself as the app bar field. It throws naming the first
 * missing child, so any caller's bind fails too when one of these views is absent.
 */
package com.zenlevia.snapchattryon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zenlevia.snapchattryon.R;

public final class ToolbarSnapchatBlackBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Both back images must exist in the layout for bind to succeed. Nothing in this class chooses
   * which one is shown.
   */
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView backButtonDisabled;

  /**
   * Same object as rootView; both come from the one root handed to bind.
   */
  @NonNull
  public final AppBarLayout lightBoxAppBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tryOnTheLook;

  @NonNull
  public final AppCompatImageView vogueLogo;

  @NonNull
  public final AppCompatTextView vogueWorldText;

  private ToolbarSnapchatBlackBinding(@NonNull AppBarLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView backButtonDisabled,
      @NonNull AppBarLayout lightBoxAppBar, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tryOnTheLook, @NonNull AppCompatImageView vogueLogo,
      @NonNull AppCompatTextView vogueWorldText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonDisabled = backButtonDisabled;
    this.lightBoxAppBar = lightBoxAppBar;
    this.toolbar = toolbar;
    this.tryOnTheLook = tryOnTheLook;
    this.vogueLogo = vogueLogo;
    this.vogueWorldText = vogueWorldText;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSnapchatBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSnapchatBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the return value is the layout root rather than the parent.
    // A true flag with a null parent throws NullPointerException on the next line.
    View root = inflater.inflate(R.layout.toolbar_snapchat_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSnapchatBlackBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup so the error names the view that failed. If back_button
      // is present but back_button_disabled is not, the message ends with id/back_button_disabled.
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_disabled;
      AppCompatImageView backButtonDisabled = ViewBindings.findChildViewById(rootView, id);
      if (backButtonDisabled == null) {
        break missingId;
      }

      // The root is this view, and the child search looks only below the root, so it is cast
      // rather than looked up. A root that is not an AppBarLayout throws ClassCastException here,
      // before toolbar and the later views are checked.
      AppBarLayout lightBoxAppBar = (AppBarLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.try_on_the_look;
      // A view with this ID that is not an AppCompatTextView throws ClassCastException on
      // assignment rather than breaking out.
      AppCompatTextView tryOnTheLook = ViewBindings.findChildViewById(rootView, id);
      if (tryOnTheLook == null) {
        break missingId;
      }

      id = R.id.vogueLogo;
      AppCompatImageView vogueLogo = ViewBindings.findChildViewById(rootView, id);
      if (vogueLogo == null) {
        break missingId;
      }

      id = R.id.vogue_world_text;
      AppCompatTextView vogueWorldText = ViewBindings.findChildViewById(rootView, id);
      if (vogueWorldText == null) {
        break missingId;
      }

      return new ToolbarSnapchatBlackBinding((AppBarLayout) rootView, backButton, backButtonDisabled,
          lightBoxAppBar, toolbar, tryOnTheLook, vogueLogo, vogueWorldText);
    }
    // Only a break reaches this point. getResourceName turns id into its package:type/entry form
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
