/*
 * Gives typed access to the empty-designers layout's three text views and its container through
 * the data binding runtime. Every inflate overload funnels into inflateInternal with the
 * layout_empty_designers resource, and both bind overloads go into the base bind with that same
 * resource. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). Instances come only from these static methods, since the
 * class is abstract and its constructor protected.
 */
package com.zenlevia.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlevia.search.R;

public abstract class LayoutEmptyDesignersBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnSeeLatestShows;

  @NonNull
  public final ConstraintLayout emptyDesignerLayout;

  @NonNull
  public final AppCompatTextView tvNoResults;

  @NonNull
  public final AppCompatTextView tvNoResultsDesc;

  protected LayoutEmptyDesignersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnSeeLatestShows, ConstraintLayout emptyDesignerLayout,
      AppCompatTextView tvNoResults, AppCompatTextView tvNoResultsDesc) {
    // The local field count tells the base class how many observable fields a concrete binding
    // tracks; it is passed through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    // btnSeeLatestShows, tvNoResults and tvNoResultsDesc share one type, so swapped constructor
    // arguments would still compile but attach the wrong views.
    this.btnSeeLatestShows = btnSeeLatestShows;
    this.emptyDesignerLayout = emptyDesignerLayout;
    this.tvNoResults = tvNoResults;
    this.tvNoResultsDesc = tvNoResultsDesc;
  }

  @NonNull
  public static LayoutEmptyDesignersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one; the result matches
    // calling the four-argument overload with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutEmptyDesignersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutEmptyDesignersBinding>inflateInternal(inflater, R.layout.layout_empty_designers, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEmptyDesignersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutEmptyDesignersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false inflates the layout detached, so the caller must add the
    // returned root to a view hierarchy itself.
    return ViewDataBinding.<LayoutEmptyDesignersBinding>inflateInternal(inflater, R.layout.layout_empty_designers, null, false, component);
  }

  public static LayoutEmptyDesignersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutEmptyDesignersBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this view and layout id; the result is cast back to
    // this type.
    return (LayoutEmptyDesignersBinding)bind(component, view, R.layout.layout_empty_designers);
  }
}
