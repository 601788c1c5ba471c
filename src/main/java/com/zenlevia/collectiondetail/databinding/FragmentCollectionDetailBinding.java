/*
 * Wraps the fragment_collection_detail layout, a CoordinatorLayout with an included toolbar, a
 * progress view, a share button, the tab row and the pager. inflate builds the tree and passes its
 * root to bind, which finds each child by id in a fixed order and throws a NullPointerException
 * naming the first id not found. The included toolbar is wrapped in its own
 * ToolBarCollectionDetailBinding as soon as its view is found, so callers reach the toolbar's
 * views through appbar.
 */
package com.zenlevia.collectiondetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.zenlevia.collectiondetail.R;

/**
 * Holds the views of the collection detail screen: the included toolbar, the section tabs and
 * pager, the share button and the loading view.
 */
public final class FragmentCollectionDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ToolBarCollectionDetailBinding appbar;

  /**
   * Kept as a plain View, so callers can change only generic properties such as visibility on it.
   */
  @NonNull
  public final View progressLayout;

  @NonNull
  public final FloatingActionButton shareFAB;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentCollectionDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ToolBarCollectionDetailBinding appbar, @NonNull View progressLayout,
      @NonNull FloatingActionButton shareFAB, @NonNull TabLayout tabs,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.progressLayout = progressLayout;
    this.shareFAB = shareFAB;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_collection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // ToolBarCollectionDetailBinding.bind runs on the found view before progressLayout and the
      // remaining ids are looked up.
      ToolBarCollectionDetailBinding binding_appbar = ToolBarCollectionDetailBinding.bind(appbar);

      id = R.id.progressLayout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.shareFAB;
      FloatingActionButton shareFAB = ViewBindings.findChildViewById(rootView, id);
      if (shareFAB == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        // A break leaves id at the failed lookup: with tabs missing, id is R.id.tabs, and the
        // views already found, appbar through shareFAB, are dropped.
        break missingId;
      }

      // The root is cast to CoordinatorLayout without a check, so any other root type throws
      // ClassCastException.
      return new FragmentCollectionDetailBinding((CoordinatorLayout) rootView, binding_appbar,
          progressLayout, shareFAB, tabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
