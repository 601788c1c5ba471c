/*
 * View binding for one pager page. inflate builds the layout and passes its root to bind, which
 * looks up four required children by id and returns a binding with all of them set. If any child
 * is missing, bind throws and names the missing id, so a binding with null fields is never
 * produced.
 */
package com.zenlevia.featuredshows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlevia.featuredshows.R;

/**
 * Binding for R.layout.featured_shows_image_view, one pager page: the shows grid under
 * pull-to-refresh, the first-load progress layout and the paging progress bar.
 */
public final class FeaturedShowsImageViewBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final LottieAnimationView rvProgressBar;

  @NonNull
  public final RecyclerView showImageRV;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FeaturedShowsImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout progressLayout, @NonNull LottieAnimationView rvProgressBar,
      @NonNull RecyclerView showImageRV, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
    this.rvProgressBar = rvProgressBar;
    this.showImageRV = showImageRV;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedShowsImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates without attaching, so the returned view is the layout root itself and not the
    // parent. The attachment is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.featured_shows_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedShowsImageViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error below, with id still
    // set to the id it tried.
    missingId: {
      id = R.id.progressLayout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.rvProgressBar;
      LottieAnimationView rvProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rvProgressBar == null) {
        break missingId;
      }

      id = R.id.showImageRV;
      RecyclerView showImageRV = ViewBindings.findChildViewById(rootView, id);
      if (showImageRV == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FeaturedShowsImageViewBinding((ConstraintLayout) rootView, progressLayout,
          rvProgressBar, showImageRV, swipeRefresh);
    }
    // Lookups run in a fixed order and stop at the first failure, so the message names only the
    // first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
