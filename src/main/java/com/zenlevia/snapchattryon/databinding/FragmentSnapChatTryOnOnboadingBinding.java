/*
 * Gives typed access to the fragment_snap_chat_try_on_onboading layout, whose ConstraintLayout
 * root holds thirty-two required children: sixteen text views, four images, two checkboxes, two
 * cards, a button, a progress bar, a scroll view, a nested ConstraintLayout, three plain views and
 * a toolbar wrapped in its own binding. Either inflate overload produces the root and passes it to
 * bind. bind checks the children one by one in a fixed order and only then calls the private
 * constructor, so no instance is built while a child is still unfound. The first missing child
 * stops construction with a NullPointerException naming its resource.
 */
package com.zenlevia.snapchattryon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenlevia.snapchattryon.R;

public final class FragmentSnapChatTryOnOnboadingBinding implements ViewBinding {
  
  /**
   * The root passed to bind and returned by getRoot; it is the one view here not looked up by id.
   */
  private final ConstraintLayout rootView;
  
  public final AppCompatTextView appCompatTextView2;
  
  /**
   * Resolved from R.id.btn_get_started; the separate getStarted field below is a CardView found
   * under R.id.get_started, so the two are distinct views.
   */
  public final MaterialButton btnGetStarted;
  
  /**
   * Both checkboxes are required; bind looks up checkbox_term before checkbox_term_one, so if both
   * are missing only checkbox_term is reported.
   */
  public final AppCompatCheckBox checkboxTerm;
  
  public final AppCompatCheckBox checkboxTermOne;
  
  public final CardView getStarted;
  
  public final AppCompatImageView imgCameraIcon;
  
  public final AppCompatImageView imgFilterIcon;
  
  public final AppCompatImageView imgSnapSample;
  
  public final AppCompatImageView imgUploadIcon;
  
  public final ProgressBar progressBar;
  
  /**
   * Typed ScrollView; if the view under R.id.scrollView has a class that is not a ScrollView, the
   * assignment in bind throws ClassCastException.
   */
  public final ScrollView scrollView;
  
  public final CardView selectTermCondition;
  
  /**
   * A ConstraintLayout nested inside the root; like every other child, bind finds it by searching
   * the whole tree below the root, not only its direct children.
   */
  public final ConstraintLayout termAndCondition;
  
  /**
   * Holds the nested toolbar's binding, not its view.
   */
  public final ToolbarSnapChatTryOnBinding toolBarSnapChatTryOn;
  
  public final AppCompatTextView tryOnCollection;
  
  public final AppCompatTextView txtCamera;
  
  public final AppCompatTextView txtCaptureYour;
  
  public final AppCompatTextView txtEnsureYour;
  
  public final AppCompatTextView txtFaceCamera;
  
  public final AppCompatTextView txtFilter;
  
  public final AppCompatTextView txtForBestResult;
  
  public final AppCompatTextView txtHowItWorks;
  
  public final AppCompatTextView txtNew;
  
  public final AppCompatTextView txtPoweredBy;
  
  public final AppCompatTextView txtSelectTermCondition;
  
  public final AppCompatTextView txtTermsCondition;
  
  public final AppCompatTextView txtTermsConditionOne;
  
  public final AppCompatTextView txtUpload;
  
  /**
   * Typed as plain View, so the lookups for these three can fail only when the id is absent, never
   * on the view's class.
   */
  public final View viewBelowCaptureYour;
  
  public final View viewBelowFaceCamera;
  
  public final View viewBelowFilter;
  
  public final AppCompatTextView yourPhotoTxt;
  
