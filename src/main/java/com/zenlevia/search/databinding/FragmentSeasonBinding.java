/*
 * Holds typed references to the season fragment's views: a recycler view, a shimmer placeholder,
 * and two nested bindings for included layouts. Static factories either inflate
 * R.layout.fragment_season through ViewDataBinding.inflateInternal or attach to a view tree that
 * is already inflated through ViewDataBinding.bind. Overloads without a component argument forward
 * DataBindingUtil's default component. All fields are final and assigned once in the protected
 * constructor.
 */
package com.zenlevia.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zenlevia.search.R;

public abstract class FragmentSeasonBinding extends ViewDataBinding {
  /**
   * This and noInternetScreen are binding objects of included layouts, so their inner views are
   * reached through them.
   */
  @NonNull
  public final LayoutEmptyResponseBinding layoutEmptyResponse;

  @NonNull
  public final LatestShowNoInternetBinding noInternetScreen;

  @NonNull
  public final RecyclerView rvSeasons;

  @NonNull
  public final ShimmerFrameLayout seasonsShimmerLayout;

  protected FragmentSeasonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutEmptyResponseBinding layoutEmptyResponse, LatestShowNoInternetBinding noInternetScreen,
      RecyclerView rvSeasons, ShimmerFrameLayout seasonsShimmerLayout) {
    // The local field count sets how many observable slots the base class allocates for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutEmptyResponse = layoutEmptyResponse;
    this.noInternetScreen = noInternetScreen;
    this.rvSeasons = rvSeasons;
    this.seasonsShimmerLayout = seasonsShimmerLayout;
  }

  @NonNull
  public static FragmentSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and may be null.
    return ViewDataBinding.<FragmentSeasonBinding>inflateInternal(inflater, R.layout.fragment_season, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the root has no parent layout parameters.
    return ViewDataBinding.<FragmentSeasonBinding>inflateInternal(inflater, R.layout.fragment_season, null, false, component);
  }

  public static FragmentSeasonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSeasonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_season hierarchy.
    return (FragmentSeasonBinding)bind(component, view, R.layout.fragment_season);
  }
}
