/*
 * Binds the toolbar layout, whose AppBarLayout root doubles as the appbar field, and holds its
 * close button, toolbar, image and title. bind looks up the four children in order and throws
 * naming the first absent one; FragmentPrivacyPolicyBinding calls this bind on its appbar view, so
 * a gap here surfaces as that screen's failure.
 */
package com.zenlevia.profile.databinding;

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
import com.zenlevia.profile.R;

public final class ToolBarProfileBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as rootView and getRoot, exposed under the layout's own id name.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView toolbarImage;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  private ToolBarProfileBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull AppCompatImageView closeBtn, @NonNull Toolbar toolbar,
      @NonNull AppCompatImageView toolbarImage, @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.closeBtn = closeBtn;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root rather than the parent, which is what bind needs; attaching
    // happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.tool_bar_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Cast before any lookup: a root that is not an AppBarLayout throws ClassCastException, and
      // this one instance serves as both root and appbar.
      AppBarLayout appbar = (AppBarLayout) rootView;

      // Each id is set just before its lookup so the error names the view that failed; for
      // example, a layout lacking both close_btn and toolbarTitle reports close_btn.
      id = R.id.close_btn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarImage;
      AppCompatImageView toolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImage == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolBarProfileBinding((AppBarLayout) rootView, appbar, closeBtn, toolbar,
          toolbarImage, toolbarTitle);
    }
    // Throwing here means a toolbar binding with only some children found is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
