/*
 * Holds typed references to the views of the all-shows fragment layout and offers static factories
 * that either inflate that layout or attach to a view tree that is already inflated. Each overload
 * without a component argument forwards to its twin with DataBindingUtil's default component. Both
 * inflate paths end in ViewDataBinding.inflateInternal with R.layout.fragment_all_shows, and both
 * bind paths go through ViewDataBinding.bind with the same layout id. The fields are final and set
 * only in the protected constructor, so a subclass must supply every view up front.
 */
package com.zenlevia.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.zenlevia.search.R;

public abstract class FragmentAllShowsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView allSeasonsText;

  @NonNull
  public final RecyclerView allShowsRV;

  @NonNull
  public final ShimmerFrameLayout allShowsShimmer;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * A nested binding object for an included layout rather than a raw view, so its own views are
   * reached through it.
   */
  @NonNull
  public final LatestShowNoInternetBinding noInternetScreen;

  @NonNull
  public final AppBarLayout titleAppBar;

  protected FragmentAllShowsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView allSeasonsText, RecyclerView allShowsRV, ShimmerFrameLayout allShowsShimmer,
      AppCompatImageView backButton, LatestShowNoInternetBinding noInternetScreen,
      AppBarLayout titleAppBar) {
    // The local field count tells the base class how many observable fields the subclass tracks;
    // the concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.allSeasonsText = allSeasonsText;
    this.allShowsRV = allShowsRV;
    this.allShowsShimmer = allShowsShimmer;
    this.backButton = backButton;
    this.noInternetScreen = noInternetScreen;
    this.titleAppBar = titleAppBar;
  }

  @NonNull
  public static FragmentAllShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAllShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<FragmentAllShowsBinding>inflateInternal(inflater, R.layout.fragment_all_shows, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAllShowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAllShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned root has no parent layout
    // parameters until it is added somewhere.
    return ViewDataBinding.<FragmentAllShowsBinding>inflateInternal(inflater, R.layout.fragment_all_shows, null, false, component);
  }

  public static FragmentAllShowsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAllShowsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of a fragment_all_shows hierarchy; the result is
    // the binding for that layout.
    return (FragmentAllShowsBinding)bind(component, view, R.layout.fragment_all_shows);
  }
}
