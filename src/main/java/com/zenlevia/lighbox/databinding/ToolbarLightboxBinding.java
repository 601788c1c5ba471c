/*
 * Binds the lightbox toolbar layout, whose root is an AppBarLayout, to typed fields for its text
 * views, image views and Toolbar. It serves standalone inflation through both inflate overloads.
 * It also serves the include inside FragmentLightboxBinding, which passes the included view
 * directly to bind. bind looks up six children by id, treats the root itself as the app bar, and
 * throws at the first child it cannot find.
 */
package com.zenlevia.lighbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.zenlevia.lighbox.R;

public final class ToolbarLightboxBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppCompatTextView brandName;

  /**
   * Holds the same object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final AppBarLayout lightBoxAppBar;

  @NonNull
  public final AppCompatImageView lightBoxBackButton;

  @NonNull
  public final AppCompatImageView runwayLogo;

  @NonNull
  public final AppCompatTextView seasonName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView vogueLogo;

  private ToolbarLightboxBinding(@NonNull AppBarLayout rootView,
      @NonNull AppCompatTextView brandName, @NonNull AppBarLayout lightBoxAppBar,
      @NonNull AppCompatImageView lightBoxBackButton, @NonNull AppCompatImageView runwayLogo,
      @NonNull AppCompatTextView seasonName, @NonNull Toolbar toolbar,
      @NonNull AppCompatImageView vogueLogo) {
    this.rootView = rootView;
    this.brandName = brandName;
    this.lightBoxAppBar = lightBoxAppBar;
    this.lightBoxBackButton = lightBoxBackButton;
    this.runwayLogo = runwayLogo;
    this.seasonName = seasonName;
    this.toolbar = toolbar;
    this.vogueLogo = vogueLogo;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLightboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLightboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the AppBarLayout itself. If attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.toolbar_lightbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLightboxBinding bind(@NonNull View rootView) {
    int id;
    // Example: if brandName is found but seasonName is missing, the break happens with id set to
    // R.id.seasonName. The app bar step never changes id because it needs no lookup.
    missingId: {
      id = R.id.brandName;
      AppCompatTextView brandName = rootView.findViewById(id);
      if (brandName == null) {
        break missingId;
      }

      // The app bar is the root view itself.
      AppBarLayout lightBoxAppBar = (AppBarLayout) rootView;

      id = R.id.lightBoxBackButton;
      AppCompatImageView lightBoxBackButton = rootView.findViewById(id);
      if (lightBoxBackButton == null) {
        break missingId;
      }

      id = R.id.runwayLogo;
      AppCompatImageView runwayLogo = rootView.findViewById(id);
      if (runwayLogo == null) {
        break missingId;
      }

      id = R.id.seasonName;
      AppCompatTextView seasonName = rootView.findViewById(id);
      if (seasonName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vogueLogo;
      AppCompatImageView vogueLogo = rootView.findViewById(id);
      if (vogueLogo == null) {
        break missingId;
      }

      // Both casts of rootView throw ClassCastException unless the root is an AppBarLayout. When
      // this binding is built from the fragment layout's include, the included view's root must
      // therefore be an AppBarLayout.
      return new ToolbarLightboxBinding((AppBarLayout) rootView, brandName, lightBoxAppBar,
          lightBoxBackButton, runwayLogo, seasonName, toolbar, vogueLogo);
    }
    // Converts the id of the first missing child into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
