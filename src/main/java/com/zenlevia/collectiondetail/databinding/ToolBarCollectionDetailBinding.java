/*
 * Binds a toolbar layout whose root is an AppBarLayout and exposes the back button, a divider
 * line, two text views and the Toolbar itself. Both inflate methods inflate the layout and hand
 * the root to bind. bind casts the root, then looks up the five children in order and throws on
 * the first one missing. The root is stored twice, as rootView and as appbar, so both fields refer
 * to the same object.
 */
package com.zenlevia.collectiondetail.databinding;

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
import com.zenlevia.collectiondetail.R;

public final class ToolBarCollectionDetailBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * Typed as plain View, so a view of any type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View greyLineToolBar;

  @NonNull
  public final AppCompatTextView seasonNameCollection;

  @NonNull
  public final AppCompatTextView titleCollection;

  @NonNull
  public final Toolbar toolbar;

  private ToolBarCollectionDetailBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull AppCompatImageView backButton,
      @NonNull View greyLineToolBar, @NonNull AppCompatTextView seasonNameCollection,
      @NonNull AppCompatTextView titleCollection, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backButton = backButton;
    this.greyLineToolBar = greyLineToolBar;
    this.seasonNameCollection = seasonNameCollection;
    this.titleCollection = titleCollection;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarCollectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarCollectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attaching happens separately below. Passing
    // attachToParent true with a null parent therefore throws at addView.
    View root = inflater.inflate(R.layout.tool_bar_collection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarCollectionDetailBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing one can be reported.
    int id;
    missingId: {
      // The root gets no separate lookup; it is cast once here. A root of another type fails with
      // a ClassCastException before any child ID is checked, and appbar ends up the same object as
      // rootView.
      AppBarLayout appbar = (AppBarLayout) rootView;

      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.greyLineToolBar;
      View greyLineToolBar = ViewBindings.findChildViewById(rootView, id);
      if (greyLineToolBar == null) {
        break missingId;
      }

      id = R.id.seasonNameCollection;
      AppCompatTextView seasonNameCollection = ViewBindings.findChildViewById(rootView, id);
      if (seasonNameCollection == null) {
        break missingId;
      }

      id = R.id.titleCollection;
      AppCompatTextView titleCollection = ViewBindings.findChildViewById(rootView, id);
      if (titleCollection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolBarCollectionDetailBinding((AppBarLayout) rootView, appbar, backButton,
          greyLineToolBar, seasonNameCollection, titleCollection, toolbar);
    }
    // Reached only through a break, when id still holds the first missing child's ID; the resource
    // name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
