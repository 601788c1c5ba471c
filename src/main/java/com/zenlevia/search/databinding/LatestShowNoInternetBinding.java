/*
 * Wraps the inflated no-internet layout so callers reach its root and two text views through
 * fields instead of repeated lookups. Every inflate path ends in bind, and bind either returns a
 * fully populated binding or throws with the resource name of the first view it could not find, so
 * each public field is non-null once an instance exists.
 */
package com.zenlevia.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.search.R;

public final class LatestShowNoInternetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView connectionError;

  @NonNull
  public final ConstraintLayout noInternetSearch;

  @NonNull
  public final TextView pleaseCheckInternet;

  private LatestShowNoInternetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView connectionError, @NonNull ConstraintLayout noInternetSearch,
      @NonNull TextView pleaseCheckInternet) {
    this.rootView = rootView;
    this.connectionError = connectionError;
    this.noInternetSearch = noInternetSearch;
    this.pleaseCheckInternet = pleaseCheckInternet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LatestShowNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LatestShowNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root rather than the
    // parent, which bind needs; attaching is then done by hand, so a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.latest_show_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LatestShowNoInternetBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id to report it below.
    int id;
    missingId: {
      id = R.id.connection_error;
      TextView connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }

      // This cast does no lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-id message.
      ConstraintLayout noInternetSearch = (ConstraintLayout) rootView;

      id = R.id.please_check_internet;
      TextView pleaseCheckInternet = ViewBindings.findChildViewById(rootView, id);
      if (pleaseCheckInternet == null) {
        break missingId;
      }

      return new LatestShowNoInternetBinding((ConstraintLayout) rootView, connectionError,
          noInternetSearch, pleaseCheckInternet);
    }
    // Example: if please_check_internet is absent, id still holds that id after the break, and its
    // full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
