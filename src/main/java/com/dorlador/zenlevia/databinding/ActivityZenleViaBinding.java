/*
 * Binds the views of R.layout.activity_vogue_runway to typed fields so callers reach them without
 * repeated lookups. A caller either calls inflate, which inflates the layout and hands the new
 * root to bind, or passes an already inflated root straight to bind. bind looks up each required
 * child by id and throws as soon as one is absent, so an instance exists only when every field
 * holds a view. getRoot returns the root CoordinatorLayout that bind received.
 */
package com.dorlador.zenlevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlador.zenlevia.CustomToolBar;
import com.dorlador.zenlevia.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityZenleViaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarActivity;

  @NonNull
  public final CustomToolBar customizedLayout;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final BottomNavigationView navView;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by a lookup, so
   * the two fields always refer to one CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout rootActivityLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityZenleViaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarActivity, @NonNull CustomToolBar customizedLayout,
      @NonNull FragmentContainerView navHostFragment, @NonNull BottomNavigationView navView,
      @NonNull CoordinatorLayout rootActivityLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbarActivity = appbarActivity;
    this.customizedLayout = customizedLayout;
    this.navHostFragment = navHostFragment;
    this.navView = navView;
    this.rootActivityLayout = rootActivityLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZenleViaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZenleViaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. Passing parent still lets
    // the inflater build layout params for the root from it.
    View root = inflater.inflate(R.layout.activity_vogue_runway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZenleViaBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.appbar_activity;
      AppBarLayout appbarActivity = ViewBindings.findChildViewById(rootView, id);
      if (appbarActivity == null) {
        break missingId;
      }

      id = R.id.customizedLayout;
      CustomToolBar customizedLayout = ViewBindings.findChildViewById(rootView, id);
      if (customizedLayout == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // The root itself serves as this view, so no lookup is needed. The cast throws
      // ClassCastException if the layout's root is not a CoordinatorLayout.
      CoordinatorLayout rootActivityLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityZenleViaBinding((CoordinatorLayout) rootView, appbarActivity,
          customizedLayout, navHostFragment, navView, rootActivityLayout, toolbar);
    }
    // id still holds the id of the lookup that failed, because each step assigns id before
    // searching. For example, a layout lacking nav_view reports that resource's name, and no later
    // lookup such as toolbar runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
