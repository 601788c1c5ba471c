/*
 * Binds the views of the fragment_latest_show layout to typed fields, so callers reach them
 * without repeated lookups. A caller either calls inflate, which creates the layout and hands its
 * root to bind, or passes an existing root straight to bind. bind finds each required child by id
 * in a fixed order. It wraps the three included children (metGalaItem, noInternetScreen,
 * tryOnItem) in their own bindings through their bind methods. Only when every view is found does
 * it build the instance; the first id not found ends the search with a NullPointerException naming
 * it.
 */
package com.zenlevia.latestshows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlevia.latestshows.R;

public final class FragmentLatestShowBinding implements ViewBinding {
  /**
   * Root of the layout, reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View latestShowProgressIndicator;

  @NonNull
  public final RecyclerView latestShowsRV;

  @NonNull
  public final ConstraintLayout latestShowsRVLayout;

  /**
   * Nested binding over the child found under metGalaItem, so that child's own views are reached
   * through this field's public fields.
   */
  @NonNull
  public final ItemMetGalaBinding metGalaItem;

  /**
   * Nested binding over the child found under noInternetScreen, built the same way as metGalaItem.
   */
  @NonNull
  public final LatestShowNoInternetBinding noInternetScreen;

  @NonNull
  public final LottieAnimationView rvProgressBar;

  @NonNull
  public final CoordinatorLayout snackBarView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Nested binding over the child found under tryOnItem; a view missing inside it is reported by
   * ItemTryOnCollectionBinding.bind, not by this class.
   */
  @NonNull
  public final ItemTryOnCollectionBinding tryOnItem;

  private FragmentLatestShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull View latestShowProgressIndicator, @NonNull RecyclerView latestShowsRV,
      @NonNull ConstraintLayout latestShowsRVLayout, @NonNull ItemMetGalaBinding metGalaItem,
      @NonNull LatestShowNoInternetBinding noInternetScreen,
      @NonNull LottieAnimationView rvProgressBar, @NonNull CoordinatorLayout snackBarView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ItemTryOnCollectionBinding tryOnItem) {
    this.rootView = rootView;
    this.latestShowProgressIndicator = latestShowProgressIndicator;
    this.latestShowsRV = latestShowsRV;
    this.latestShowsRVLayout = latestShowsRVLayout;
    this.metGalaItem = metGalaItem;
    this.noInternetScreen = noInternetScreen;
    this.rvProgressBar = rvProgressBar;
    this.snackBarView = snackBarView;
    this.swipeRefresh = swipeRefresh;
    this.tryOnItem = tryOnItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLatestShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLatestShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_latest_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLatestShowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Ids are checked in this order, and only the first missing one is reported. If both
      // rvProgressBar and swipeRefresh are absent, the message names rvProgressBar.
      id = R.id.latestShowProgressIndicator;
      View latestShowProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (latestShowProgressIndicator == null) {
        break missingId;
      }

      id = R.id.latestShowsRV;
      RecyclerView latestShowsRV = ViewBindings.findChildViewById(rootView, id);
      if (latestShowsRV == null) {
        break missingId;
      }

      id = R.id.latestShowsRVLayout;
      ConstraintLayout latestShowsRVLayout = ViewBindings.findChildViewById(rootView, id);
      if (latestShowsRVLayout == null) {
        break missingId;
      }

      id = R.id.metGalaItem;
      View metGalaItem = ViewBindings.findChildViewById(rootView, id);
      if (metGalaItem == null) {
        break missingId;
      }
      // The nested bind runs as soon as its child is found. A view missing inside that child is
      // therefore reported before any later id here, such as noInternetScreen, is checked.
      ItemMetGalaBinding binding_metGalaItem = ItemMetGalaBinding.bind(metGalaItem);

      id = R.id.noInternetScreen;
      View noInternetScreen = ViewBindings.findChildViewById(rootView, id);
      if (noInternetScreen == null) {
        break missingId;
      }
      LatestShowNoInternetBinding binding_noInternetScreen = LatestShowNoInternetBinding.bind(noInternetScreen);

      id = R.id.rvProgressBar;
      LottieAnimationView rvProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rvProgressBar == null) {
        break missingId;
      }

      id = R.id.snack_bar_view;
      CoordinatorLayout snackBarView = ViewBindings.findChildViewById(rootView, id);
      if (snackBarView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tryOnItem;
      View tryOnItem = ViewBindings.findChildViewById(rootView, id);
      if (tryOnItem == null) {
        break missingId;
      }
      ItemTryOnCollectionBinding binding_tryOnItem = ItemTryOnCollectionBinding.bind(tryOnItem);

      // This cast throws ClassCastException if the root is not a ConstraintLayout; it is reached
      // only after all lookups succeed.
      return new FragmentLatestShowBinding((ConstraintLayout) rootView,
          latestShowProgressIndicator, latestShowsRV, latestShowsRVLayout, binding_metGalaItem,
          binding_noInternetScreen, rvProgressBar, snackBarView, swipeRefresh, binding_tryOnItem);
    }
    // id still holds the last id tried, which is the one that failed. getResourceName turns it
    // into package:type/name form for the message, and throws Resources.NotFoundException if the
    // id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
