/*
 * Binds the lightbox screen layout, whose root is a CoordinatorLayout, to typed fields for its
 * toolbar include, its RecyclerView and its ShimmerFrameLayout. Both inflate overloads end in
 * bind, and a view that is already inflated can go straight to bind. bind resolves each child once
 * and throws at the first one it cannot find, so a constructed instance holds all three views.
 */
package com.zenlevia.lighbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zenlevia.lighbox.R;

public final class FragmentLightboxBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Exposes the included toolbar through its own binding, so that toolbar's children are reached
   * through this nested object.
   */
  @NonNull
  public final ToolbarLightboxBinding includeLightBoxAppBar;

  @NonNull
  public final RecyclerView lightBoxRV;

  @NonNull
  public final ShimmerFrameLayout progressBar;

  private FragmentLightboxBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ToolbarLightboxBinding includeLightBoxAppBar, @NonNull RecyclerView lightBoxRV,
      @NonNull ShimmerFrameLayout progressBar) {
    this.rootView = rootView;
    this.includeLightBoxAppBar = includeLightBoxAppBar;
    this.lightBoxRV = lightBoxRV;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLightboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLightboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, while the
    // parent still supplies layout params. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_lightbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLightboxBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view.
    missingId: {
      id = R.id.includeLightBoxAppBar;
      View includeLightBoxAppBar = rootView.findViewById(id);
      if (includeLightBoxAppBar == null) {
        break missingId;
      }
      // If the included view lacks a toolbar child, this nested bind throws its own exception,
      // which names that inner id.
      ToolbarLightboxBinding binding_includeLightBoxAppBar = ToolbarLightboxBinding.bind(includeLightBoxAppBar);

      id = R.id.lightBoxRV;
      RecyclerView lightBoxRV = rootView.findViewById(id);
      if (lightBoxRV == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ShimmerFrameLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a CoordinatorLayout.
      return new FragmentLightboxBinding((CoordinatorLayout) rootView, binding_includeLightBoxAppBar,
          lightBoxRV, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
