/*
 * Holds typed references to the views of one show item: an image, an overlay and three text views,
 * all inside a ConstraintLayout. Static factories either inflate R.layout.item_show or attach to a
 * row view that is already inflated. Overloads without a component argument forward
 * DataBindingUtil's default component to their twins, which end in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind. Fields are final and set once in the protected constructor.
 */
package com.zenlevia.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlevia.search.R;

public abstract class ItemShowBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView brandName;

  @NonNull
  public final AppCompatImageView featuredShowImage;

  @NonNull
  public final AppCompatTextView filterParam;

  /**
   * The concrete subclass fills this from slot 0, the root view itself, so it is the whole item
   * rather than a child.
   */
  @NonNull
  public final ConstraintLayout latestShowItem;

  /**
   * A second ConstraintLayout, kept apart from the root so it can be addressed on its own.
   */
  @NonNull
  public final ConstraintLayout overlayBackground;

  @NonNull
  public final AppCompatTextView seasonName;

  protected ItemShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView brandName, AppCompatImageView featuredShowImage,
      AppCompatTextView filterParam, ConstraintLayout latestShowItem,
      ConstraintLayout overlayBackground, AppCompatTextView seasonName) {
    // The local field count goes to the base class; the concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.brandName = brandName;
    this.featuredShowImage = featuredShowImage;
    this.filterParam = filterParam;
    this.latestShowItem = latestShowItem;
    this.overlayBackground = overlayBackground;
    this.seasonName = seasonName;
  }

  @NonNull
  public static ItemShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the item gets the parent's layout parameters without
    // being added to it.
    return ViewDataBinding.<ItemShowBinding>inflateInternal(inflater, R.layout.item_show, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no parent layout parameters.
    return ViewDataBinding.<ItemShowBinding>inflateInternal(inflater, R.layout.item_show, null, false, component);
  }

  public static ItemShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an item_show hierarchy.
    return (ItemShowBinding)bind(component, view, R.layout.item_show);
  }
}
