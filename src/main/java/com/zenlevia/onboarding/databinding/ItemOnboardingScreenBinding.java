/*
 * Binds one onboarding page layout, holding its root LinearLayout and the TextView img_text.
 * inflate creates the page view and passes it to bind, which checks for the single required child
 * and throws a NullPointerException naming img_text if it is absent.
 */
package com.zenlevia.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.onboarding.R;

/**
 * View binding of item_onboarding_screen (one onboarding page), in the form the view binding
 * compiler generates.
 */
public final class ItemOnboardingScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imgText;

  private ItemOnboardingScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView imgText) {
    this.rootView = rootView;
    this.imgText = imgText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the page view itself is returned; attaching, when asked
    // for, is done by hand.
    View root = inflater.inflate(R.layout.item_onboarding_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingScreenBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means that img_text was not found.
    missingId: {
      id = R.id.img_text;
      TextView imgText = ViewBindings.findChildViewById(rootView, id);
      if (imgText == null) {
        break missingId;
      }

      return new ItemOnboardingScreenBinding((LinearLayout) rootView, imgText);
    }
    // The resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
