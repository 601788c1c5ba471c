/*
 * View binding for the fragment layout. inflate passes the new root to bind, which resolves the
 * container, pager and tabs by id. It also binds the included no-internet layout through that
 * layout's own binding, so the screen is reached as a nested binding. bind throws on the first
 * required view it cannot find, naming its id.
 */
package com.zenlevia.featuredshows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenlevia.featuredshows.R;

/**
 * Binding for R.layout.fragment_featured_shows: the filter tabs and their pager, and the
 * no-internet include.
 */
public final class FragmentFeaturedShowsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout featuredShowsRVLayout;

  @NonNull
  public final ViewPager2 featuredShowsViewPager;

  @NonNull
  public final LatestShowNoInternetBinding noInternetScreen;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentFeaturedShowsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout featuredShowsRVLayout, @NonNull ViewPager2 featuredShowsViewPager,
      @NonNull LatestShowNoInternetBinding noInternetScreen, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.featuredShowsRVLayout = featuredShowsRVLayout;
    this.featuredShowsViewPager = featuredShowsViewPager;
    this.noInternetScreen = noInternetScreen;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeaturedShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand afterwards, so a true attachToParent with
    // a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_featured_shows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeaturedShowsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.featuredShowsRVLayout;
      ConstraintLayout featuredShowsRVLayout = ViewBindings.findChildViewById(rootView, id);
      if (featuredShowsRVLayout == null) {
        break missingId;
      }

      id = R.id.featuredShowsViewPager;
      ViewPager2 featuredShowsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (featuredShowsViewPager == null) {
        break missingId;
      }

      id = R.id.noInternetScreen;
      // The include is found by its own id as a plain View, because only its root is needed to
      // hand to the nested binding.
      View noInternetScreen = ViewBindings.findChildViewById(rootView, id);
      if (noInternetScreen == null) {
        break missingId;
      }
      // The nested bind checks its own children and throws its own error if one is missing, before
      // tabLayout here is looked up.
      LatestShowNoInternetBinding binding_noInternetScreen = LatestShowNoInternetBinding.bind(noInternetScreen);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which fails if the layout's root is another type.
      return new FragmentFeaturedShowsBinding((ConstraintLayout) rootView, featuredShowsRVLayout,
          featuredShowsViewPager, binding_noInternetScreen, tabLayout);
    }
    // id still holds the lookup that failed, so the resource name shown is that of the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
