/*
 * Binds the profile layout, whose root CoordinatorLayout is exposed both as the root and as
 * profileLayout, plus the profile section list. inflate hands the fresh view to bind, which casts
 * the root and looks up the list.
 */
package com.zenlevia.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.profile.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout profileLayout;

  @NonNull
  public final RecyclerView profileSectionRv;

  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout profileLayout, @NonNull RecyclerView profileSectionRv) {
    this.rootView = rootView;
    this.profileLayout = profileLayout;
    this.profileSectionRv = profileSectionRv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens below so bind receives the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-view error.
      CoordinatorLayout profileLayout = (CoordinatorLayout) rootView;

      id = R.id.profileSectionRv;
      RecyclerView profileSectionRv = ViewBindings.findChildViewById(rootView, id);
      if (profileSectionRv == null) {
        break missingId;
      }

      return new FragmentProfileBinding((CoordinatorLayout) rootView, profileLayout,
          profileSectionRv);
    }
    // Only the profileSectionRv lookup can break out, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
