/*
 * Binds the views of R.layout.custom_tool_bar, a title, a subtitle, a back image, a divider and a
 * title container, to typed fields. inflate inflates the layout and passes the root to bind, and
 * callers holding an inflated root may call bind directly. bind finds each child by id in a fixed
 * order and throws on the first one missing, so a constructed binding never holds a null view.
 * getRoot and customToolBar both expose the root ConstraintLayout.
 */
package com.dorlador.zenlevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlador.zenlevia.R;

public final class CustomToolBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appBarBackButton;

  /**
   * Refers to the same object as rootView, since bind assigns it from the cast root.
   */
  @NonNull
  public final ConstraintLayout customToolBar;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView subTitleText;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final AppCompatTextView titleText;

  private CustomToolBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appBarBackButton, @NonNull ConstraintLayout customToolBar,
      @NonNull View dividerView, @NonNull AppCompatTextView subTitleText,
      @NonNull ConstraintLayout titleLayout, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.appBarBackButton = appBarBackButton;
    this.customToolBar = customToolBar;
    this.dividerView = dividerView;
    this.subTitleText = subTitleText;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view to parent by hand when attachToParent is true,
    // while parent still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.custom_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolBarBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookups run in this order, so when several children are absent only the first one
      // found missing is reported.
      id = R.id.appBarBackButton;
      ImageView appBarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (appBarBackButton == null) {
        break missingId;
      }

      // The root view itself is taken as this field without a search. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout customToolBar = (ConstraintLayout) rootView;

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.subTitleText;
      AppCompatTextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CustomToolBarBinding((ConstraintLayout) rootView, appBarBackButton,
          customToolBar, dividerView, subTitleText, titleLayout, titleText);
    }
    // Turns the failing id into its resource name for the message, such as the titleText entry
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
