/*
 * Inflates or wraps the feedback-screen layout and holds a typed reference to its one list view.
 * Both inflate overloads end in bind, which looks the list up under the root and throws a
 * NullPointerException naming the id when it is absent.
 */
package com.zenlevia.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.profile.R;

public final class FragmentGiveUsFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView feedbackSectionRv;

  private FragmentGiveUsFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView feedbackSectionRv) {
    this.rootView = rootView;
    this.feedbackSectionRv = feedbackSectionRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiveUsFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiveUsFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout gets matching layout params, while attaching is left
    // to addView below; that way root is the layout's own root and not the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_give_us_feedback, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiveUsFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.feedbackSectionRv;
      RecyclerView feedbackSectionRv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSectionRv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentGiveUsFeedbackBinding((ConstraintLayout) rootView, feedbackSectionRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
