/*
 * Binds the latest_show_no_internet layout, a ConstraintLayout with two text views, to typed
 * fields. It serves both through inflate and as the fragment binding's nested noInternetScreen.
 * bind looks up connection_error and then please_check_internet below the root, and throws a
 * NullPointerException naming the first one absent.
 */
package com.zenlevia.latestshows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.latestshows.R;

public final class LatestShowNoInternetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView connectionError;

  /**
   * The same object as rootView, made public; it is not a child view.
   */
  @NonNull
  public final ConstraintLayout noInternetLatestShows;

  @NonNull
  public final TextView pleaseCheckInternet;

  private LatestShowNoInternetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView connectionError, @NonNull ConstraintLayout noInternetLatestShows,
      @NonNull TextView pleaseCheckInternet) {
    this.rootView = rootView;
    this.connectionError = connectionError;
    this.noInternetLatestShows = noInternetLatestShows;
    this.pleaseCheckInternet = pleaseCheckInternet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LatestShowNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LatestShowNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.latest_show_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LatestShowNoInternetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The resource ids use underscores while the fields use camel case, so renaming an id in the
      // layout means changing the R.id reference here.
      id = R.id.connection_error;
      TextView connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }

      // The root is cast, not searched, because findChildViewById looks only below it. No id is
      // set, so the message never names it.
      ConstraintLayout noInternetLatestShows = (ConstraintLayout) rootView;

      id = R.id.please_check_internet;
      TextView pleaseCheckInternet = ViewBindings.findChildViewById(rootView, id);
      if (pleaseCheckInternet == null) {
        break missingId;
      }

      return new LatestShowNoInternetBinding((ConstraintLayout) rootView, connectionError,
          noInternetLatestShows, pleaseCheckInternet);
    }
    // If both text views are missing, id is R.id.connection_error, since that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
