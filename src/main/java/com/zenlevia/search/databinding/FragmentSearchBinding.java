/*
 * Holds typed references to the search fragment's view pager, tab layout and divider, and offers
 * static factories that inflate R.layout.fragment_search or attach to a view tree that is already
 * inflated. Overloads without a component argument forward DataBindingUtil's default component to
 * their twins. All three fields are final and set once in the protected constructor.
 */
package com.zenlevia.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenlevia.search.R;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 searchPager;

  @NonNull
  public final TabLayout searchTablayout;

  /**
   * Typed as a plain View, since it is only used as a divider.
   */
  @NonNull
  public final View topDivider;

  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 searchPager, TabLayout searchTablayout, View topDivider) {
    // The local field count is passed straight to the base class and controls how many observable
    // slots it keeps.
    super(_bindingComponent, _root, _localFieldCount);
    this.searchPager = searchPager;
    this.searchTablayout = searchTablayout;
    this.topDivider = topDivider;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view roots a fragment_search hierarchy.
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
