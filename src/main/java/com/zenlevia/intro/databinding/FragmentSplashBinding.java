/*
 * Holds typed references to the views of the fragment_splash layout, so callers need not look them
 * up by hand. inflate builds the layout and hands its root to bind. bind looks up each required
 * child by ID, binds the included intro video screen through IntroVideoScreenBinding.bind, and
 * builds the instance. A missing child stops binding with an exception that names the ID.
 */
package com.zenlevia.intro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.intro.R;

import java.lang.NullPointerException;

/**
 * Binds the fragment_splash layout: the included intro video screen under the white logo layer.
 */
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IntroVideoScreenBinding introVideoScreen;

  @NonNull
  public final FrameLayout logoLayout;

  private FragmentSplashBinding(@NonNull FrameLayout rootView,
      @NonNull IntroVideoScreenBinding introVideoScreen, @NonNull FrameLayout logoLayout) {
    this.rootView = rootView;
    this.introVideoScreen = introVideoScreen;
    this.logoLayout = logoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout params; attaching is
    // done by addView below, before bind runs.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still set to the missing view,
    // so one error path serves every child.
    missingId: {
      id = R.id.introVideoScreen;
      View introVideoScreen = ViewBindings.findChildViewById(rootView, id);
      if (introVideoScreen == null) {
        break missingId;
      }
      // The included layout is bound from its own root, so any child missing inside it makes that
      // bind throw before logoLayout is looked up.
      IntroVideoScreenBinding binding_introVideoScreen = IntroVideoScreenBinding.bind(introVideoScreen);

      id = R.id.logoLayout;
      FrameLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      return new FragmentSplashBinding((FrameLayout) rootView, binding_introVideoScreen, logoLayout);
    }
    // The ID is turned into its resource name so the exception message names the view instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
