/*
 * Gives typed access to the fragment_term_and_condition layout: a ConstraintLayout root with two
 * scroll views, a progress bar, four text views, a WebView and a nested toolbar binding. Both
 * inflate overloads hand the new root to bind, which resolves all nine children before the private
 * constructor stores them. The first child found missing stops this with a NullPointerException
 * naming that resource.
 */
package com.zenlevia.snapchattryon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.snapchattryon.R;

public final class FragmentTermAndConditionBinding implements ViewBinding {
  
  private final ConstraintLayout rootView;
  
  /**
   * Typed ScrollView like scrollView below; the two are told apart only by their ids,
   * nestedWebView and scrollView.
   */
  public final ScrollView nestedWebView;
  
  public final ProgressBar progressBar;
  
  public final ScrollView scrollView;
  
  public final ToolbarSnapChatTryOnBinding toolBarSnapChatTryOn;
  
  public final AppCompatTextView txtHeading2;
  
  public final AppCompatTextView txtTermCondition;
  
  public final AppCompatTextView txtTheseTerm;
  
  public final AppCompatTextView txtThisDocument;
  
  /**
   * The WebView resolved from R.id.webView; bind checks it last.
   */
  public final WebView webView;
  
  private FragmentTermAndConditionBinding(ConstraintLayout rootView, ScrollView nestedWebView,
      ProgressBar progressBar, ScrollView scrollView,
      ToolbarSnapChatTryOnBinding toolBarSnapChatTryOn, AppCompatTextView txtHeading2,
      AppCompatTextView txtTermCondition, AppCompatTextView txtTheseTerm,
      AppCompatTextView txtThisDocument, WebView webView) {
    // Stores the references as given; no view is modified.
    this.rootView = rootView;
    this.nestedWebView = nestedWebView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.toolBarSnapChatTryOn = toolBarSnapChatTryOn;
    this.txtHeading2 = txtHeading2;
    this.txtTermCondition = txtTermCondition;
    this.txtTheseTerm = txtTheseTerm;
    this.txtThisDocument = txtThisDocument;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermAndConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container: no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermAndConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent, while parent still
    // supplies layout params; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_term_and_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermAndConditionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several children are missing; nestedWebView
      // is tried first.
      id = R.id.nestedWebView;
      ScrollView nestedWebView = ViewBindings.findChildViewById(rootView, id);
      if (nestedWebView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tool_bar_snap_chat_try_on;
      // Only the toolbar binding is stored, and it is built right away, before the five lookups
      // that follow.
      View toolBarSnapChatTryOn = ViewBindings.findChildViewById(rootView, id);
      if (toolBarSnapChatTryOn == null) {
        break missingId;
      }
      ToolbarSnapChatTryOnBinding binding_toolBarSnapChatTryOn = ToolbarSnapChatTryOnBinding.bind(toolBarSnapChatTryOn);

      id = R.id.txt_heading_2;
      AppCompatTextView txtHeading2 = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading2 == null) {
        break missingId;
      }

      id = R.id.txt_term_condition;
      AppCompatTextView txtTermCondition = ViewBindings.findChildViewById(rootView, id);
      if (txtTermCondition == null) {
        break missingId;
      }

      id = R.id.txt_these_term;
      AppCompatTextView txtTheseTerm = ViewBindings.findChildViewById(rootView, id);
      if (txtTheseTerm == null) {
        break missingId;
      }

      id = R.id.txt_this_document;
      AppCompatTextView txtThisDocument = ViewBindings.findChildViewById(rootView, id);
      if (txtThisDocument == null) {
        break missingId;
      }

      id = R.id.webView;
      // A missing webView is reported only after the eight earlier children have all been found.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Needs the layout root to be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentTermAndConditionBinding((ConstraintLayout) rootView, nestedWebView,
          progressBar, scrollView, binding_toolBarSnapChatTryOn, txtHeading2, txtTermCondition,
          txtTheseTerm, txtThisDocument, webView);
    }
    // id holds the lookup that failed; getResourceName returns the package:type/entry form, so a
    // missing webView appears in the message as "...:id/webView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
