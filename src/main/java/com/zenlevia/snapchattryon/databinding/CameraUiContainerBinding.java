/*
 * Holds typed references to the camera controls in the camera_ui_container layout, so callers
 * avoid repeated view lookups. inflate builds the view tree and passes it to bind. bind finds each
 * required child by ID and builds the binding only when all five buttons are present. The root
 * view also serves as the cameraUiContainer field, so both name the same ConstraintLayout. A
 * missing child stops binding with a NullPointerException that names the absent ID.
 */
package com.zenlevia.snapchattryon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlevia.snapchattryon.R;

public final class CameraUiContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cameraCaptureButton;

  @NonNull
  public final ImageButton cameraCloseButton;

  @NonNull
  public final ImageButton cameraSwitchButton;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout cameraUiContainer;

  @NonNull
  public final ImageButton flashSwitchButton;

  @NonNull
  public final ImageButton photoViewButton;

  private CameraUiContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cameraCaptureButton, @NonNull ImageButton cameraCloseButton,
      @NonNull ImageButton cameraSwitchButton, @NonNull ConstraintLayout cameraUiContainer,
      @NonNull ImageButton flashSwitchButton, @NonNull ImageButton photoViewButton) {
    this.rootView = rootView;
    this.cameraCaptureButton = cameraCaptureButton;
    this.cameraCloseButton = cameraCloseButton;
    this.cameraSwitchButton = cameraSwitchButton;
    this.cameraUiContainer = cameraUiContainer;
    this.flashSwitchButton = flashSwitchButton;
    this.photoViewButton = photoViewButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraUiContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no container from which to build
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraUiContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // while a non-null parent still supplies layout params; attachToParent true then needs a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.camera_ui_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraUiContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the first child not found;
    // e.g. if the capture button exists but camera_close_button does not, id equals
    // R.id.camera_close_button and the message reads package:id/camera_close_button.
    missingId: {
      id = R.id.camera_capture_button;
      ImageButton cameraCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureButton == null) {
        break missingId;
      }

      id = R.id.camera_close_button;
      ImageButton cameraCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloseButton == null) {
        break missingId;
      }

      id = R.id.camera_switch_button;
      ImageButton cameraSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      // This cast runs before the flash and photo lookups and throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout cameraUiContainer = (ConstraintLayout) rootView;

      id = R.id.flash_switch_button;
      ImageButton flashSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (flashSwitchButton == null) {
        break missingId;
      }

      id = R.id.photo_view_button;
      ImageButton photoViewButton = ViewBindings.findChildViewById(rootView, id);
      if (photoViewButton == null) {
        break missingId;
      }

      return new CameraUiContainerBinding((ConstraintLayout) rootView, cameraCaptureButton,
          cameraCloseButton, cameraSwitchButton, cameraUiContainer, flashSwitchButton,
          photoViewButton);
    }
    // getResourceName turns the saved integer ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
