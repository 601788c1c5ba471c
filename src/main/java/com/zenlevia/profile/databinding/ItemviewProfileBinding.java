/*
 * Binds the profile list-item layout: an action icon, a divider, name and email texts, a card and
 * three guidelines under a ConstraintLayout root. Both inflate overloads end in bind, which
 * resolves every child before building the binding, so each field is non-null once an instance
 * exists. The order of lookups in bind decides which id the error reports when several are absent.
 */
package com.zenlevia.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.profile.R;

public final class ItemviewProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemAction;

  /**
   * Typed as plain View, so any view class under that id satisfies the lookup.
   */
  @NonNull
  public final View itemDivider;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final CardView profileItem;

  /**
   * Guidelines are ConstraintLayout anchors; holding them lets code reposition the anchors that
   * other children constrain to.
   */
  @NonNull
  public final Guideline profileVerticalGuideline16End;

  @NonNull
  public final Guideline profileVerticalGuideline28End;

  @NonNull
  public final Guideline profileVerticalGuidelineStart;

  @NonNull
  public final TextView tvEmail;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemviewProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemAction,
      @NonNull View itemDivider, @NonNull TextView itemName, @NonNull CardView profileItem,
      @NonNull Guideline profileVerticalGuideline16End,
      @NonNull Guideline profileVerticalGuideline28End,
      @NonNull Guideline profileVerticalGuidelineStart, @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.itemAction = itemAction;
    this.itemDivider = itemDivider;
    this.itemName = itemName;
    this.profileItem = profileItem;
    this.profileVerticalGuideline16End = profileVerticalGuideline16End;
    this.profileVerticalGuideline28End = profileVerticalGuideline28End;
    this.profileVerticalGuidelineStart = profileVerticalGuidelineStart;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params sized for that parent;
    // attaching, when asked, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Eight lookups run in field order and each overwrites id first; for example, with itemName
    // and tvEmail both absent, the third lookup breaks out and the error names itemName, so
    // tvEmail is never checked.
    missingId: {
      id = R.id.itemAction;
      ImageView itemAction = ViewBindings.findChildViewById(rootView, id);
      if (itemAction == null) {
        break missingId;
      }

      id = R.id.itemDivider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.profileItem;
      CardView profileItem = ViewBindings.findChildViewById(rootView, id);
      if (profileItem == null) {
        break missingId;
      }

      id = R.id.profile_vertical_guideline_16_end;
      Guideline profileVerticalGuideline16End = ViewBindings.findChildViewById(rootView, id);
      if (profileVerticalGuideline16End == null) {
        break missingId;
      }

      id = R.id.profile_vertical_guideline_28_end;
      Guideline profileVerticalGuideline28End = ViewBindings.findChildViewById(rootView, id);
      if (profileVerticalGuideline28End == null) {
        break missingId;
      }

      id = R.id.profile_vertical_guideline_start;
      Guideline profileVerticalGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (profileVerticalGuidelineStart == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout,
      // after all eight children were already found.
      return new ItemviewProfileBinding((ConstraintLayout) rootView, itemAction, itemDivider,
          itemName, profileItem, profileVerticalGuideline16End, profileVerticalGuideline28End,
          profileVerticalGuidelineStart, tvEmail);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