  /**
   * Private, so bind is the only path to an instance, and every child view behind these arguments
   * has already been found.
   */
  private FragmentSnapChatTryOnOnboadingBinding(ConstraintLayout rootView,
      AppCompatTextView appCompatTextView2, MaterialButton btnGetStarted,
      AppCompatCheckBox checkboxTerm, AppCompatCheckBox checkboxTermOne, CardView getStarted,
      AppCompatImageView imgCameraIcon, AppCompatImageView imgFilterIcon,
      AppCompatImageView imgSnapSample, AppCompatImageView imgUploadIcon,
      ProgressBar progressBar, ScrollView scrollView, CardView selectTermCondition,
      ConstraintLayout termAndCondition, ToolbarSnapChatTryOnBinding toolBarSnapChatTryOn,
      AppCompatTextView tryOnCollection, AppCompatTextView txtCamera,
      AppCompatTextView txtCaptureYour, AppCompatTextView txtEnsureYour,
      AppCompatTextView txtFaceCamera, AppCompatTextView txtFilter,
      AppCompatTextView txtForBestResult, AppCompatTextView txtHowItWorks, AppCompatTextView txtNew,
      AppCompatTextView txtPoweredBy, AppCompatTextView txtSelectTermCondition,
      AppCompatTextView txtTermsCondition, AppCompatTextView txtTermsConditionOne,
      AppCompatTextView txtUpload, View viewBelowCaptureYour, View viewBelowFaceCamera,
      View viewBelowFilter, AppCompatTextView yourPhotoTxt) {
    // Only stores references; no view state is touched, so binding leaves the inflated tree
    // unchanged.
    this.rootView = rootView;
    this.appCompatTextView2 = appCompatTextView2;
    this.btnGetStarted = btnGetStarted;
    this.checkboxTerm = checkboxTerm;
    this.checkboxTermOne = checkboxTermOne;
    this.getStarted = getStarted;
    this.imgCameraIcon = imgCameraIcon;
    this.imgFilterIcon = imgFilterIcon;
    this.imgSnapSample = imgSnapSample;
    this.imgUploadIcon = imgUploadIcon;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.selectTermCondition = selectTermCondition;
    this.termAndCondition = termAndCondition;
    this.toolBarSnapChatTryOn = toolBarSnapChatTryOn;
    this.tryOnCollection = tryOnCollection;
    this.txtCamera = txtCamera;
    this.txtCaptureYour = txtCaptureYour;
    this.txtEnsureYour = txtEnsureYour;
    this.txtFaceCamera = txtFaceCamera;
    this.txtFilter = txtFilter;
    this.txtForBestResult = txtForBestResult;
    this.txtHowItWorks = txtHowItWorks;
    this.txtNew = txtNew;
    this.txtPoweredBy = txtPoweredBy;
    this.txtSelectTermCondition = txtSelectTermCondition;
    this.txtTermsCondition = txtTermsCondition;
    this.txtTermsConditionOne = txtTermsConditionOne;
    this.txtUpload = txtUpload;
    this.viewBelowCaptureYour = viewBelowCaptureYour;
    this.viewBelowFaceCamera = viewBelowFaceCamera;
    this.viewBelowFilter = viewBelowFilter;
    this.yourPhotoTxt = yourPhotoTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on each call; nothing is inflated again.
    return rootView;
  }

