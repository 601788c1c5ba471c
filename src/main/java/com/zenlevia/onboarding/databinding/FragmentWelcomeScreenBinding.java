/*
 * Binds fragment_welcome_screen: the root LinearLayout, the create-account, sign-in and skip
 * buttons, and a progress bar. inflate inflates the layout, optionally adds it to a parent, and
 * hands the root to bind. bind resolves the four children in declaration order and returns a
 * binding only when every one of them exists. Otherwise it throws a NullPointerException that
 * names the first missing id.
 */
package com.zenlevia.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.onboarding.R;

/**
 * View binding of fragment_welcome_screen, in the form the view binding compiler generates.
 */
public final class FragmentWelcomeScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button createAnAccBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button signIn;

  @NonNull
  public final Button skipBtn;

  private FragmentWelcomeScreenBinding(@NonNull LinearLayout rootView,
      @NonNull Button createAnAccBtn, @NonNull ProgressBar progressBar, @NonNull Button signIn,
      @NonNull Button skipBtn) {
    this.rootView = rootView;
    this.createAnAccBtn = createAnAccBtn;
    this.progressBar = progressBar;
    this.signIn = signIn;
    this.skipBtn = skipBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated view comes back even when a parent is given; the
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_welcome_screen, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, so the parent must not be null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeScreenBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id of the view that failed to resolve, and the message below
    // reports it.
    missingId: {
      id = R.id.create_an_acc_btn;
      Button createAnAccBtn = ViewBindings.findChildViewById(rootView, id);
      if (createAnAccBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sign_in;
      Button signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      Button skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the root is assumed to be a LinearLayout, and
      // any other type throws ClassCastException.
      return new FragmentWelcomeScreenBinding((LinearLayout) rootView, createAnAccBtn,
          progressBar, signIn, skipBtn);
    }
    // For example, if progress_bar is missing, the create_an_acc_btn lookup has already passed, so
    // the name reported is the one for R.id.progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
