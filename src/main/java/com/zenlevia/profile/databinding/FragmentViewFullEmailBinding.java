/*
 * Binds the full-email layout, holding its two text views under a ConstraintLayout root. bind
 * looks them up in the order emailAddress then textView and returns the binding only when both
 * exist; inflate builds the view and delegates to bind.
 */
package com.zenlevia.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.profile.R;

public final class FragmentViewFullEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emailAddress;

  @NonNull
  public final TextView textView;

  private FragmentViewFullEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emailAddress, @NonNull TextView textView) {
    this.rootView = rootView;
    this.emailAddress = emailAddress;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewFullEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewFullEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout root; addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_view_full_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewFullEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.emailAddress;
      TextView emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      // id is reassigned before each lookup so the error below reports the view that was absent.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragmentViewFullEmailBinding((ConstraintLayout) rootView, emailAddress, textView);
    }
    // If both views are absent, only emailAddress is reported, since the first failed lookup
    // breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
