/*
 * Gives typed access to the empty-response layout's retry button, message view and container
 * through the data binding runtime. The concrete instance is LayoutEmptyResponseBindingImpl, which
 * maps the views and hands them to the protected constructor in its parameter order. Every inflate
 * overload funnels into inflateInternal with layout_empty_response, and both bind overloads go
 * into the base bind with the same resource; overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class LayoutEmptyResponseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnRetry;

  @NonNull
  public final ConstraintLayout emptyResponseLayout;

  @NonNull
  public final AppCompatTextView tvNoResponse;

  protected LayoutEmptyResponseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnRetry, ConstraintLayout emptyResponseLayout,
      AppCompatTextView tvNoResponse) {
    // LayoutEmptyResponseBindingImpl passes 0 here, since it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    // btnRetry and tvNoResponse share one type, so swapping these constructor arguments would
    // compile but attach the wrong views.
    this.btnRetry = btnRetry;
    this.emptyResponseLayout = emptyResponseLayout;
    this.tvNoResponse = tvNoResponse;
  }

  @NonNull
  public static LayoutEmptyResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutEmptyResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutEmptyResponseBinding>inflateInternal(inflater, R.layout.layout_empty_response, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEmptyResponseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutEmptyResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns the layout detached; the caller adds its root to a
    // hierarchy.
    return ViewDataBinding.<LayoutEmptyResponseBinding>inflateInternal(inflater, R.layout.layout_empty_response, null, false, component);
  }

  public static LayoutEmptyResponseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutEmptyResponseBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this view and layout id, and the result is cast back
    // to this type.
    return (LayoutEmptyResponseBinding)bind(component, view, R.layout.layout_empty_response);
  }
}
