/*
 * Holds typed references to the designer fragment's views: the search bar row, two recycler views,
 * a shimmer placeholder, and three nested bindings for included layouts. Static factories either
 * inflate R.layout.fragment_designer or attach to a view tree that is already inflated. Overloads
 * without a component argument pass DataBindingUtil's default component to their twins, which end
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind. Every field is final and is assigned
 * once in the protected constructor.
 */
package com.zenlevia.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zenlevia.search.R;

public abstract class FragmentDesignerBinding extends ViewDataBinding {
  @NonNull
  public final ShimmerFrameLayout designerShimmerLayout;

  @NonNull
  public final EditText etSearchDesigner;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSearch;

  /**
   * layoutEmptyDesigners and layoutEmptyResponse are child bindings; the concrete subclass
   * registers both as contained, so their rebinds follow this binding's.
   */
  @NonNull
  public final LayoutEmptyDesignersBinding layoutEmptyDesigners;

  @NonNull
  public final LayoutEmptyResponseBinding layoutEmptyResponse;

  /**
   * Unlike the two fields above, the concrete subclass builds this one with a plain bind and does
   * not register it as contained.
   */
  @NonNull
  public final LatestShowNoInternetBinding noInternetScreen;

  @NonNull
  public final RecyclerView rvDesigners;

  @NonNull
  public final RecyclerView rvIndex;

  @NonNull
  public final ConstraintLayout searchBarLayout;

  protected FragmentDesignerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShimmerFrameLayout designerShimmerLayout, EditText etSearchDesigner, ImageView ivClose,
      ImageView ivSearch, LayoutEmptyDesignersBinding layoutEmptyDesigners,
      LayoutEmptyResponseBinding layoutEmptyResponse, LatestShowNoInternetBinding noInternetScreen,
      RecyclerView rvDesigners, RecyclerView rvIndex, ConstraintLayout searchBarLayout) {
    // The concrete subclass passes a local field count of 2, one slot for each contained child
    // binding it observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.designerShimmerLayout = designerShimmerLayout;
    this.etSearchDesigner = etSearchDesigner;
    this.ivClose = ivClose;
    this.ivSearch = ivSearch;
    this.layoutEmptyDesigners = layoutEmptyDesigners;
    this.layoutEmptyResponse = layoutEmptyResponse;
    this.noInternetScreen = noInternetScreen;
    this.rvDesigners = rvDesigners;
    this.rvIndex = rvIndex;
    this.searchBarLayout = searchBarLayout;
  }

  @NonNull
  public static FragmentDesignerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDesignerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated tree
    // is added to it.
    return ViewDataBinding.<FragmentDesignerBinding>inflateInternal(inflater, R.layout.fragment_designer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDesignerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDesignerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent layout parameters.
    return ViewDataBinding.<FragmentDesignerBinding>inflateInternal(inflater, R.layout.fragment_designer, null, false, component);
  }

  public static FragmentDesignerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDesignerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_designer hierarchy.
    return (FragmentDesignerBinding)bind(component, view, R.layout.fragment_designer);
  }
}