  @NonNull
  public static FragmentSnapChatTryOnOnboadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSnapChatTryOnOnboadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because true would make inflate return parent rather than this
    // layout's root, which bind needs. parent is still passed so the root gets layout params
    // suited to it. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_snap_chat_try_on_onboading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSnapChatTryOnOnboadingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several children are missing the exception names
      // the earliest one in the sequence, starting with appCompatTextView2.
      id = R.id.appCompatTextView2;
      AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.btn_get_started;
      // findChildViewById is generic, so the cast to MaterialButton happens on assignment; a view
      // of another class under this id throws ClassCastException here instead of being reported as
      // missing.
      MaterialButton btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.checkbox_term;
      AppCompatCheckBox checkboxTerm = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTerm == null) {
        break missingId;
      }

      id = R.id.checkbox_term_one;
      AppCompatCheckBox checkboxTermOne = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTermOne == null) {
        break missingId;
      }

      id = R.id.get_started;
      CardView getStarted = ViewBindings.findChildViewById(rootView, id);
      if (getStarted == null) {
        break missingId;
      }

      id = R.id.img_camera_icon;
      AppCompatImageView imgCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgCameraIcon == null) {
        break missingId;
      }

      id = R.id.img_filter_icon;
      AppCompatImageView imgFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterIcon == null) {
        break missingId;
      }

      id = R.id.img_snap_sample;
      AppCompatImageView imgSnapSample = ViewBindings.findChildViewById(rootView, id);
      if (imgSnapSample == null) {
        break missingId;
      }

      id = R.id.img_upload_icon;
      AppCompatImageView imgUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgUploadIcon == null) {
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

      id = R.id.select_term_condition;
      CardView selectTermCondition = ViewBindings.findChildViewById(rootView, id);
      if (selectTermCondition == null) {
        break missingId;
      }

      id = R.id.term_and_condition;
      // The target type is ConstraintLayout, so a different container under term_and_condition
      // fails on assignment, just as the root does in the cast further down.
      ConstraintLayout termAndCondition = ViewBindings.findChildViewById(rootView, id);
      if (termAndCondition == null) {
        break missingId;
      }

      id = R.id.tool_bar_snap_chat_try_on;
      // Fetched as a plain View because only the nested binding is kept; a null here breaks out
      // before the toolbar binding is created.
      View toolBarSnapChatTryOn = ViewBindings.findChildViewById(rootView, id);
      if (toolBarSnapChatTryOn == null) {
        break missingId;
      }
      // Built before the remaining lookups, so a toolbar binding is created even when a later
      // child turns out to be missing and the exception is thrown.
      ToolbarSnapChatTryOnBinding binding_toolBarSnapChatTryOn = ToolbarSnapChatTryOnBinding.bind(toolBarSnapChatTryOn);

      // The same find-then-check pattern continues for the remaining eighteen children.
      id = R.id.try_on_collection;
      AppCompatTextView tryOnCollection = ViewBindings.findChildViewById(rootView, id);
      if (tryOnCollection == null) {
        break missingId;
      }

      id = R.id.txt_camera;
      AppCompatTextView txtCamera = ViewBindings.findChildViewById(rootView, id);
      if (txtCamera == null) {
        break missingId;
      }

      id = R.id.txt_capture_your;
      AppCompatTextView txtCaptureYour = ViewBindings.findChildViewById(rootView, id);
      if (txtCaptureYour == null) {
        break missingId;
      }

      id = R.id.txt_ensure_your;
      AppCompatTextView txtEnsureYour = ViewBindings.findChildViewById(rootView, id);
      if (txtEnsureYour == null) {
        break missingId;
      }

      id = R.id.txt_face_camera;
      AppCompatTextView txtFaceCamera = ViewBindings.findChildViewById(rootView, id);
      if (txtFaceCamera == null) {
        break missingId;
      }

      id = R.id.txt_filter;
      AppCompatTextView txtFilter = ViewBindings.findChildViewById(rootView, id);
      if (txtFilter == null) {
        break missingId;
      }

      id = R.id.txt_for_best_result;
      AppCompatTextView txtForBestResult = ViewBindings.findChildViewById(rootView, id);
      if (txtForBestResult == null) {
        break missingId;
      }

      id = R.id.txt_how_it_works;
      AppCompatTextView txtHowItWorks = ViewBindings.findChildViewById(rootView, id);
      if (txtHowItWorks == null) {
        break missingId;
      }

      id = R.id.txt_new;
      AppCompatTextView txtNew = ViewBindings.findChildViewById(rootView, id);
      if (txtNew == null) {
        break missingId;
      }

      id = R.id.txt_powered_by;
      AppCompatTextView txtPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (txtPoweredBy == null) {
        break missingId;
      }

      id = R.id.txt_select_term_condition;
      AppCompatTextView txtSelectTermCondition = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectTermCondition == null) {
        break missingId;
      }

      id = R.id.txt_terms_condition;
      AppCompatTextView txtTermsCondition = ViewBindings.findChildViewById(rootView, id);
      if (txtTermsCondition == null) {
        break missingId;
      }

      id = R.id.txt_terms_condition_one;
      AppCompatTextView txtTermsConditionOne = ViewBindings.findChildViewById(rootView, id);
      if (txtTermsConditionOne == null) {
        break missingId;
      }

      id = R.id.txt_upload;
      AppCompatTextView txtUpload = ViewBindings.findChildViewById(rootView, id);
      if (txtUpload == null) {
        break missingId;
      }

      id = R.id.view_below_capture_your;
      View viewBelowCaptureYour = ViewBindings.findChildViewById(rootView, id);
      if (viewBelowCaptureYour == null) {
        break missingId;
      }

      id = R.id.view_below_face_camera;
      View viewBelowFaceCamera = ViewBindings.findChildViewById(rootView, id);
      if (viewBelowFaceCamera == null) {
        break missingId;
      }

      id = R.id.view_below_filter;
      View viewBelowFilter = ViewBindings.findChildViewById(rootView, id);
      if (viewBelowFilter == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all thirty-two children were found.
      id = R.id.your_photo_txt;
      AppCompatTextView yourPhotoTxt = ViewBindings.findChildViewById(rootView, id);
      if (yourPhotoTxt == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; otherwise a ClassCastException is
      // thrown, even though every lookup succeeded.
      return new FragmentSnapChatTryOnOnboadingBinding((ConstraintLayout) rootView,
          appCompatTextView2, btnGetStarted, checkboxTerm, checkboxTermOne, getStarted,
          imgCameraIcon, imgFilterIcon, imgSnapSample, imgUploadIcon, progressBar, scrollView,
          selectTermCondition, termAndCondition, binding_toolBarSnapChatTryOn, tryOnCollection,
          txtCamera, txtCaptureYour, txtEnsureYour, txtFaceCamera, txtFilter, txtForBestResult,
          txtHowItWorks, txtNew, txtPoweredBy, txtSelectTermCondition, txtTermsCondition,
          txtTermsConditionOne, txtUpload, viewBelowCaptureYour, viewBelowFaceCamera,
          viewBelowFilter, yourPhotoTxt);
    }
    // Reached only by a break, so id is the resource that was not found; for example, a missing
    // txt_upload produces "Missing required view with ID: ...:id/txt_upload" through
    // getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
