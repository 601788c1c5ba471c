/*
 * Binds the privacy-policy layout: a nested toolbar binding and a WebView under a
 * CoordinatorLayout root. inflate delegates to bind, which resolves the children in order and
 * stops at the first one absent.
 */
package com.zenlevia.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.profile.R;

public final class FragmentPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ToolBarProfileBinding appbar;

  @NonNull
  public final WebView webView;

  private FragmentPrivacyPolicyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ToolBarProfileBinding appbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    // Needs a non-null parent when true; the one-argument inflate passes null with false, so it
    // never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The toolbar's own bind runs before webView is looked up, so an absent toolbar child throws
      // from ToolBarProfileBinding with that child's id even when webView is also absent.
      ToolBarProfileBinding binding_appbar = ToolBarProfileBinding.bind(appbar);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentPrivacyPolicyBinding((CoordinatorLayout) rootView, binding_appbar,
          webView);
    }
    // id still holds the last id tried; for example, if appbar is found but webView is not, id
    // equals R.id.webView and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
